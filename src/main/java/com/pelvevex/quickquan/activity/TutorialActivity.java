/*
 * Runs a paged tutorial in a ViewPager with a row of indicator dots under it. Intent extras decide
 * the page set: without a successful download it shows four pages, and with one it skips the first
 * two and uses the "nonum" images for the remaining two. onCreate reads the extras first, because
 * the page count depends on them, then builds the pages, then the dots, which are sized from the
 * page list. Page changes move the highlighted dot and hide the row on the last page. The back key
 * only works on the last page, and tapping the last page's image closes the tutorial. On creation
 * it also clears the shared-preference flag that marks the tutorial as pending and notifies
 * registered listeners.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.TutorialVPageAdapter;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ExitApplication;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class TutorialActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	//布局块
	private ViewPager vp;
	// Receives the page views together with the download flag, shop id and "from My" flag read
	// from the intent.
	private TutorialVPageAdapter vpAdapter;
	private List<View> views;
	// Holds the page-four image: initSize resizes this field and onClick reacts to its id.
	private ImageView tutorialImageView;
	private ImageView page_Four_Close_Image;
	
	//底部点
	private LinearLayout ll;
	// One dot per page, taken from the first children of the tutorial_ll layout.
	private ImageView[] dots;
	//记录当前选中位置
	private int currentIndex;
	
	// With no extras these defaults apply, giving the full four-page tutorial.
	private boolean isDownloadSuccess=false;
	private boolean isMyToTutorial=false;
	private String shopId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		ExitApplication.getInstance().addActivity(this);
		init_BundleInfo();
		initViews();
		initDots();
		hideTutorHot();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.view_null);
		System.gc();
	}
	
	/**
	 * 初始化传递过来的数据
	 */
	private void init_BundleInfo(){
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null) {
			isDownloadSuccess=bundle.getBoolean(AppEnvironment.Key_IsDownloadSuccess, false);	//是否下载成功
			isMyToTutorial=bundle.getBoolean(AppEnvironment.Key_IsMyToTutorial, false);				//判断是否从我的进入
			shopId=bundle.getString(AppEnvironment.Key_ShopId);										//店铺ID
		}
	}
	
	/**
	 * 初始化页面
	 */
	private void initViews() {
		
		// Pages are added in display order, so the list is either pages 1, 2, 3, 4 or pages 3, 4.
		LayoutInflater inflater = LayoutInflater.from(this);
		
		views = new ArrayList<View>();
		
		//未下载成功时加载第1、2页，否则直接从第3页开始
		if (!isDownloadSuccess) {
			View viewone = inflater.inflate(R.layout.guide_page_one, null);
			ImageView one_image=(ImageView)viewone.findViewById(R.id.guide_one_image);
			one_image.setImageResource(R.drawable.tutorial_page_01);
			views.add(viewone);
			
			View viewtwo = inflater.inflate(R.layout.guide_page_two, null);
			ImageView two_image=(ImageView)viewtwo.findViewById(R.id.guide_two_image);
			two_image.setImageResource(R.drawable.tutorial_page_02);
			views.add(viewtwo);
		}
		
		//初始化教程三页 图片
		init_Tutorial_Page_Three(inflater);
		//初始化教程四页 图片
		init_Tutorial_Page_Four(inflater);
		
		//初始化Adapter
		vpAdapter = new TutorialVPageAdapter(views,this,isDownloadSuccess,shopId,isMyToTutorial);
		
		// The pager is wired only after every page view is in the list that the adapter was given.
		vp = (ViewPager) findViewById(R.id.tutorial_viewpager);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);
		
	}
	
	/**
	 * 初始化教程三页 图片
	 */
	private void init_Tutorial_Page_Three(LayoutInflater inflater){
		View viewthree = inflater.inflate(R.layout.guide_page_three, null);
		views.add(viewthree);
		// This local variable shadows the field, so the field keeps pointing at the page-four
		// image set later.
		ImageView tutorialImageView=(ImageView)viewthree.findViewById(R.id.guide_three_image);
		if (tutorialImageView!=null) {
			if (isDownloadSuccess) {
				tutorialImageView.setImageResource(R.drawable.tutorial_nonum_page_03);
			}else {
				tutorialImageView.setImageResource(R.drawable.tutorial_page_03);
			}
		}
	}
	
	/**
	 * 初始化教程四页 图片
	 */
	private void init_Tutorial_Page_Four(LayoutInflater inflater){
		View viewfour = inflater.inflate(R.layout.guide_page_four, null);
		// The field must be assigned before initSize, which resizes whatever the field points to.
		tutorialImageView=(ImageView)viewfour.findViewById(R.id.guide_four_image);
		page_Four_Close_Image=(ImageView)viewfour.findViewById(R.id.guide_four_close_image);
		page_Four_Close_Image.setVisibility(View.VISIBLE);
		if (tutorialImageView!=null) {
			if (isDownloadSuccess) {
				initSize(R.drawable.tutorial_nonum_page_04);
				tutorialImageView.setImageResource(R.drawable.tutorial_nonum_page_04);
			}else {
				initSize(R.drawable.tutorial_page_04);
				tutorialImageView.setImageResource(R.drawable.tutorial_page_04);
			}
			tutorialImageView.setOnClickListener(this);
		}
		// Page four is added after page three, so it is always the last page and the one the
		// back-key and dot-hiding rules treat as final.
		views.add(viewfour);
	}
	
	/**
	 * Imageview 大小处理
	 * @param id
	 */
	private void initSize(int id) {
		int[]mSize = ImageViewUtil.get_Image_reSize(this, id);
		ImageViewUtil.change_Image_Size(tutorialImageView, mSize);
	}

	/**
	 * 初始化底部圆点
	 */
	private void initDots() {
		ll = (LinearLayout) findViewById(R.id.tutorial_ll);
		//dots的长度 根据views的长度
		dots = new ImageView[views.size()];
		//下载成功时只保留前两个圆点
		if (isDownloadSuccess&&ll!=null&&ll.getChildCount()>2) {
			// When the download succeeded, only two pages exist, so every dot from index 2 onward
			// is hidden and two remain.
			for (int i = 2; i < ll.getChildCount(); i++) {
				((ImageView)ll.getChildAt(i)).setVisibility(View.GONE);
			}
		}
		// 循环取得小点图片
		for (int i = 0; i < views.size(); i++) {
			// Dots are the first views.size() children of the row, so the layout has to contain at
			// least that many ImageView children.
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}
		
		currentIndex = 0;
		// A disabled dot marks the current page; all others are enabled.
		dots[currentIndex].setEnabled(false);
		initDotSize();
	}
	
	
	/**
	 * 设置当前的引导页 
	 */
	private void setCurrentDot(int position) {
		// Ignores out-of-range positions and reselecting the current page, so the two dots swapped
		// below always differ.
		if (position < 0 || position > views.size() - 1 || currentIndex == position) {
			return;
		}
		// With two pages, selecting position 1 (views.size() - 1) hides the dot row, and moving
		// back to 0 shows it again.
		hide_LastPage_Dot(position);
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		
		currentIndex = position;
		initDotSize();
	}
	
	/**
	 * 判断是否为最后一页,最后一页则隐藏圆点
	 * @param position
	 */
	private void hide_LastPage_Dot(int position){
		if (ll!=null&&position==views.size()-1) {
			ll.setVisibility(View.GONE);
		}else{
			ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化底部圆点大小
	 */
	private void initDotSize() {
		// The current dot gets the click size and every other dot the unclick size; sizes are read
		// from dimension resources on each call.
		int dotsize=(int)getResources().getDimension(R.dimen.tutorial_dot_unclick_size);
		int tempdotsize=dotsize;
		for (int i = 0; i < dots.length; i++) {
			ViewGroup.LayoutParams para= dots[i].getLayoutParams();
			tempdotsize=dotsize;
			if (currentIndex==i) {
				tempdotsize=(int)getResources().getDimension(R.dimen.tutorial_dot_click_size);
			}
			para.width=tempdotsize;
			para.height=tempdotsize;
			dots[i].setLayoutParams(para);
		}
	}

	
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		//设置底部小点选中状态
		setCurrentDot(position);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed unless the current page is the last: index 1 when only two pages
		// exist, index 3 with four. Returning false without calling super keeps the activity from
		// starting the back action.
		if (keyCode==KeyEvent.KEYCODE_BACK&&(isDownloadSuccess?(currentIndex!=1):(currentIndex!=3))) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the page-four image has this activity as its click listener, so it is the only way
		// to close the tutorial by tapping.
		case R.id.guide_four_image:
			goback();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 关闭教程页
	 */
	private void goback(){
		finish();
	}
	
	/**
	 * 隐藏我的页面热点
	 */
	private void hideTutorHot(){
		// Stores false under the tutorial-show key, then calls both listener hooks so other
		// screens can update their tutorial and "My" markers.
		SharedPreferencesUtil.getInstance().setStatus_SharedPreference(AppEnvironment.SharedP_Key_TutorialIsShow, false);
		CustomListenerHelper.getInstance().TutorialChange();
		CustomListenerHelper.getInstance().MainMyNewChange();
	}
	
}
