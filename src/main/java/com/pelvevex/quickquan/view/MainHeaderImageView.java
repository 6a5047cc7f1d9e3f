/*
 * Drives an auto-scrolling banner carousel in an AdvPager, with a row of dot indicators below it.
 * Either initViewPager overload builds the pages: the no-argument one uses home banners from
 * EventCouponHelper, and the other uses image URLs passed to updatePlaceHolder. Each overload then
 * fills the dot group and starts a background thread that posts the current index to viewHandler,
 * pausing four seconds between posts, or six after a banner touch. The handler moves the pager on
 * the creating thread, and GuidePageChangeListener records the selected page and recolours the
 * dots. onSingleTouch maps that selected index into showBannersList to open the tutorial or coupon
 * details screen.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.Home_Head_ImageList_Adapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.EventCouponHelper;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.EventInfo.Banners;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint({ "ClickableViewAccessibility", "HandlerLeak" })
public class MainHeaderImageView implements AdvPager.OnSingleTouchListener {

	private Context context = null;
	private Activity activity = null;
	private Intent intent = null;
	private View head_viewpager = null;

	private ImageView[] imageViews = null;
	private ImageView ivPlaceHolder = null;
	private SimpleDraweeView draweeIvShopLogo = null;
	private ImageView imageView = null;
	private AdvPager advPager = null;
	// Index of the next page the scroll thread posts; whatOption keeps it in
	// 0..imageViews.length-1.
	private AtomicInteger what = new AtomicInteger(0);

	// Cleared through setIsContinue to stop posting; volatile because the scroll thread reads it.
	private volatile boolean isContinue = true;
	// Each initViewPager call interrupts the previous thread before starting its own, so only the
	// newest loop keeps posting.
	private Thread advThread = null;
	// Set through setIsTouchBanner; the scroll thread then adds one extra two-second pause and
	// clears it.
	private volatile boolean isTouchBanner = false;
	// Last index reported by onPageSelected, used by onSingleTouch to pick the banner.
	private int pageSelected = 0;
	// Status bar height, subtracted from the header height for the placeholder and page heights.
	private int barHeight = 0;

	// Banner models in the same order as the home pages, so a page index maps to its banner; the
	// URL-based overload leaves it empty.
	private List<Banners> showBannersList = null;
	// Passed to ImageViewUtil to choose the pager's aspect ratio; only the three-argument
	// constructor sets it, otherwise it stays 0.
	private int type = 0;

	// Used when the carousel lives in the activity layout; it shows the placeholder at once, so
	// iv_home_placeHolder must already be in the activity.
	public MainHeaderImageView(Activity activity, Context context, Intent intent) {
		this.activity = activity;
		this.context = context;
		this.intent = intent;
		this.type = 5;
		this.barHeight = ScreenUtil.getBarHeight(context);
		this.initPlaceHolder();
	}

	// Looks views up inside head_viewpager instead of the activity, does not show the placeholder,
	// and leaves type at 0.
	public MainHeaderImageView(Activity activity, Context context, Intent intent, View head_viewpager) {
		this.activity = activity;
		this.head_viewpager = head_viewpager;
		this.context = context;
		this.intent = intent;
		this.barHeight = ScreenUtil.getBarHeight(context);
	}

	/** 初始化滚动条占位置 **/
	public void initPlaceHolder() {
		ivPlaceHolder = (ImageView) activity.findViewById(R.id.iv_home_placeHolder);
		DeviceSizeUtil.getInstance().setHeight(ivPlaceHolder, Scale.HSCouponDetailsHeadH - barHeight);
		ivPlaceHolder.setVisibility(View.VISIBLE);
	}

	/** 更新滚动条占位置 **/
	public void updatePlaceHolder(List<String> arrImages) {
		ivPlaceHolder.setVisibility(View.GONE);
		initViewPager(initDetailsImages(arrImages));
	}

	/** 更新商家Logo图片 **/
	public void updateShopLogo(String imgUrl) {
		draweeIvShopLogo = (SimpleDraweeView) activity.findViewById(R.id.fresco_iv_shoplogo);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCDetailsShopLogoHW, Scale.HSCDetailsShopLogoHW,
				draweeIvShopLogo);
		DeviceSizeUtil.getInstance().setMargins(draweeIvShopLogo, 1, Scale.HSCDetailsShopLogoMLB, 0, 0,
				Scale.HSCDetailsShopLogoMLB);
		FrescoImageHelper.LoadImage(draweeIvShopLogo, imgUrl);
	}

	/** 初始化ViewPager **/
	public void initViewPager() {
		ViewGroup group = null;
		if (head_viewpager == null) {
			advPager = (AdvPager) activity.findViewById(R.id.home_header_viewpager);
			group = ((ViewGroup) activity.findViewById(R.id.home_header_hot_viewgroup));
		} else {
			advPager = (AdvPager) head_viewpager.findViewById(R.id.home_header_viewpager);
			group = ((ViewGroup) head_viewpager.findViewById(R.id.home_header_hot_viewgroup));
		}
		if (group != null)
			group.removeAllViews();
		ImageViewUtil.reSet_ViewPager_Aspect_Ratio(activity, advPager, 0, type);
		List<View> advPics = new ArrayList<View>();
		// Reset before init_HomeBanners appends to it, so banners from an earlier call do not
		// shift the page-to-banner mapping.
		showBannersList = new ArrayList<Banners>();
		init_HomeBanners(advPics);// 首页添加会动态变化的banners
		// One dot per page; the first starts white to match page 0.
		imageViews = new ImageView[advPics.size()];
		for (int i = 0; i < advPics.size(); i++) {
			imageView = new ImageView(activity);
			int hot_width = (int) activity.getResources().getDimension(R.dimen.main_home_header_hot_width);
			int hot_height = (int) activity.getResources().getDimension(R.dimen.main_home_header_hot_height);
			int hot_padding = (int) activity.getResources().getDimension(R.dimen.main_home_header_hot_padding);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(hot_width, hot_height));
			imageView.setPadding(hot_padding, 0, hot_padding, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setImageResource(R.drawable.white_dot);
			} else {
				imageViews[i].setImageResource(R.drawable.dark_dot);
			}
			group.addView(imageViews[i]);
		}
		advPager.setAdapter(new Home_Head_ImageList_Adapter(advPics));
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Interrupting the old thread makes its loop condition fail, so two loops do not post to
		// the same pager.
		if (advThread != null)
			advThread.interrupt();
		advThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Loops until interrupted or the activity finishes; each pass posts the current
				// index, then whatOption advances it and sleeps.
				while (!Thread.currentThread().isInterrupted() && !activity.isFinishing()) {
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		});
		advThread.start();
	}

	/** 初始化ViewPager **/
	public void initViewPager(List<View> tempadvPics) {
		ViewGroup group = null;
		if (head_viewpager == null) {
			advPager = (AdvPager) activity.findViewById(R.id.home_header_viewpager);
			group = ((ViewGroup) activity.findViewById(R.id.home_header_hot_viewgroup));
		} else {
			advPager = (AdvPager) head_viewpager.findViewById(R.id.home_header_viewpager);
			group = ((ViewGroup) head_viewpager.findViewById(R.id.home_header_hot_viewgroup));
		}

		DeviceSizeUtil.getInstance().setPaddings(group, 0, 0, 0, Scale.HSCDetailsHeadDotMB);
		DeviceSizeUtil.getInstance().setHeight(advPager, Scale.HSCouponDetailsHeadH);
		if (group != null)
			group.removeAllViews();

		List<View> advPics = new ArrayList<View>();
		if (tempadvPics != null)
			advPics.addAll(tempadvPics);

		// Emptied so onSingleTouch finds no banner for these pages and ignores taps on them.
		showBannersList = new ArrayList<Banners>();
		imageViews = new ImageView[advPics.size()];
		// One LayoutParams object is shared by all dots; DeviceSizeUtil then sets each dot's size
		// and padding.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < advPics.size(); i++) {
			imageView = new ImageView(activity);
			imageView.setLayoutParams(llp);
			DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCouponDetailsHeadDotHW, Scale.HSCouponDetailsHeadDotHW,
					imageView);
			DeviceSizeUtil.getInstance().setPaddings(imageView, Scale.HSCouponDetailsHeadDotP,
					Scale.HSCouponDetailsHeadDotP, Scale.HSCouponDetailsHeadDotP, Scale.HSCouponDetailsHeadDotP);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setImageResource(R.drawable.white_dot);
			} else {
				imageViews[i].setImageResource(R.drawable.dark_dot);
			}
			group.addView(imageViews[i]);
		}
		advPager.setAdapter(new Home_Head_ImageList_Adapter(advPics));
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		if (advThread != null)
			advThread.interrupt();
		advThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted() && !activity.isFinishing()) {
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		});
		advThread.start();
	}

	/** * 首页添加会动态变化的banners **/
	private List<View> init_HomeBanners(List<View> advPics) {
		List<Banners> homeBanners = EventCouponHelper.get_HomeBanners(context);
		if (homeBanners != null) {
			for (int i = 0; i < homeBanners.size(); i++) {
				ImageView tempImage = new ImageView(context);
				setImageStyle(tempImage);

				String banner_type = homeBanners.get(i).getType();
				int local_background_info = homeBanners.get(i).getLocal_drawable_id();
				String imgUrl = homeBanners.get(i).getImgUrl();
				if (banner_type != null
						&& (banner_type.equals(AppEnvironment.Event_Type_Tutorial) || banner_type
								.equals(AppEnvironment.Event_Type_Coupon))) {
					if (local_background_info != 0) {
						imgUrl = "drawable://" + local_background_info;
					}
					setBackgroundImage(tempImage, imgUrl);
					advPics.add(tempImage);
					showBannersList.add(homeBanners.get(i));
				}
			}
			return advPics;
		} else
			return advPics;
	}

	/** * 初始化优惠券详情图片链接 **/
	private List<View> initDetailsImages(List<String> arrImages) {
		List<View> advPics = new ArrayList<View>();
		if (arrImages != null) {
			for (int i = 0; i < arrImages.size(); i++) {
				SimpleDraweeView draweeTempImage = new SimpleDraweeView(context);
				int width = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSPMW);
				int height = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCouponDetailsHeadH - barHeight);
				draweeTempImage.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				String imgUrl = arrImages.get(i);
				draweeTempImage.setHierarchy(FrescoImageHelper.getHierarchyPlaceHolderImage(context));
				FrescoImageHelper.LoadImage(draweeTempImage, imgUrl);
				advPics.add(draweeTempImage);
			}
			return advPics;
		} else
			return advPics;
	}

	private void setImageStyle(ImageView tempImage) {
		tempImage.setScaleType(ImageView.ScaleType.CENTER);
		DeviceSizeUtil.getInstance().setHeight(tempImage, Scale.HSCouponDetailsHeadH - barHeight);
	}

	// Skips null or empty URLs and swallows loader exceptions, so one bad banner leaves a blank
	// page instead of stopping the build.
	private void setBackgroundImage(ImageView tempImage, String imgUrl) {
		try {
			if (imgUrl == null || "".equals(imgUrl))
				return;
			SingleImageLoaderHelper.loadSingleImage(tempImage, imgUrl);
		} catch (Exception e) {
		}
	}

	// advPager is set only by initViewPager, so that must run first.
	public void init_AdvPager_TouchListener(View.OnTouchListener ontouchlistener) {
		advPager.setOnTouchListener(ontouchlistener);
	}

	public void setIsContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	public void setIsTouchBanner(boolean isTouchBanner) {
		this.isTouchBanner = isTouchBanner;
	}

	/** 切换到指定的轮播页 **/
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			pageSelected = arg0;
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setImageResource(R.drawable.white_dot);
				if (arg0 != i) {
					imageViews[i].setImageResource(R.drawable.dark_dot);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/** 轮播切换点 **/
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-imageViews.length);
		}
		sleepTime();
	}

	/** 停留时间 **/
	private void sleepTime() {
		try {
			Thread.sleep(4000);
			if (isTouchBanner) {
				Thread.sleep(2000);
				isTouchBanner = false;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// Registers this object as the pager's single-touch handler, so taps reach onSingleTouch.
	public void init_OnClickImageListener(View.OnClickListener listener) {
		advPager.setOnSingleTouchListener(this);
	}

	@Override
	public void onSingleTouch() {
		try {
			if (showBannersList != null && pageSelected < showBannersList.size()) {
				Banners tempBanners = showBannersList.get(pageSelected);
				if (tempBanners != null && tempBanners.getType() != null) {
					String banner_type = tempBanners.getType();
					if (banner_type.equals(AppEnvironment.Event_Type_Tutorial)) {
						ActivityHelper.ToTutorialActivity(activity);
					} else if (banner_type.equals(AppEnvironment.Event_Type_Coupon)) {
						String cid = tempBanners.getId() != null ? tempBanners.getId() : init_defaultCouponId(tempBanners);
						Coupon coupon = EventCouponHelper.init_CouponInfo(cid, EventCouponHelper.Event_Coupon);
						ActivityHelper.To_Coupon_DetailsActivity(activity, coupon, intent, false);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	// bg_mycombi_bottomred gives Event_Coupon_NNP; every other drawable id gives Event_Coupon.
	private String init_defaultCouponId(Banners tempBanners) {
		String defaultCouponId = EventCouponHelper.Event_Coupon;
		switch (tempBanners.getLocal_drawable_id()) {
		case R.drawable.bg_mycombishare:
			defaultCouponId = EventCouponHelper.Event_Coupon;
			break;

		case R.drawable.bg_mycombi_bottomred:
			defaultCouponId = EventCouponHelper.Event_Coupon_NNP;
			break;
		default:
			break;
		}
		return defaultCouponId;
	}
}
