/*
 * Holds the numeric status codes reported by server calls and by the network layer, and turns a
 * code into something the UI can act on. Status_To_Msg maps a code to the Chinese message shown to
 * the user and falls back to Default_Msg. Report_ErrorStatus_To_Msg classifies the same code as 0
 * (do nothing), 1 (only show the message) or 2 (show it and reload the list from the server). The
 * two methods are used on the same status value, so a new code needs a constant plus a case in
 * each switch.
 */
package com.pelvevex.quickquan.help;

/** 
 * 状态码与提示信息
 */ 
  
public class Status_Msg_Helper { 
	
	/*
	 * Default Msg;
	 */
	public final static String Default_Msg = "好像什么地方出了问题，么么哒~";
	
	/*
	 * 参数为空
	 */
	public final static int ErrorEmptyParameter = 400;
	/**
	 * The codes double as switch labels in both methods, so any two constants sharing a value
	 * would stop this class compiling.
	 */
	public final static int ErrorEmptyUsernamePwd = 401;
	public final static int ErrorEmptyUid = 403;
	public final static int ErrorEmptyCard = 404;    //银行卡号
	public final static int ErrorEmptyCouponId = 405;//快券号
	public final static int ErrorEmptySession = 406;
	public final static int ErrorEmptyShopId = 407;
	public final static int ErrorEmptyUnionCouponId = 408;
	public final static int ErrorEmptyUnionUid = 409;
	/**
	 * 用户
	 */
	public final static int ErrorInvalidUsernamePwd = 601;
	public final static int ErrorInvalidUsername = 602;	
	public final static int ErrorInvalidCouponId = 603;
	public final static int ErrorInvalidSession = 604;
	public final static int ErrorInvalidPassword = 605;
	 
	/**
	 * 数据库操作
	 */
	public final static int ErrorDBUpdate = 701;
	public final static int ErrorDBDelete = 702;
	public final static int ErrorDBInsert = 703;
	
	/**
	 * 短信快券
	 */
	public final static int ErrorFailureSMS = 801;
	public final static int ErrorLimitDCoupon = 802;  
	public final static int ErrorFailureDCoupon = 803;

	/**
	 * 活动快券
	 */
	public static final int ErrorDownloadEventCouponLimit = 804;
	public static final int ErrorDownloadCouponLimit = 805;
	
	/**
	 * 用户中心
	 */
	public final static int ErrorUnionGetUser = 900;
	public final static int ErrorUnionRegister = 901;
	public final static int ErrorUnionBindCard = 902;
	public final static int ErrorUnionUnbindCard = 903;
	public final static int ErrorUnionDownloadCoupon = 904;
	
	/**
	 * 银行卡
	 */
	public final static int ErrorUsernameExists	= 1001;
	/**
	 * The only negative code outside the -1000xx network range. It asks for a card number starting
	 * with 62 and is classified as 2.
	 */
	public final static int ErrorCardNot62= -1004;
	public final static int ErrorCardExists= 1003;                 /***卡已绑定**/
	
	/**
	 * The six-digit 300xxx and 500xxx codes are kept apart from the three- and four-digit ones,
	 * and each has its own message case.
	 */
	public static final int ErrorUnionUnknown = 300000;
	public static final int ErrorUnionInvalidParameter = 300002;
	public static final int ErrorUnionEmptyUser = 300200;
	public static final int ErrorUnionInvalidCard = 300500;
	public static final int ErrorUnionExistCard = 300519;     // 已绑定此卡
	public static final int ErrorUnionLimitCardNumber = 300520;    //达到绑定银行卡上限
	public static final int ErrorUnionBindCardToOften = 300521;    // 关闭服务过于频繁
	public static final int ErrorUnionInvalidCoupon = 500046;   //无此券
	public static final int ErrorUnionDCouponLimt = 500048;     //下载失败,券已达到领取上限
	public static final int ErrorUnionNoCardBunden = 500058;
	
	
	
	
	/*
	 * ConnectionPoolTimeoutException,SocketTimeoutException,ConnectTimeoutException
	 */
	public final static int ReturnJson_Status_ExceptionUnKnow = -100001;
	
	public final static int ReturnJson_Status_ExceptionConnectionPoolTimeout = -100002;
	
	public final static int ReturnJson_Status_ExceptionConnectTimeoutException = -100003;
	
	public final static int ReturnJson_Status_ExceptionSocketTimeout = -100004;
	
	public final static int ReturnJson_Status_ExceptionHttpRequestError = -100005;
	
	public final static int ReturnJson_Status_ExceptionNetwork = -100006;
	
    /*  
     * 状态码转换为提示信息
     */ 
    public static String Status_To_Msg( int status) { 
       // Many codes share a text. For example, 406 and 604 both return the re-login prompt. Any
       // code without a case, such as 0, reaches default and gets Default_Msg, so the method never
       // returns null.
       switch (status) {  
           case ReturnJson_Status_ExceptionNetwork:  
                return "无网络连接，请检查网络";  
           case ReturnJson_Status_ExceptionHttpRequestError:  
        	     return "网络不给力，请稍后再试哦~";
           case ReturnJson_Status_ExceptionSocketTimeout: 
          	     return "网络不给力，请稍后再试哦~";
           case ReturnJson_Status_ExceptionConnectTimeoutException: 
          	     return "网络不给力，请稍后再试哦~";
           case ReturnJson_Status_ExceptionConnectionPoolTimeout: 
          	     return "网络不给力，请稍后再试哦~";
           case ReturnJson_Status_ExceptionUnKnow: 
          	     return "网络不给力，请稍后再试哦~";
          /*
           * 参数为空
           */
           case ErrorCardNot62:
        	    return "请输入62开头的银行卡号";
           case ErrorEmptyParameter:  
                return "好像什么地方出了问题哒~";  
           case ErrorEmptyUsernamePwd:
        	   return "请填写完整用户名和密码哦~";
           case ErrorEmptyUid:  
                return "好像什么地方出了问题哒~";  
           case ErrorEmptyCard:  
                return "卡号不存在";  
           case ErrorEmptyCouponId:  
                return "无此快券";  
           case ErrorEmptySession:  
                return "请重新登录";  
           case ErrorEmptyShopId:  
                return "无此店铺";
           case ErrorEmptyUnionCouponId:  
        	   return "无此快券!";
           case ErrorEmptyUnionUid:  
        	   return "用户不存在";
        
           /*
            * 用户
            */
           case ErrorInvalidUsernamePwd:  
                return "您的用户名或密码不正确";  
           case ErrorInvalidUsername:  
                return "用户名不存在";  
           case ErrorInvalidCouponId:  
                return "无此快券";  
           case ErrorInvalidSession:   
                return "请重新登录";  
           case ErrorInvalidPassword:  
                return "旧密码不对哦~";  
                 
           /*
            * 数据库操作
            */
           case ErrorDBUpdate:
          	     return "好像什么地方出了问题哒~";
           case ErrorDBDelete:
        	     return "好像什么地方出了问题哒~";
           case ErrorDBInsert:
        	     return "好像什么地方出了问题哒~";
                  
           /*
            * 短信快券
            */
           case ErrorFailureSMS:
          	   return "短信发送失败";
           case ErrorLimitDCoupon:
        	   return "快券数量有限，已达上限";
           case ErrorFailureDCoupon:
        	   return "无法领取该快券";
           /*
            * 用户中心
            */
           case ErrorUnionGetUser:
        	   return "该用户不存在";
           case ErrorUnionRegister:
        	   return "该用户不存在";
           case ErrorUnionBindCard:
        	   return "开通快券优惠服务失败，请联系客服";
           case ErrorUnionUnbindCard:
        	   return "关闭快券优惠服务失败，请联系客服";
           case ErrorUnionDownloadCoupon:
        	   return "无法领取该快券";    
           /*
            * 银行卡
            */
           case ErrorUsernameExists:
        	   return "用户名已存在";
           case ErrorCardExists:
        	   return "该银行卡已开通了快券优惠服务啦";
           // 300000 and 300002 return the same generic text used for the 7xx database codes and
           // for 400 and 403.
           case ErrorUnionUnknown:
        	   return "好像什么地方出了问题哒~";
           case ErrorUnionInvalidParameter:
        	   return "好像什么地方出了问题哒~";
           case ErrorUnionEmptyUser:
        	   return "该用户不存在";
           case ErrorUnionInvalidCard:
        	   return "无效的卡号";
           case ErrorUnionExistCard:
        	   return "无法开通快券优惠服务，请联系客服";
           case ErrorUnionLimitCardNumber:
        	   return "开通快券优惠服务的银行卡已达上限";
           case ErrorUnionBindCardToOften:
        	   return "关闭服务过于频繁，请24小时后再试";
           case ErrorUnionInvalidCoupon:
        	   return "无此快券";
           case ErrorUnionDCouponLimt:
        	   return "快券数量有限，已达上限。";
           case ErrorUnionNoCardBunden:
        	   return "请先为银行卡开通快券优惠服务，再来领取快券哦";
        	   
           default: 
             return Default_Msg;  
       }  
    }  
  

    /**
     * 错误 
     * @param status 错误编码
     * @return 返回0：不做任何操作
     *         返回1：提示错误信息就可以
     *         返回2：从服务器获取最新的列表
     */
    public static int Report_ErrorStatus_To_Msg( int status) { 
       // Starts at 0, and every path assigns it, so the default branch only restates the starting
       // value.
       int isReport = 0;
       switch (status) {  
       
           /**
            *  此类错误不会显示给用的错误
            *  只是单纯的提醒出现错误
            */
           case ReturnJson_Status_ExceptionNetwork:  
        	    isReport = 1;
           case ReturnJson_Status_ExceptionHttpRequestError:  
        	    isReport = 1;
           case ReturnJson_Status_ExceptionSocketTimeout: 
        	    isReport = 1;
           case ReturnJson_Status_ExceptionConnectTimeoutException: 
        	    isReport = 1;
           case ReturnJson_Status_ExceptionConnectionPoolTimeout: 
        	    isReport = 1;
           case ReturnJson_Status_ExceptionUnKnow: 
        	    isReport = 1;
           case ErrorEmptyParameter:  
        	    isReport = 1;
           case ErrorEmptyUid:  
        	    isReport = 1;
           case ErrorEmptyCouponId:  
        	    isReport = 1;
           case ErrorEmptyShopId:  
        	    isReport = 1;
           case ErrorInvalidCouponId:  
        	    isReport = 1;
           case ErrorDBUpdate:
        	    isReport = 1;
           case ErrorDBDelete:
        	    isReport = 1;
           case ErrorDBInsert:
        	    isReport = 1;
           case ErrorUnionUnknown:
        	   	isReport = 1;
           case ErrorUnionInvalidCoupon:
        	    isReport = 1;
           case ErrorUnionInvalidParameter:
        	    isReport = 1;
           case ErrorEmptyUnionCouponId:
        	    isReport = 1;
           case ErrorFailureDCoupon:
        	    isReport = 1;
        	    break;
        	   
           /*
            *报错,并且刷新数据 
            */
           case ErrorCardNot62:
        	    isReport = 2;
           case ErrorEmptyUsernamePwd:  
        	    isReport = 2;
           case ErrorEmptyCard:  
        	    isReport = 2;
           case ErrorEmptySession:  
        	    isReport = 2;
           case ErrorEmptyUnionUid:
        	    isReport = 2;
           case ErrorInvalidUsernamePwd:  
        	    isReport = 2;
           case ErrorInvalidUsername:  
        	    isReport = 2;
           case ErrorInvalidSession:   
        	    isReport = 2;
           case ErrorInvalidPassword:  
        	    isReport = 2;
           case ErrorFailureSMS:
        	    isReport = 2;
           case ErrorLimitDCoupon:
        	    isReport = 2;
           case ErrorUnionGetUser:
        	    isReport = 2;
           case ErrorUnionRegister:
        	   	isReport = 2;
           case ErrorUnionBindCard:
        	   	isReport = 2;
           case ErrorUnionUnbindCard:
        	    isReport = 2;
           case ErrorUnionDownloadCoupon:
        	    isReport = 2;
           case ErrorUsernameExists:
        	   	isReport = 2;
           case ErrorCardExists:
        	   	isReport = 2;
           case ErrorUnionEmptyUser:
        	   	isReport = 2;
           case ErrorUnionInvalidCard:
        	    isReport = 2;
           case ErrorUnionExistCard:
         	   	isReport = 2;
           case ErrorUnionLimitCardNumber:
        	    isReport = 2;
           case ErrorUnionBindCardToOften:
        	    isReport = 2;
           case ErrorUnionDCouponLimt:
        	    isReport = 2;
           case ErrorUnionNoCardBunden:
         	    isReport = 2;
         	    break;
              
           // Codes absent from both groups, including 804, 805 and any value not declared here,
           // return 0.
           default: 
        	    isReport = 0; 
       }  
       
        return isReport;
    }  
}
