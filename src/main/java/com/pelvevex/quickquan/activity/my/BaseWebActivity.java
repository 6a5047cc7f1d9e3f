package com.pelvevex.quickquan.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.FlagNewCenter;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.activity.CombiCouponDetailsActivity;
import com.pelvevex.quickquan.activity.CouponDetailsActivity;
import com.pelvevex.quickquan.model.CombiCoupon;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.view.ProgressWebView;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends BaseActivity 
{
	/**
	 * Holds the latest created instance. It is set at the end of onCreate, is null until the
	 * first one and is cleared when that instance is destroyed.
	 */
	private static BaseWebActivity instence;
	
	private ProgressWebView webViAgreement;
	private String strTopicUrl = "";
	/**
	 * Text after the last '=' of the URL; set only for the tutorial title and null otherwise.
	 */
	private String targerid;
	/**
	 * Value of the couponType query parameter, set under the same condition; the value "coupon"
	 * selects the single-coupon screen.
	 */
	private String targetType;
	

	public static BaseWebActivity getInstence()
	{
		return instence;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
	
		this.getTopicUrl();
		
		this.initView();
		
		this.loadingTopicUrl();
		
		instence = this;
	}
	

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	
	@Override
	protected void onDestroy() 
	{
		// Checked so that destroying an older instance doesn't clear a newer one that replaced it.
		if (instence == this)
		{
			instence = null;
		}
		super.onDestroy();
	}
		
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// 返回键监听
		boolean isSuper = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// Web history is unwound one page per press, and only at the first page does Back
			// close the activity.
			if (webViAgreement.canGoBack()) 
			{
				webViAgreement.goBack();
			}
			else
			{
				this.goBack();
			}

		} 
		else 
		{
			isSuper = super.onKeyDown(keyCode, event);
		}

		return isSuper;
	}
	
	
	@Override
	public void onClick(final View v) 
	{
		switch (v.getId()) 
		{
			case R.id.title_left_back_image:
				if (webViAgreement.canGoBack()) 
				{
					webViAgreement.goBack();
				}
				else
				{
					this.goBack();
				}
				break;
	
		}
	}
	

	/**
	 * 获取传递对应的URL
	 */
	private void getTopicUrl()
	{
		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle != null)
		{
			if (bundle.getString(AppEnvironment.Key_TopicUrl) != null)
			{
				strTopicUrl = bundle.getString(AppEnvironment.Key_TopicUrl);
				if(bundle.getString(AppEnvironment.Key_TopicTitle).equals("新手指南")){
					
					//清除“新手指南”红点提示
					FlagNewCenter.getInstance().clearFlagNew(AppEnvironment.SPKey_FlagNewTutorial);
					
					System.out.println("URL:"+strTopicUrl);
					// For "...?couponType=coupon&id=42" this yields "42". With no '=' at all,
					// lastIndexOf gives -1 and the whole URL is kept.
					targerid = strTopicUrl.substring(strTopicUrl.lastIndexOf("=")+1);
					System.out.println("目标ID:"+targerid);
					// Adding 11 skips "couponType=" (10 letters plus '='), and the value ends at
					// the next '&' or at the end of the URL. For the example above this gives "coupon".
					int typeStart = strTopicUrl.lastIndexOf("couponType")+11;
					int typeEnd = strTopicUrl.indexOf("&", typeStart);
					targetType = strTopicUrl.substring(typeStart, typeEnd < 0 ? strTopicUrl.length() : typeEnd);
					System.out.println("类型："+targetType);
					
				}
			}
		}
	}


	
	public void initView()
	{
		this.initWebView();
	}
	
	
	private void initWebView()
	{
		webViAgreement = (ProgressWebView)findViewById(R.id.webVi_agreement);
		
		WebSettings webSettings = webViAgreement.getSettings();
		//设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		 webViAgreement.setWebViewClient(new webViewClient());
	}
	
	
	/**
	 * 加载专题页面
	 */
	private void loadingTopicUrl()
	{
		//加载url
		if (strTopicUrl != null && !strTopicUrl.equals("")) 
		{
			// Nothing loads when no URL extra was given, which leaves the page blank.
			webViAgreement.loadUrl(strTopicUrl);
		}	
	}
	

	class webViewClient extends WebViewClient{     
	    @Override          
	    public boolean shouldOverrideUrlLoading(WebView view, String url){                   
	        if (!url.equals("qk://coupon")) 
	        { 
	            view.loadUrl(url);            
	        }
	        else 
	        {
	            // Reloads the current page, then leaves it for the details screen.
	            view.reload(); 
	            
	            // 进入详情页
	            overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
				
	            
				Intent intent;
				
				Bundle mBundle = new Bundle();
				
				// Outside the tutorial page targetType is null, so this falls through to the
				// combined-coupon screen with a null id.
				if("coupon".equals(targetType))
				{
					intent = new Intent(BaseWebActivity.this, CouponDetailsActivity.class);
					
					Coupon coupon = new Coupon();
					coupon.setId(targerid);
									
					mBundle.putParcelable(AppEnvironment.Key_CouponDetails_Info, coupon);
				}
				else
				{
					intent = new Intent(BaseWebActivity.this, CombiCouponDetailsActivity.class);
					
					CombiCoupon combicoupon = new CombiCoupon();
					combicoupon.setId(targerid);
									
					mBundle.putParcelable(AppEnvironment.Key_CouponDetails_Info, combicoupon);
				}
									
				intent.putExtra(AppEnvironment.Key_Splash_To_CouponDetails, false);
				intent.putExtras(mBundle);
				BaseWebActivity.this.startActivity(intent);
				
				// Applied right after startActivity so this animation pair is used for opening the
				// details screen.
				overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_top);	
	        }
	        // Returning true marks every URL as handled here, so the WebView never loads one on
	        // its own.
	        return true;     
	    }          
	
	}
}
