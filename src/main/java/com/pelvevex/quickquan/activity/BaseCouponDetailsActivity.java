/*
 * Base Android activity for a coupon details screen: it lays out the sections, requests the data,
 * and manages the bottom download bar, leaving the data-specific steps to empty protected hooks.
 * initView sizes and wires every section, shows a progress indicator, starts getRequestData and
 * then hides the content. detailsHandler message 0 hides the progress, reveals the sections and
 * calls showDownType. The download bar is driven by updateDownload. A tap on it goes through
 * downLoad, which checks login before calling downHttpRequest. checkIsCloseCard and
 * error_DownloadCoupon turn card counts and server status codes into follow-up dialogs. The
 * nearest-branch panel is filled asynchronously from getNearestShopBranch into the shared
 * nearShopBranch and tLocation fields.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.IsLoginCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.Interface.ScrollViewListener;
import com.pelvevex.quickquan.Interface.UpdateNumCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.Share;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.dialog.DialogNormalDouble;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.NearestShopBranch;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.TLocation;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.UMengUtil;
import com.pelvevex.quickquan.view.CouponDetailsUsageView;
import com.pelvevex.quickquan.view.CouponShortDescView;
import com.pelvevex.quickquan.view.CustomScrollView;
import com.pelvevex.quickquan.view.MainHeaderImageView;
import com.pelvevex.quickquan.view.NearestShopView;
import com.pelvevex.quickquan.view.QuickquanCouponData;
import com.pelvevex.quickquan.view.QuickquanDownView;
import com.pelvevex.quickquan.view.QuickquanStarsLevel;

/**
 * Implements the RadioGroup listener so that checking a content tab in initRadioGroupBtn reaches
 * changeSelectView through onCheckedChanged.
 */
public class BaseCouponDetailsActivity extends BaseMapActivity implements RadioGroup.OnCheckedChangeListener{
	/**
	 * Block showing the time, favourite count and download count; it is bound in initFDCountView
	 * and hidden and shown together with the other sections by hideView and showView.
	 */
	protected QuickquanCouponData couponData;
	/**文字优惠内容*/
	protected TextView tvDisCountContent;
	/**快券星数*/
	protected QuickquanStarsLevel stars;
	/**快券简要描述*/
	protected TextView tvShortDesc;
	/**快券其他优惠券提示*/
	protected TextView tvOtherToast;
	/**快券分享按钮*/
  private ImageView ivShare;
	/**快券商家下其他优惠券*/
	protected LinearLayout llShopCoupons;
	/**下载按钮Layout*/
	protected LinearLayout downlayout;
	/**下载按钮*/
	protected QuickquanDownView downview;
	/**基本信息*/
	protected CustomScrollView svView;
	/**头部图片布局*/
	protected FrameLayout viewHeader;
	/**优惠内容*/
	protected LinearLayout viewDiscountContent;
	/**快券简要描述*/
	protected LinearLayout viewShortDesc;
	/**图文内容*/
	protected LinearLayout viewContent;
	/**商家下其他优惠券*/
	protected LinearLayout viewOtherCoupons;
	
	/**快券图片ViewPager*/
	protected MainHeaderImageView viewHeadImages;
	
	/**图文内容--商家描述*/
	protected CouponShortDescView shopDescView;
	/**图文内容--快券地址*/
	protected NearestShopView nearestShopView;
	/**图文内容--快券详情*/
	protected CouponDetailsUsageView usageView;
	private UMengUtil umengUtil;
	/**定位*/
	protected TLocation tLocation = null;
	/**
	 * Runs UI updates by message code: 0 means the data is ready, 1 opens the shop coupons with a
	 * null tag, and 5 removes the download view after its exit animation; any other code only
	 * reaches the superclass handler.
	 */
	@SuppressLint("HandlerLeak")
	public Handler detailsHandler =  new Handler() {
        @Override
		public void handleMessage(Message msg) {
            switch(msg.what) {
            //显示网络数据
            case 0:
            	// Progress is hidden first, then the content is made visible, and only then does
            	// showDownType decide on the download bar, so the bar never appears over a
            	// still-loading screen.
            	hideProgress();
            	showView();
            	showDownType();
        		break;
        	case 1:
        		clickShopCoupons(null);
            	break;
            case 5:
            	// Sent by hideDownLoadLayout once the feedback animation ends, so downview is
            	// removed only after its animation has finished playing.
            	downview.setVisibility(View.GONE);
            	downlayout.removeAllViews();
        		System.gc();
            break;
            };
            super.handleMessage(msg);
        }
    };
    /**
     * Defaults to an empty string rather than null.
     */
    protected String couponId = "";
    /**
     * Parsed nearest-branch reply; it stays null until a response with status 1 arrives, and both
     * updateNearestShopView and toShopBranchListActivity check it before use.
     */
    private NearestShopBranch nearShopBranch = null;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init is empty here, so onCreate builds nothing unless init is overridden; initView is
		// not called from onCreate.
		init();
		
	}

	protected void onResume()
    {
        super.onResume();
    }
	
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    protected void init(){
    	
    }
    /**
     * 重写按下返回按键方法
     * @param keyCode
     * @param event
     * @return
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled, so only goBack runs and the superclass's
		// default back handling is skipped.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
    
	 public void onClick(View v) {
		 // Each action has two ids, one from each title bar variant, and both map to the same
		 // handler.
		 switch(v.getId()){
		 //返回按钮
		 case R.id.title_left_back_image:
		 case R.id.iv_coupondetails_back:
				goBack();
			 break;
		 //分享
		 case R.id.title_right_share:
		 case R.id.iv_coupondetails_share:
			 normalShare();
			 break;
		 // The "all shops" link inside the nearest-shop panel, which reaches this method through
		 // setAllShopListener(this) in initNearestShopView.
		 case R.id.tv_nearestshop_allshop:
			 toShopBranchListActivity();
				break;
		 }
	 }
	 
	 protected void normalShare()
	 {}
	 
	 public void onCheckedChanged(RadioGroup group, int checkedId) {
		changeSelectView(checkedId);
	}
	 
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// For both request codes, only a result code of 2016 counts as success; any other
			// result falls through without a call.
			switch (requestCode) {
			case 1013:
				if (resultCode == 2016) {
					toNewBindSuccess();
				}
				break;
			case 1014:
				if (resultCode == 2016) {
					toUnBindSuccess();
				}
				break;
			}
			
			// Share results are forwarded for every request code, after the bind checks, so the
			// share helpers always see the activity result.
			Share.getInstance().resultUmeng(requestCode, resultCode, data);
			
			if (umengUtil != null) {
				umengUtil.resultUmeng(requestCode, resultCode, data);
			}
		}
	 
		/**
		 * The call order matters: initDownloadView assigns svView before hideView runs, and every
		 * section field is set before the request starts.
		 */
		protected void initView(){
    	//初始化头部
    	initTransTitlebar();
    	
    	//初始化头部图片
    	initHeader();
    	//初始化折扣率
    	initDisCountContentView();
    	//初始化快券简要描述
    	initShortDescView();
    	//初始化时间/收藏/下载 
    	initFDCountView();
    	//初始化Tab切换按钮
    	initRadioGroupBtn();
    	//初始化商家描述
    	initShopDesc();
    	//商家下其他优惠券
    	initShopCouponsView();
    	//初始化下载按钮
      initDownloadView();
    	//初始化图文内容--快券详情
    	initCouponDetailsView();
    	//最近门店显示视图
    	initNearestShopView();
    	
    	showProgress();
    	
    	getRequestData();
    	
    	// Hiding happens after the request has been issued; the sections become visible again only
    	// through showView, when message 0 is handled.
    	hideView();
    }
		
		/**
		 * 数据请求之前先隐藏界面元素
		 */
		protected void hideView(){
			// A section is looked up and hidden only while its field is still null, so a later
			// call such as updateCouponLoading leaves already-bound sections visible; only svView
			// and couponData are hidden on every call.
			if (svView != null) {
				svView.setVisibility(View.GONE);
			}
			
			if (viewHeader == null) {
				// Unlike viewOtherCoupons, this lookup is not null-checked, so the layout must
				// contain this id.
				viewHeader = (FrameLayout)findViewById(R.id.fl_header_viewpager);
				viewHeader.setVisibility(View.GONE);
			}
			
			if (viewDiscountContent == null) {
				viewDiscountContent = (LinearLayout)findViewById(R.id.ll_coupondetails_discountcontent);
				viewDiscountContent.setVisibility(View.GONE);
			}
			
			if (viewShortDesc == null) {
				viewShortDesc = (LinearLayout)findViewById(R.id.ll_coupondetails_shortdesc);
				viewShortDesc.setVisibility(View.GONE);
			}
			
			if (viewContent == null) {
				viewContent = (LinearLayout)findViewById(R.id.ll_coupondetails_content);
				viewContent.setVisibility(View.GONE);
			}
			
			if (viewOtherCoupons == null) {
				viewOtherCoupons = (LinearLayout)findViewById(R.id.ll_coupondetails_othercoupons);
				// Only this section is null-checked after lookup, so a layout may omit it.
				if (viewOtherCoupons != null) {
					viewOtherCoupons.setVisibility(View.GONE);
				}
			}
			
			if (couponData != null) {
				couponData.setVisibility(View.GONE);
			}
		}
		
		/**
		 * 显示界面非必要元素
		 */
		protected void showView(){
			// Every field is null-checked, so calling showView before the views are bound does
			// nothing harmful.
			if (svView != null) {
				svView.setVisibility(View.VISIBLE);
			}
			
			if (viewHeader != null) {
				viewHeader.setVisibility(View.VISIBLE);
			}
			
			if (viewDiscountContent != null) {
				viewDiscountContent.setVisibility(View.VISIBLE);
			}
			
			if (viewShortDesc != null) {
				viewShortDesc.setVisibility(View.VISIBLE);
			}
			
			if (viewContent != null) {
				viewContent.setVisibility(View.VISIBLE);
			}
			
			if (viewOtherCoupons != null) {
				viewOtherCoupons.setVisibility(View.VISIBLE);
			}
			
			if (couponData != null) {
				couponData.setVisibility(View.VISIBLE);
			}
						
		}
		
		/**
		 * 显示下载按钮处理方法
		 */
		protected void showDownType(){
			
		}
		
		protected void getRequestData(){
			
		}
    /**
     * 初始化头部
     */
    protected void initTransTitlebar(){
      // The activity is the click listener for both icons, so taps reach onClick; ivShare is kept
      // in a field so that hideTopShare can hide it later.
      FrameLayout flLayout = (FrameLayout) findViewById(R.id.fl_coupondetailstitlebar_layout);
    	ImageView ivBack = (ImageView) findViewById(R.id.iv_coupondetails_back);
      ivBack.setOnClickListener(this);
      
      ivShare = (ImageView) findViewById(R.id.iv_coupondetails_share);
      ivShare.setOnClickListener(this);
    	
      // The bar height and both icons use the same HSTitleBar scale, which makes the icons square
      // cells of bar height.
      DeviceSizeUtil.getInstance().setHeight(flLayout, Scale.HSTitleBar);
    	DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSTitleBar, Scale.HSTitleBar, ivBack, ivShare);
    	
    	DeviceSizeUtil.getInstance().setPaddings(
    			ivBack, Scale.HSTitleBarBackPL, Scale.HSTitleBarBackPTB, Scale.HSTitleBarBackPR, 
    			Scale.HSTitleBarBackPTB);
    	DeviceSizeUtil.getInstance().setPaddings(
    			ivShare, Scale.HSTitleBarDetailsSharePL, Scale.HSTitleBarDetailsSharePTB, Scale.HSTitleBarDetailsSharePR, 
    			Scale.HSTitleBarDetailsSharePTB);
    }
    
    /**
     * Does nothing if called before initTransTitlebar has bound ivShare.
     */
    protected void hideTopShare(){
    	if (ivShare != null) {
    		ivShare.setVisibility(View.GONE);
			}
    }
    
    /**
	   * 初始化优惠内容
	   */
	  protected void initDisCountContentView(){
	  	//折扣率
	  	tvDisCountContent = (TextView)findViewById(R.id.tv_coupondetails_outdiscountcontent);  	
	  	//快券星数
	  	stars = (QuickquanStarsLevel)findViewById(R.id.view_stars);
	  	
	  	// Height, padding and text size all come from scale constants, so the discount text scales
	  	// with the device width.
	  	DeviceSizeUtil.getInstance().setHeight(tvDisCountContent, Scale.HSCDetailsDisCountH);	  	
	  	DeviceSizeUtil.getInstance().setPaddings(tvDisCountContent, Scale.HSCDetailsDisCountPLR,
	  			Scale.HSCDetailsDisCountPTB, Scale.HSCDetailsDisCountPR, Scale.HSCDetailsDisCountPTB);	  	
	  	DeviceSizeUtil.getInstance().setTextSize(tvDisCountContent, TextSize.TSSize74);
	  }
	  
	  /**
	   * 初始化快券简要描述
	   */
	  protected void initShortDescView(){
	  	tvShortDesc = (TextView)findViewById(R.id.tv_coupondetails_short_desc);  	
	  	
	  	// The extra line spacing is converted from a scale value to pixels, and the same scale is
	  	// subtracted from the bottom padding below, so the bottom gap is HSCDetailsSDescPTB minus
	  	// HSCDetailsSDescSpaceE.
	  	int itemSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCDetailsSDescSpaceE);
	  	tvShortDesc.setLineSpacing(itemSpaceE, 1);
	  	
	  	DeviceSizeUtil.getInstance().setPaddings(tvShortDesc, Scale.HSCDetailsSDescPLR, Scale.HSCDetailsSDescPTB,
	  			Scale.HSCDetailsSDescPLR, Scale.HSCDetailsSDescPTB - Scale.HSCDetailsSDescSpaceE);	  	
	  	DeviceSizeUtil.getInstance().setTextSize(tvShortDesc, TextSize.TSSize40);
	  }
	  
	  /**
	   * 初始化时间/收藏数/下载数
	   */
	  protected void initFDCountView(){
	  	couponData = (QuickquanCouponData)findViewById(R.id.view_coupondetails_coupondata);
	  	// The activity is passed twice, along with the inherited viewHelper, so the data block can
	  	// call back into this screen.
	  	couponData.setActivity(this.viewHelper,this,this);
	  }
	  
    /**
     * 初始化图文内容RadioGroup Button
     */
    protected void initRadioGroupBtn(){
      ImageView ivContentyy = (ImageView) findViewById(R.id.iv_coupondetails_contentyy);
      DeviceSizeUtil.getInstance().setHeight(ivContentyy, Scale.HSCDetailsContentYYH);
      
    	RadioGroup rgGroup = (RadioGroup) findViewById(R.id.rg_coupondetails_group);
    	// Registering the activity here means checking a tab calls onCheckedChanged, which calls
    	// changeSelectView.
    	rgGroup.setOnCheckedChangeListener(this);
    	
    	RadioButton rbtnShopDesc = (RadioButton) findViewById(R.id.rb_coupondetails_shopdesc);
    	RadioButton rbtnAddress = (RadioButton) findViewById(R.id.rb_coupondetails_address);
    	RadioButton rbtnDetails = (RadioButton) findViewById(R.id.rb_coupondetails_details);
    			
    	
    	DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCDetailsContentRBtnW, Scale.HSCDetailsContentRBtnH,
    			rbtnShopDesc, rbtnAddress, rbtnDetails);
    	
    	DeviceSizeUtil.getInstance().setMargins(3, Scale.HSCDetailsContentRBtnMLR, 0, Scale.HSCDetailsContentRBtnMLR,
    			0, rbtnShopDesc, rbtnAddress, rbtnDetails);
    }

    /**
     * 初始化快券描述 
     */
    protected void initShopDesc(){
    	// The shop description panel starts visible while the address and usage panels start
    	// hidden, which matches the first tab being shown by default.
    	shopDescView = (CouponShortDescView) findViewById(R.id.ll_coupondetails_shopdesc);
    	shopDescView.setVisibility(View.VISIBLE);
    }
    
    /**
     * 初始化快券地址 
     */
    protected void initNearestShopView(){
    	nearestShopView = (NearestShopView) findViewById(R.id.ll_coupondetails_nearestshop);
    	nearestShopView.setVisibility(View.GONE);
    	// Routes the panel's "all shops" tap to onClick, which opens the branch list.
    	nearestShopView.setAllShopListener(this);
    }
    
    /**
     * 初始化快券详情
     */
    protected void initCouponDetailsView(){
    	usageView = (CouponDetailsUsageView) findViewById(R.id.ll_coupondetails_usage);
    	usageView.setVisibility(View.GONE);
    }
    
    
    /**
     * The hint above the other coupons starts hidden; llShopCoupons is only bound here and is
     * filled elsewhere, for example through updateShopCouponsView.
     */
    protected void initShopCouponsView(){
    	tvOtherToast = (TextView)findViewById(R.id.tv_coupondetails_othertoast);    	
	  	
    	DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSCDetailsContentRBtnMLR, tvOtherToast);	  	
	  	DeviceSizeUtil.getInstance().setTextSize(tvOtherToast, TextSize.TSSize40);
	  	
	  	DeviceSizeUtil.getInstance().setHeight(tvOtherToast, Scale.HSCDetailsSOtherTitleW);
	  	
	  	tvOtherToast.setVisibility(View.GONE);

	  	llShopCoupons = (LinearLayout)findViewById(R.id.ll_coupondetails_shopcoupons);
    }
    
    
    /**
     * 初始化头部图片
     */
    protected void initHeader(){
    	// The header is built from the launching intent and shows a placeholder until the images
    	// are updated.
    	viewHeadImages = new MainHeaderImageView(this, this, getIntent());
    	viewHeadImages.initPlaceHolder();
    }
    
    /**
     * 初始化下载按钮
     */
  protected void initDownloadView(){
  	// Assigns svView, which hideView later hides; its scroll listener passes the vertical offset
  	// to updateTitleBarAlpha to fade the title bar.
  	svView = (CustomScrollView)findViewById(R.id.sv_coupondetails_view);
  	// Overwrites the 168 default with the scaled title bar height, so the default only applies
  	// before initDownloadView runs.
  	titlebarheight = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSTitleBar);
  	
  	svView.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(CustomScrollView scrollView, int x, int y,
					int oldx, int oldy) {
					updateTitleBarAlpha(y);
			}
		});
  	
  	downlayout = (LinearLayout)findViewById(R.id.down_coupondetails_layout);
  	
  }
  private int titlebarheight = 168;
	private float alpha = 0;
  /**
   * Fades the title bar in as the content scrolls under it. With a titlebarheight of 168, y=84
   * gives alpha 0.5 and y=168 gives 1. Past the bar height the bar is set fully opaque, but the
   * alpha field is not updated there, so it keeps the last fraction it held.
   */
  private void updateTitleBarAlpha(int y){		
    	if (y <= titlebarheight)
    	{    

    		alpha = (float) y / titlebarheight ;
    		setAlphaTitleBar(alpha);
    	}else if (y <= 0){

    		setAlphaTitleBar(0);
    	}else if (y >titlebarheight && alpha < 1)
    	{
    		setAlphaTitleBar(1);
    	}
    }
  /**
   * 获取详情信息数据
   */
  protected void getCouponInfo() 
  {

  }
  
  /**
   * 判断couponId是否存在
   */
  protected boolean checkCouponId() 
  {
  	// Always returns true here, so every coupon id is accepted unless this method is overridden.
  	return true;
  }
    
  protected void getData() 
  {
    	
  }
  
  /**
   * 获取最近门店显示数据
   *
   * @param couponId
   */
  protected void getNearestShopBranch(String couponId) {    
  	// Reads the shared location from LocationHelper; the same tLocation is later used by
  	// updateNearestShopView to compute the distance.
  	tLocation = LocationHelper.tlocation;
  	NetWorkHttpHelper.getInstance().getHttpNearestShopbranch(couponId, tLocation, 
  			new HttpHelperCallBack() {
  		
  		@Override
  		public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
  			// Only status 1 is handled; any other status leaves the nearest-shop panel unchanged.
  			if (returnJsonData.getStatus() == 1) {
  				requestBackNearestShopbranch(returnJsonData);
  			}
  		}
  	});
  }
  
  /**
   * 处理最近门店显示返回数据
   *
   * @param returnJsonData
   */
  private void requestBackNearestShopbranch(ReturnJsonData returnJsonData) {

      // The reply data is turned into a string and parsed; if parsing yields null,
      // updateNearestShopView does nothing and the map is not updated.
      String shopBranchInfo = returnJsonData.getData().toString();
      nearShopBranch = Json_Data_Info.NearestShopBranch_Json(shopBranchInfo);
      updateNearestShopView();
      
      if (nearShopBranch != null) {
				nearestShopView.updateMap(nearShopBranch.getShopBranch());
			}
  }

  private void changeSelectView(int checkedId) {
  	
  	// The panels are cleared only when all three are bound. A checked id that matches no case
  	// therefore leaves every panel hidden.
  	if (shopDescView != null && nearestShopView != null && usageView != null) {
  		shopDescView.setVisibility(View.GONE);
  		nearestShopView.setVisibility(View.GONE);
  		usageView.setVisibility(View.GONE);
		}
  	
    switch (checkedId) {
    case R.id.rb_coupondetails_shopdesc:
    	shopDescView.setVisibility(View.VISIBLE);
      break;
    case R.id.rb_coupondetails_address:
    	nearestShopView.setVisibility(View.VISIBLE);
      break;
    case R.id.rb_coupondetails_details:
    	usageView.setVisibility(View.VISIBLE);
      break;
    }
  }
  
  /**
   * 处理界面元素显示
   */
  protected void updateView() {
    	
  }
  
  /**
   * 商家下其他数据显示
   */
  protected void updateShopCouponsView(){
  	
  }
    
  /**
   * 更新最近门店视图数据
   */
  private void updateNearestShopView(){
  	// The view, the parsed reply and its shop branch must all be non-null; otherwise the panel
  	// keeps its previous contents.
  	if (nearestShopView != null && nearShopBranch != null &&
  			nearShopBranch.getShopBranch() != null) {
  		nearestShopView.setShopName(nearShopBranch.getShopBranch().getTitle());
  		nearestShopView.setDistance(tLocation, nearShopBranch.getShopBranch());
  		nearestShopView.setAddress(nearShopBranch.getShopBranch().getAddress());
  		nearestShopView.setPhone(nearShopBranch.getShopBranch().getPhone());
  		nearestShopView.setOpenTime(nearShopBranch.getShopBranch().getOpenTime());  
  		nearestShopView.setAllShop(nearShopBranch.getShopBranchesCount());
		}
  }
  
  /**
   * 更新快券详情界面
   */
  protected void updateDetails(){
  	
  }
  /**
   * Empty here; handler message 1 calls it with a null tag.
   */
  protected void clickShopCoupons(Object tag) {
  	
  }  
    
  /**
   * Does nothing before initDownloadView has bound svView.
   */
  protected void scrollToTop() {
  	if (svView != null) {
  		svView.scrollTo(0, 0);
		}
	}
  
  /**
   * 更新快券图片
   */
  protected void updateHeaderImages(){
  	
  }

  /**
   * 更新下载按钮
   * @param type 下载按钮类型
   */
	protected void updateDownload(int type) {
		// Types 0 and 10006 remove the scroll padding and animate the bar away, and types 10001 to
		// 10003 build a fresh bar for that type; any other type leaves the bar as it is.
		switch (type) {
		case 0:
		case 10006:
			DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, 0, svView);
			hideDownLoadLayout();
			break;
		case 10001:
		case 10002:
		case 10003:
			initDownView(type);
			break;
		}
	}

	protected void checkIsCloseCard() {
		// With zero cards, the user info is refreshed first and the count is checked again in the
		// callback: more than zero continues the download, and still zero opens the bind-card
		// dialog. A non-zero count continues at once.
		if (UserCenter.getInstance().getCardNum() == 0) {
			UserCenter.getInstance().updateUserInfo(new UpdateNumCallBack() {

				@Override
				public void onUpdateNum() {
					if (UserCenter.getInstance().getCardNum() > 0) {
						requestSuccessDown();
					} else {
						toNewBindCard();
					}
				}
			});
		} else {
			requestSuccessDown();
		}
	}
	
	private void initDownView(int type) {
		// Existing children are cleared first, so repeated updateDownload calls replace the bar
		// instead of stacking bars.
		downlayout.removeAllViews();
		System.gc();
		
		downview = new QuickquanDownView(this, type, R.layout.include_coupondetails_bottom_downloadone, 
				new QuickQuanCallBack(){
			@Override
			public void onCallback(int Type) {
				// Only callback type 0 starts a download; other types are ignored.
				if (Type == 0) {
					downLoad();
				}
			}    		
    	});
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);		
		downlayout.addView(downview, lp);
		showDownLoadLayout();
	}
	
	/**
   * 下载Coupon
   */
	
	protected void downLoad() {		
		// A request is sent only when the login check reports true; otherwise nothing further
		// happens here.
		checkLogin(new IsLoginCallBack() {
			@Override
			public void onCallback(boolean isLogin) {				
				if (isLogin) {
					downHttpRequest();
				}
			}
		});
  }

	protected void downHttpRequest() {
		
	}

	/**
	 * Both toggles are no-ops until initDownView has created downview.
	 */
	protected void downBtnUnClickAble() {
		if (downview != null) {
			downview.btnUnClickAble();
		}
	}

	protected void downBtnClickAble() {
		if (downview != null) {
			downview.btnClickAble();
		}
	}
	
	protected void requestSuccessDown() {
		
	}
	
	protected void toTutorialActivity() {
		ActivityHelper.ToTutorialActivity(this);
		
	}

	protected void toHomeActivity() {
		
		ActivityHelper.ToMainClearTopActivity(this);		
	}
	
	private void showDownLoadLayout(){
		// The bar slides up by its own scaled height while fading from 0 to 1 over 500 ms with
		// deceleration. Bottom padding is added to the scroll view only after the animation ends,
		// reserving room for the bar.
		int height = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCDetailsDownBtnH);
		Animation animationY = new TranslateAnimation(0,0,height,0);
		Animation alphaAnimation = new AlphaAnimation(0,1);
		AnimationSet set = new AnimationSet(true);
		
		set.addAnimation(animationY);
		set.addAnimation(alphaAnimation);
		
		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(500);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSCDetailsDownBtnPB, svView);
			}
		});
		downlayout.setVisibility(View.VISIBLE);
		downlayout.startAnimation(set);
		System.gc();
	}
	
	/**
	 * Runs only when a download view exists; it plays the feedback animation and then posts
	 * message 5 with no delay. Message 5 hides downview and empties downlayout, but the visibility
	 * of downlayout itself is not changed.
	 */
	private void hideDownLoadLayout(){
		if (downview != null) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.btn_feedback_anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				  public void onAnimationEnd(Animation animation) {
					  detailsHandler.sendEmptyMessageDelayed(5, 0);
				  }

				  public void onAnimationRepeat(Animation animation) {
				  }

				  public void onAnimationStart(Animation animation) {
				  }
			});
			downview.startAnimation(anim);
		}
	  	
	  }
	
	  /**
	   * Puts the screen back into its loading state; see hideView for which sections are hidden
	   * again.
	   */
	  protected void updateCouponLoading(){
		  hideView();
		  showProgress();
	  }
	  
		/**商家详情*/
		private void toShopBranchListActivity(){
				
				// The branch list needs a shop id from the parsed reply; without one, the tap is
				// ignored.
				if (nearShopBranch != null && nearShopBranch.getShopId() != null) {
					ActivityHelper.To_ShopBranchListActivity(this, nearShopBranch.getShopId());
				}		
			
		}
		
		/**
		 * type is the dialog button index: 0 does nothing, and 1 opens the new-bind screen for
		 * mode 1 or the unbind screen for mode 2. toNewBindCard passes mode 1, and the 500058
		 * error dialog passes mode 2.
		 */
		protected void toBind(int type, int mode){
			if (type == 0) {
			} else if (type == 1) {
				if(mode == 1){
					ActivityHelper.ToOpenCardDownNewBindActivity(this);
				}else if(mode == 2){
					ActivityHelper.ToOpenCardDownUnBindActivity(this);
				}
			}
		}

		protected void toNewBindCard(){
			// Dialog offering to bind a card; its button index is passed on to toBind with mode 1.
			DialogNormalDouble dialogDouble = new DialogNormalDouble();
			dialogDouble.showDialog(this, new QuickQuanCallBack() {
				@Override
				public void onCallback(int Type) {
					
					toBind(Type,1);
				}
			}, true, false,
					getResources().getString(R.string.DialogTitleAlertDSuccessBind),
					getResources().getString(R.string.DialogContentAlertDSuccessBind),
					getResources().getString(R.string.DialogBtnOneDSuccessBind),
					getResources().getString(R.string.DialogBtnTwoDSuccessBind)
					);
		}
		
		protected void toNewBindSuccess(){
			
		}
		
		protected void toUnBindSuccess(){
			
		}
		
		/**
		 * Returns true when the status was answered with a dialog: 500058 asks the user to bind,
		 * while 804 or 500048, and 805, show download alerts with different titles. Any other
		 * status returns false so the caller can handle it.
		 */
		protected boolean error_DownloadCoupon(ReturnJsonData returnJsonData) {
			boolean isDeal = false;
			if (returnJsonData.getStatus() == 500058) {
				isDeal = true;
				
				DialogNormalDouble dialogDouble = new DialogNormalDouble();
				dialogDouble.showDialog(this, new QuickQuanCallBack() {
					@Override
					public void onCallback(int Type) {
						 
						toBind(Type,2);
					}
				}, true, false,"",
						getResources().getString(R.string.DialogTitleAlertNeedBind),
						getResources().getString(R.string.DialogBtnOneNeedBind),
						getResources().getString(R.string.DialogBtnTwoNeedBind)
						);
				
			}else if (returnJsonData.getStatus() == 804||
					returnJsonData.getStatus() == 500048) {
				isDeal = true;
								
				DialogNormalDouble dialogDouble = new DialogNormalDouble();
				dialogDouble.showDialog(this, new QuickQuanCallBack() {
					@Override
					public void onCallback(int Type) {
						 
						downAlertType(Type);
					}
				}, true, false, "",
						getResources().getString(R.string.DialogTitleDownAlertOnly),
						getResources().getString(R.string.DialogBtnOneDownAlert),
						getResources().getString(R.string.DialogBtnTwoDownAlert)
						);
				
			}else if (returnJsonData.getStatus() == 805) {
				isDeal = true;

				DialogNormalDouble dialogDouble = new DialogNormalDouble();
				dialogDouble.showDialog(this, new QuickQuanCallBack() {
					@Override
					public void onCallback(int Type) {
						 
						downAlertType(Type);
					}
				}, true, false, "",
						getResources().getString(R.string.DialogTitleDownAlertUnused),
						getResources().getString(R.string.DialogBtnOneDownAlert),
						getResources().getString(R.string.DialogBtnTwoDownAlert)
						);
			}
			return isDeal;
		}

		/**
		 * Button 1 opens the downloaded coupons list; button 0 and any other value do nothing.
		 */
		private void downAlertType(int type){
			if (type == 0) {

			} else if (type == 1) {
				toMyCouponActivity();
			}
		}
		
		private void toMyCouponActivity(){
			ActivityHelper.ToDownloadedCouponActivity(this, 0);
		}
}
