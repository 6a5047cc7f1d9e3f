/*
 * Central store of the app's shared constants and a few mutable flags that other classes read
 * statically: intent extra names, preference keys, Handler message codes, activity request and
 * result codes, image height-to-width ratios, built-in JSON option lists and server addresses. The
 * addresses are built once, when the class is initialized, by joining path names onto headers
 * obtained from VersionCenter. Url_Append then adds query parameters to them. Fields not declared
 * final are process-wide shared state, so a write made anywhere is seen by every later reader and
 * is lost when the process ends.
 */
package com.pelvevex.quickquan.uitl;

import com.pelvevex.quickquan.Singleton.VersionCenter;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;

/**
 * isNeed_Update  升级前数据存储
 * ShopTypeData   商家类型
 * NearOrderData 搜索附近列表排序类型
 * OrderData 首页列表排序类型
 * 
 */
public class AppEnvironment {
	
	public static String StringSplitStr = ",";//分隔符
	
	//--通用数字设定
	public static final int HttpRequestLimit = 30;//数据请求的条数
	public static int exitResponseTime = 2000;// 退出应用的超时时间，2秒
	public static final String Num_Digits = "1234567890";// EditText 只接受输入正数，小数点
	public static final int StatisticsMinVersion = 14;//统计功能的最小的Api版本号
	
	
	public static String packageName = "com.pelvevex.quickquan";
	public static final String AGREEMENT_FILENAME_QUICKQUAN = "quickquan_agreement.html";//用户协议文件名
	/**
	 * Float literals make the division happen in floating point, giving 0.5625; the same
	 * expression written with ints, 9/16, would give 0.
	 */
	public static final float Aspect_Ratio = 9f/16f;//首页广播，抵用券图片 比例
	/**
	 * Per its comment this is height over width, so an item 720 px wide would be drawn 360 px
	 * tall.
	 */
	public static final float Home_Aspect_Ratio = 1f/2f;//首页推荐优惠券图片，列表中的高宽比例
	/**
	 * 720/1600 = 0.45, so a card 1080 px wide would come out 486 px tall.
	 */
	public static final float Status_Card_Aspect_Ratio = 720f/1600f;//我的状态卡片图片，列表中的高宽比例
	public static final float Home_Card_Aspect_Ratio = 460f/600f;//首页卡片图片 比例
	public static final float Aspect_Ratio_FAQ = 1f/2f;//用户使用教程 比例
	/**
	 * These are given as decimal literals rather than divisions; the F suffix keeps them float,
	 * like the ratios above.
	 */
	public static final float Home_TopicImage_Aspect_Ratio = 0.73504275F;//首页话题页图片 比例
	public static final float CouponDetails_Aspect_Ratio = 0.7222222F;//优惠券详情图片 比例
	public static final float CouponDetails_SHopImage_Aspect_Ratio = 0.4609375F;//优惠券详情商家图片 比例
	
	/**
	 * Components are in red, green, blue order on a 0–255 scale; 255, 131, 0 is ff, 83, 00 in hex,
	 * matching the note.
	 */
	public static final int Color_Text_rgb[] = {255,131,0};//错误提示颜色 ff8300
	/**
	 * Same layout: 39, 78, 250 are 27, 4e, fa in hex.
	 */
	public static final int Color_Text_blue_rgb[] = {39,78,250};//274efa
	
	//渠道名称
	public static String CHANNEL_Quickquan = "quickquan";
	public static String CHANNEL_Yingyongbao = "Yingyongbao";
	public static String CHANNEL_Wandoujia = "Wandoujia";
	public static String CHANNEL_91Zhushou = "91Zhushou";
	public static String CHANNEL_360Zhushou = "360Zhushou";
	public static String CHANNEL_Android = "Android";
	public static String CHANNEL_Sina = "Sina";
	public static String CHANNEL_Baidu = "Baidu";
	public static String CHANNEL_Jifeng = "Jifeng";
	
	//--Intetn 传递
	public static String Key_TMap_Info = "TMap_Info";
	/**
	 * Extra names shared by the sending and receiving screens; both sides must use the same
	 * constant, because reading an extra under a name nobody wrote just returns null or the
	 * default.
	 */
	public static String Key_Splash_To_CouponDetails = "Splash_To_CouponDetails";
	public static String Key_User_Info= "User_Info";
	public static String Key_CouponDetails_Info= "CouponDetails_Info";
	public static String Key_MyCoupon_Info= "MyCoupon_Info";
	public static String Key_ShopDetails_Info= "ShopDetails_Info";
	public static String Key_ShopBranchDetails_Info= "ShopBranchDetails_Info";
	public static String Key_Agreement_From = "Agreement_From";
	/**
	 * Same text as SharedP_Key_UserName, but the two are used as names in different stores (intent
	 * extras and preferences), so they don't interfere.
	 */
	public static String Key_UserName = "UserName";
	public static String Key_NickName = "NickName";
	public static String Key_ShopId = "ShopId";
	/**
	 * Same text as result_Key_SearchEditText, so an extra written under either constant can be
	 * read back with the other.
	 */
	public static String Key_SearchEditText = "SearchEditText";
	public static String Key_BankCardsNum = "BankCardsNum";
	public static String Key_Main_Selected_Tab = "MainSelectedTab";
	public static String Key_MyCouponFinish = "MyCouponFinish";
	public static String Key_MyCouponToAddCard = "MyCouponToAddCard";
	public static String Key_IsDownloadSuccess = "IsDownloadSuccess";
	public static String Key_NeedToEventDetails = "NeedToEventDetails";
	public static String Key_IsMyToTutorial = "IsMyToTutorial";
	public static String Key_FAQModel= "FAQModel";
	
	public static String Key_FAQTitle = "FAQTitle";
	public static String Key_FAQContent = "FAQContent";
	
	public static String Key_IsFromDownCoupon = "IsFromDownCoupon";
	public static String Key_NotifiActivity = "NotifiActivity";
	
	public static String Key_NotifiType = "NotifiType";
	public static String Key_NotifiCouponId = "NotifiCouponId";
	public static String Key_ShopBranchInfo= "ShopBranchInfo";
	public static String Key_TopicUrl = "TopicUrl";
	public static String Key_SelectedItem = "SelectedItem";
	public static String Key_ShowCouponId = "ShowCouponId";
	public static String Key_TopicTitle = "TopicTitle";
	
	public static String Key_CouponId = "CouponId";
	public static String Key_CouponData = "CouponData";
	
	
	//--SharedPreferences Key
	public static String SharedP_Key_Data = "data";//默认数据XML文件名
	/**
	 * Names under which values are saved in SharedPreferences; renaming one leaves data saved
	 * under the old name unread, so an existing install would appear to have no value.
	 */
	public static String SharedP_Key_UserInfo = "UserInfo";
	public static String SharedP_Key_UId = "UId";
	public static String SharedP_Key_UserName = "UserName";
	public static String SharedP_Key_NickName = "NickName";
	public static String SharedP_Key_AvatarUrl = "AvatarUrl";
	public static String SharedP_Key_SessionToken = "SessionToken";
	public static String SharedP_Key_Search_Records = "Search_Records";//搜索记录
	public static String SharedP_Key_Record = "Record";
	public static String SharedP_Key_GuidePage = "GuidePage";
	public static String SharedP_Key_IsFirstLoading = "IsFirstLoading";
	public static String SharedP_Key_UpdateTypeInfo = "UpdateTypeInfo";//UpdateTypeInfo
	public static String SharedP_Key_UpdateVerionCode = "UpdateVerionCode";
	public static String SharedP_Key_EventCouponInfo = "EventCouponInfo";
	public static String SharedP_Key_EventCouponInfoData = "EventCouponInfoData";
	public static String SharedP_Key_Setting = "Setting";//注册设置
	public static String SharedP_Key_Station_Letters = "Station_Letters";//站内信

	public static String SharedP_Key_Broadcast = "Broadcast";//消息广播
	public static String SharedP_Key_News = "News";
	public static String SharedP_Key_LastNews_Id = "LastNews_Id";
	public static String SharedP_Key_NewFb = "NewFb";//发现页面梦想实现
	public static String SharedP_Key_NewFbCount = "NewFbCount";//梦想实现未回复数量
	
	public static String SharedP_Key_NewCount = "NewCount";//未读消息总数
	public static String SharedP_Key_NewLettersCount = "NewLettersCount";//未读过信息总数
	public static String SharedP_Key_Search_Type = "Search_Type";//自定义Radio
	public static String SharedP_Key_ShopType = "ShopType";//商家类型
	public static String SharedP_Key_District = "District";//所选地区
	public static String SharedP_Key_Order = "Order";//所选排序
	public static String SharedP_Key_NearOrder = "NearOrder";//搜索附近列表排序
	public static String SharedP_Key_Status = "Status";//我的状态是否有更新数据
	
	public static String SharedP_Key_TutorialIsShow = "TutorialIsShow";//用户使用教程是否显示
	public static String SharedP_Key_EventIsShow = "EventIsShow";//活动是否显示
	public static String SharedP_Key_EventInfo = "EventInfo";//活动是否显示,每次启动只提示一次
	public static String SharedP_Key_EventInfoJson = "EventInfoJson";//活动是否显示,每次启动只提示一次
	public static String SharedP_Key_EventCoupon = "EventCoupon";//活动抵用券是否存在
	public static String SharedP_Key_AppStatistics = "AppStatistics";//数据统计
	public static String SharedP_Key_Statistics = "Statistics";//判断应用程序是否已经是第一次启动,用于 上传初始化请求
	public static String SharedP_Key_RedDot = "RedDot";//标志是否显示发现、个人中心的红点
	
	public static String SharedP_Key_StatusUpdateTime = "StatusUpdateTime";//我的状态的最近更新时间
	public static String SharedP_Key_StatusIsUpdate = "StatusIsUpdate";//我的状态是否有更新数据
	
	/**
	 * These start with a lowercase s, unlike the keys above, and their stored text is spelled
	 * Cacha; changing the spelling changes the key itself.
	 */
	public static String sharedP_Key_Cacha = "Cacha";//清除缓存数据
	public static String sharedP_Key_CachaVersionCode = "CachaVersionCode";//清除缓存的版本数据
	public static String sharedP_Key_MyCombiPopup = "MyCombiPopup";//在我的合拼券界面的提示
	public static String sharedP_Key_IsShowMyCombiPopup = "IsShowMyCombiPopup";//是否显示在我的合拼券界面的提示
	public static String sharedP_Key_Announcement = "Announcement";//公告
	public static String sharedP_Key_AnnouncementCreatedAt = "AnnouncementCreatedAt";//时间
	public static String sharedP_Key_AnnouncementIsRead = "AnnouncementIsRead";
	public static String sharedP_Key_ServerUpdate = "ServerUpdate";//更新dialog
	public static String sharedP_Key_ServerUpdateData = "ServerUpdateData";//更新json数据
	
	//更新 
	public static boolean isNeed_Update = false;//点击切换账户，退出快券后，如果有更新，启动首页后需要提示更新
	/**
	 * Paired with isNeed_Update. Both are plain static fields with no persistence, so after a
	 * process restart they start again as false and the empty string.
	 */
	public static String isNeed_Update_Version = "";//点击切换账户，退出快券后，如果有更新，启动首页后需要提示更新版本
	
	//PopupWindow 选项值定义
	public static final String PopupWindow_Order_Hot = "hot";//搜索附近列表排序
	/**
	 * Sort choices are passed around as these plain lowercase strings, so any comparison depends
	 * on their exact text.
	 */
	public static final String PopupWindow_Order_Ai = "ai";
	public static final String PopupWindow_Order_PreisUp = "preisup";
	public static final String PopupWindow_Order_PreisDown = "preisdown";
	public static final String PopupWindow_Order_Distance = "distance";
	/**
	 * "0" lies outside the ids 1–4 used in ShopTypeData below, so the all-types choice can't be
	 * mistaken for a real shop type.
	 */
	public static final String PopupWindow_AllTypeDID = "0";
	
	
	//--Handler 请求返回数据参数
	public static final int HttpRKey_ShopType = 10001;//商家类型
	
	/**
	 * Message codes for returned request data, split into a 10001–10042 block and a 20001–20018
	 * block; every value must stay distinct, because a handler switching on the code could not
	 * tell two equal ones apart.
	 */
	public static final int HttpRKey_District = 10002;//所有区域
	public static final int HttpRKey_AroundShopBranches = 10003;//附近的分店
	public static final int HttpRKey_SearchCoupons = 10004;//搜索优惠
	
	public static final int HttpRKey_Coupon_Details = 10005;//优惠详情界面
	public static final int HttpRKey_CaptchaForgetPwd = 10006;//忘记密码
	public static final int HttpRKey_CaptchaRegister = 10007;//注册
	public static final int HttpRKey_Login = 10008;//登录
	
	public static final int HttpRKey_HotestCoupons = 10009;//最火优惠（首页——切换优惠）
	public static final int HttpRKey_UserInfo = 10010;//我的信息
	public static final int HttpRKey_MyBankCards = 10011;//我的银行卡
	
	public static final int HttpRKey_MyDownloadedCoupon_Unused = 10012;//我已下载未使用的优惠券列表
	public static final int HttpRKey_MyDownloadedCoupon_Used = 10013;//我已下载已使用的优惠券列表
	public static final int HttpRKey_MyDownloadedCoupon_Expired = 10014;//我过期的券列表
	
	public static final int HttpRKey_MyFavoritedCoupon = 10015;//我的收藏--优惠券列表
	public static final int HttpRKey_MyFavoritedShop = 10016;//我的收藏--门店收藏成功列表
	public static final int HttpRKey_ShopBranch = 10017;//门店分店列表
	public static final int HttpRKey_Shop_Details = 10018;//门店详情
	public static final int HttpRKey_IsFavoritedCoupon = 10019;//是否已收藏某优惠
	
	public static final int HttpRKey_MyFavoritedShopBranch = 10020;//我的收藏--门店收藏成功列表
	public static final int HttpRKey_NewestCoupons = 10021;//最新发布的优惠列表
	public static final int HttpRKey_AllShopbranches = 10022;//所有门店(限商对应 的门店)
	public static final int HttpRKey_ShopbranchDetails = 10023;//门店详情
	public static final int HttpRKey_IsFavoritedShopBranch = 10024;//判断是否已经收藏了某个门店
	
	public static final int HttpRKey_MyNews = 10025;//我的消息--------HTTP和XMPP统一
	public static final int HttpRKey_Event = 10026;//活动--------HTTP和XMPP统一
	public static final int HttpRKey_Topic = 10027;//话题--------HTTP和XMPP统一
	public static final int HttpRKey_MainStatus = 10028;//主页未读消息通知----------主页面红点
	public static final int HttpRKey_CouponFavoritedCount = 10029;//优惠券的收藏数量
	public static final int HttpRKey_NearestShopbranch = 10030;//（个人中心——我的状态——已下载优惠状态，显示最新分店）

	public static final int HttpRKey_MyDownloadedCoupon_Pending = 10031;//我已下载的未通过审核的优惠券列表
	
	public static final int HttpRKey_ShareCouponAdd = 10032;//优惠券下载后添加分享
	/**
	 * 下载优惠、分享悬浮窗口
	 */
	public static final int HttpRKey_ShopShareCoupon = 10033;
	public static final int HttpRKey_allCombiCoupon = 10034;//全部合拼券列表
	public static final int HttpRKey_combiCouponDetails = 10035;//合拼券详情
	
	public static final int HttpRKey_couponData = 10036;//记录合拼券中的优惠券数据
	/**
	 * Differs from HttpRKey_MyCombiCoupon (20015) only in the case of one letter; the two are
	 * separate codes with different values.
	 */
	public static final int HttpRKey_myCombiCoupon = 10037;//我的合拼券列表
	
	public static final int HttpRKey_ShareCode = 10038;//另存二维码
	public static final int HttpRKey_BroadCastContent = 10039;//广播内容
	public static final int HttpRKey_ExchangeRecord = 10040;//兑换记录
	
	public static final int HttpRKey_CreditRecord = 10041;//我的积分列表
	public static final int HttpRKey_PointsMallGoods = 10042;//积分商城商家列表
	
	/**
	 * The second block starts here; a new code needs a value unused in both blocks.
	 */
	public static final int HttpRKey_Register = 20001;//注册
	public static final int HttpRKey_ReSetPwd = 20002;//重置密码
	public static final int HttpRKey_DownloadedCoupon = 20003;//下载优惠券
	public static final int HttpRKey_FavoritedCoupon = 20004;//收藏优惠券
	public static final int HttpRKey_DeleteFavoritedCoupon = 20005;//删除收藏的优惠券
	
	public static final int HttpRKey_FavoritedShop = 20006;//收藏门店
	public static final int HttpRKey_DeleteFavoritedShop = 20007;//删除收藏的商店
	
	public static final int HttpRKey_AddBankCards = 20008;//添加储蓄卡
	public static final int HttpRKey_DeleteBankCards = 20009;//删除储蓄卡
	public static final int HttpRKey_UpdateUserInfo = 20010;//修改用户信息
	public static final int HttpRKey_FavoritedShopBranch = 20011;//收藏门店分店
	
	public static final int HttpRKey_DeleteFavoritedShopBranch = 20012;//删除收藏的门店分店
	public static final int HttpRKey_VerifyUser = 20013;//验证当前用户
	public static final int HttpRKey_Statistics = 20014;//数据统计
	public static final int HttpRKey_MyCombiCoupon = 20015;//我的合拼券
	
	public static final int HttpRKey_FavoritedTop = 20016;//收藏话题
	public static final int HttpRKey_AcceptedTop = 20017;//话题利器
	public static final int HttpRKey_ServerUpdate = 20018;//服务器更新
	
	
	//--request Code
	public static final int request_Code_Main = 1;//进入首页
	/**
	 * Request codes handed to startActivityForResult come back in onActivityResult, so a screen
	 * that starts several activities needs distinct values to tell the results apart.
	 */
	public static final int request_Code_UuLogin_ToLogin = 1001;//统一登录页面——去登录
	public static final int request_Code_Account = 1002;//账户页面
	public static final int request_Code_BankCards = 1003;//银行卡列表
	public static final int request_Code_SearchCoupon = 1004;//优惠列表搜索
	public static final int request_Code_AddCoupon_To_BankCards = 1005;//选择商家支付页面——添加银行卡
	public static final int request_Code_AddCoupon_To_AddBankCards = 1006;//选择商家支付页面——添加银行卡
	
	public static final int request_Code_Feedback = 1007;//意见反馈
	public static final int request_Code_MyCoupon_To_AddBankCards = 1008;//我的优惠券——添加银行卡
	public static final int request_Code_Splash_To_Guide = 1009;//引导页
	public static final int request_Code_FAQList_To_FAQDetails = 1010;//FAQDetails
	public static final int request_Code_FAQActivity = 1011;//FAQ
	
	public static final int request_Code_OpenCardActivity = 1012;//开卡返帐
	public static final int request_Code_OpenCardDownNewBindActivity = 1013;//开卡返帐
	public static final int request_Code_OpenCardDownUnBindActivity = 1014;//开卡返帐
	
	//--对应ScrollActivity返回值
	public static final int result_Code_Exit = 12;//coupon 商家详情页面--->Back to MainVIewPager
	/**
	 * Result codes 11, 12 and 2002–2016 all stay clear of the platform's RESULT_CANCELED (0) and
	 * RESULT_OK (-1), so they can't be confused with a plain cancel or success.
	 */
	public static final int result_Code_Login = 11;//图片锁屏登录--->Back to MainVIewPager
	public static final int result_Code_Account_NickName = 2002;
	
	public static final int result_Code_Account_Pwd = 2003;
	public static final int result_Code_AddBankCards = 2004;//银行卡列表----添加银行卡
	public static final int result_Code_SearchEditText = 2005;//返回SearchEditText
	public static final int result_Code_AddCoupon_To_Home = 2006;
	
	
	public static final int result_Code_MyCoupon_To_Main_My = 2007;//我的优惠券----去选购
	public static final int result_Code_News = 2008;//我下载的优惠与我的消息
	public static final int result_Code_FromEvent_To_Main = 2009;//活动
	public static final int result_Code_FromRegister_To_Main = 2010;//注册
	
	public static final int result_Code_FromForgetPwd_To_Main = 2011;//忘记密码
	public static final int result_Code_FromFeedback_To_Main = 2012;//意见反馈

	public static final int result_Code_AddCardSuccess_To_CouponDetails = 2013;//优惠券详情添加银行卡成功
	public static final int result_Code_AddCardSuccess_To_MyCoupon = 2014;//我的优惠券添加银行卡成功
	public static final int result_Code_Guide_To_Splash = 2015;
	public static final int result_Code_OpenCardSuccess = 2016;//开卡成功
	
	//--对应ScrollActivity传递值Key Strin
	public static final String result_Key_Exit = "Result_Key_Exit";
	public static final String result_Key_NickName = "Result_Key_NickName";
	public static final String result_Key_UserInfo = "Result_Key_UserInfo";
	public static final String result_Key_SearchEditText = "SearchEditText";
	public static final String result_Key_ToMain = "ToMain";
	public static final String result_Key_IsLogin = "IsLogin";//是否已经登录
	
	//相机
	public static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 3;// 结果
	public static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	//商家类型数据
	public static final String ShopTypeData = "{\"types\": [{\"id\": \"1\",\"title\": \"美食\"},{\"id\": \"2\",\"title\": \"娱乐\"},{\"id\": \"3\",\"title\": \"购物\"},{\"id\": \"4\",\"title\": \"丽人\"}]}";
	//搜索附近列表排序类型
	public static final String NearOrderData = "{\"order\": [{\"id\": \"1\",\"title\": \"智能排序\"},{\"id\": \"2\",\"title\": \"人均最高\"},{\"id\": \"3\",\"title\": \"人均最低\"}]}";
	//首页列表排序类型
	public static final String OrderData = "{\"order\": [{\"id\": \"1\",\"title\": \"离我最近\"},{\"id\": \"2\",\"title\": \"人气最高\"}]}";
	public static final int SwipRefreshOutTime = 60000;//超时时间
	
	public static String Email = "feedback@mail.example";//接收人邮箱
	public static String EmailTitle = "Anroid快券意见反馈";//邮件主题
	
	public static String Event_CouponId = "39";
	
	public static String message_quickquan = "QuickQuan";
	
	//Counpon_Event
	public static int Register_Success_To_Events = -1;//REGISTER_SUCCESS 注册成功返回
	
	//RegisterModels
	public static String Event_ID_s_register = "s_register";
	public static String Event_ID_s_bindCard = "s_bindCard";
	public static String Event_ID_s_dCoupon = "s_dCoupon";
	public static String Event_ID_s_tLocationSdkError = "s_tLocationSdkError";
	
	public static String Event_Type_Coupon = "coupon";
	public static String Event_Type_Main = "main";
	public static String Event_Type_Tutorial = "tutorial";
	
	//============UpdateDataTime
	public static String SharedP_Key_FlagNew = "FlagNew";
	public static String SharedP_Key_FlagNewId = "FlagNewId";
	
	//系统消息
	public static String SPKey_FlagNewSystemNews= "SystemNews";
	public static String SPKey_FlagNewMyStatus = "MyStatus";
	public static String SPKey_FlagNewMall = "Mall";
	//广播消息
	public static String SPKey_FlagNewBoardCast = "BoardCast";
	
	public static String SPKey_FlagNewVersion = "Version";
	public static String SPKey_FlagNewTutorial = "Tutorial";
	
	//梦想实现
	public static String SPKey_FlagNewFeedBack = "FeedBack";
	
	//====================Constant
	public static String DATATYPE_COUPON = "coupon";
	/**
	 * DATATYPE_COUPON has the same text as Event_Type_Coupon, "coupon"; the two are independent
	 * fields, so changing one doesn't change the other.
	 */
	public static String DATATYPE_COMBICOUPON = "combicoupon";//合拼券
	
	//============旧版 HttpHelper 的接口地址：与 NetWorkHttpHelper 同名同路径，地址头取自 VersionCenter
	private static String Url_Header = VersionCenter.getInstance().getUrlHeader();
	/**
	 * Static fields initialize top to bottom, so Url_Header must stay declared above these lines;
	 * if it were moved below them, each address would start with the text null. Reading any
	 * non-constant field of this class, such as a URL or key, runs this initialization and
	 * therefore calls VersionCenter.getInstance(). The header is read only at that moment, so a
	 * later change inside VersionCenter doesn't reach strings that are already built.
	 */
	public static String Url_Shop_Details = Url_Header + "shopDetails";
	public static String Url_ShopbranchDetails = Url_Header + "shopbranchDetails";
	public static String Url_isFavoritedShopBranch = Url_Header + "isFavoritedShopbranch";
	public static String Url_Coupon_Details = Url_Header + "couponDetails";
	public static String Url_isFavoritedCoupon = Url_Header + "isFavoritedCoupon";
	public static String Url_NewestCoupon = Url_Header + "newestCoupon";
	public static String Url_HotestCoupons = Url_Header + "hotestCoupon";
	public static String Url_ShopBranch = Url_Header + "shopbranch";
	public static String Url_AllShopbranches = Url_Header + "allShopbranch";
	public static String Url_Login = Url_Header + "login";
	public static String Url_CaptchaRegister = Url_Header + "captcharegister";
	public static String Url_CaptchaForgetPwd = Url_Header + "captchaforgetpwd";
	public static String Url_UserInfo = Url_Header + "userInfo";
	public static String Url_MyDownloadedCoupon = Url_Header + "myDownloadedCoupon";
	public static String Url_MyFavoritedShop = Url_Header + "myFavoritedShop";
	public static String Url_MyFavoritedShopbranch = Url_Header + "myFavoritedShopbranch";
	public static String Url_MyFavoritedCoupon = Url_Header + "myFavoritedCoupon";
	public static String Url_MyBankCards = Url_Header + "mycard";
	public static String Url_Event = Url_Header + "event";
	public static String Url_ShopType = Url_Header + "shopType";
	public static String Url_District = Url_Header + "district";
	public static String Url_AroundShopBranches = Url_Header + "aroundShopbranches";
	public static String Url_SearchCoupons = Url_Header + "searchCoupon";
	public static String Url_MyNews = Url_Header + "myNews";
	public static String Url_Register = Url_Header + "user";
	public static String Url_UpdateUserInfo = Url_Header + "editUserInfo";
	public static String Url_ReSetPwd = Url_Header + "resetPassword";
	/**
	 * Same path as Url_MyBankCards. Likewise Url_FavoritedCoupon, Url_DownloadedCoupon,
	 * Url_FavoritedShop and Url_FavoritedShopBranch below reuse the paths of their My counterparts
	 * above. Each field is built on its own, so editing one path leaves its twin unchanged.
	 */
	public static String Url_AddBankCards = Url_Header + "mycard";
	public static String Url_DeleteBankCards = Url_Header + "deleteMyCard";
	public static String Url_FavoritedCoupon = Url_Header + "myFavoritedCoupon";
	public static String Url_DeleteFavoritedCoupon = Url_Header + "deleteMyFavoritedCoupon";
	public static String Url_DownloadedCoupon = Url_Header + "myDownloadedCoupon";
	public static String Url_FavoritedShop = Url_Header + "myFavoritedShop";
	public static String Url_DeleteFavoritedShop = Url_Header + "deleteMyFavoritedShop";
	public static String Url_FavoritedShopBranch = Url_Header + "myFavoritedShopbranch";
	public static String Url_DeleteFavoritedShopBranch = Url_Header + "deleteMyFavoritedShopbranch";
	public static String Url_VerifyUser = Url_Header + "verifyUser";
	/**
	 * Uses VersionCenter's statistics header instead of Url_Header, so this address follows
	 * whatever getUrlHeadStatistics returns rather than the common prefix.
	 */
	public static String Url_Statistics = VersionCenter.getInstance().getUrlHeadStatistics() + "statistics";

	/**
	 * 给地址加一个查询参数：第一个用 ?，之后用 &；值经过 URL 编码
	 */
	public static String Url_Append(String url, String key, String value) {
		// Only the value passes through encodeValue; the key is inserted as given. The check looks
		// for ? anywhere in the string, so the first parameter gets ? and each later one gets &.
		// For example, Url_Append(Url_Coupon_Details, "id", "5") ends in couponDetails?id=5, and
		// passing that result back in with "uid", "7" gives couponDetails?id=5&uid=7. Each call
		// returns a new string, so calls can be chained.
		return url + (url.indexOf("?") == -1 ? "?" : "&") + key + "=" + NetWorkHttpHelper.encodeValue(value);
	}

}
