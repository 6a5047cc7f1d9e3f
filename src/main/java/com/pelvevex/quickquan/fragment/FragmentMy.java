/*
 * Builds the account drawer page once in onCreate and returns that same view from every
 * onCreateView, so the widgets found during init stay valid when the view is recreated. The header
 * switches between the logged-in and logged-out layouts based on UserCenter state. onResume
 * refreshes the header, and refreshes the card and credit counts once UserCenter reports back.
 * Rows that need an account go through checkLogin before opening their screen. The host activity
 * must implement OnFragmentMyListener, because closing the drawer and opening the level view are
 * handed to it.
 */
package com.pelvevex.quickquan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvevex.quickquan.Interface.IsLoginCallBack;
import com.pelvevex.quickquan.Interface.UpdateNumCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.view.MyCouponItem;
import com.pelvevex.quickquan.view.MyFavoritedItem;
import com.pelvevex.quickquan.view.QuickquanMainMyLogin;
import com.pelvevex.quickquan.view.QuickquanMainMyUnLogin;

/**
 * 我的界面的Fragment
 */
public class FragmentMy extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

	private View fragView;
	private LinearLayout llLeft;
	/**
	 * Width in pixels of one quarter of the screen. initRightView sets it and uses it for the
	 * right strip, and times three for the left panel.
	 */
	private int llLeftSize = 0;
	private LinearLayout llRightBg;
	private ImageView ivRightBg;
	/**
	 * Kept as a field only because initRightView builds it; it holds the right strip's width and
	 * its alignment to the parent's right edge.
	 */
	private RelativeLayout.LayoutParams params;

	/** 浮动标题栏 */
	private FrameLayout flFloatTitlebarLayout;
	private LinearLayout llFloatTitlebarCenter;
	private ImageView ivFloatTitlebarBack;

	private QuickquanMainMyUnLogin llUnLogin; // 头部未登录信息
	private QuickquanMainMyLogin llLogin; // 头部登录信息

	public MyCouponItem itemCard; // 我的卡包
	public MyCouponItem itemCredit; // 我的积分
	public MyFavoritedItem itemFavorited; // 我的收藏
	public MyFavoritedItem itemMessage; // 我的消息
	public MyFavoritedItem itemSetting; // 我的设置
	public MyFavoritedItem itemTutorial; // 新手指南
	public MyFavoritedItem itemFeedback; // 问题反馈
	public MyFavoritedItem itemAbout; // 关于快券

	private OnFragmentMyListener mListener;

	/**
	 * Callbacks the host activity implements; this fragment neither closes the drawer nor shows
	 * the level view itself.
	 */
	public interface OnFragmentMyListener {
		public void onToLevelView();
		public void onSetLeftViewStatus();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast fails at attach time, so a host without the listener is rejected before any
			// click can reach mListener.
			mListener = (OnFragmentMyListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "**** must implement OnArticleSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflating against the view pager supplies layout params without attaching the view.
		// Building the view here rather than in onCreateView lets initView run once per fragment
		// instance.
		fragView = inflater.inflate(R.layout.fragment_my, (ViewGroup) getActivity().findViewById(R.id.viewpager_main), false);

		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view that still has a parent cannot be added again. This call removes only fragView
		// from that old parent.
		ViewGroup parent = (ViewGroup) fragView.getParent();
		if (parent != null) {
			parent.removeView(fragView);
		}
		return fragView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on each return to the page, so a login or logout done in another screen shows up in
		// the header and counts.
		updateMyUI();
		updateNumRequest(); // 发送请求更新卡/积分数量
	}

	/**
	 * Every step looks up widgets in fragView, which onCreate has already inflated before calling
	 * this.
	 */
	private void initView() {
		initMyHeaderView(); // 初始化头部视图
		initMyOtherView(); // 初始化其他视图
		initRightView(); // 初始化右侧空白控件
	}

	// =================================================================================================================
	// 右边空白区域
	// =================================================================================================================

	/** 右边空白区域 */
	private void initRightView() {

		// 设置显示层的size
		llRightBg = (LinearLayout) fragView.findViewById(R.id.ll_drawer_rightbg);
		// 显示区域控件=四分之一
		llLeftSize = DeviceSizeUtil.getInstance().getDeviceWidth() / 4;
		// Integer division drops the remainder. With a 1080 px screen llLeftSize is 270, giving a
		// 270 px strip and an 810 px left panel. With a 1082 px screen the two still total 1080.
		params = new RelativeLayout.LayoutParams((int) ((llLeftSize) * 1.0), RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llRightBg.setLayoutParams(params);
		// The touch listener, not a click listener, is what closes the page from this strip; see
		// onTouch.
		llRightBg.setOnTouchListener(this); // 设置触摸监听

		// 设置左边layout
		llLeft = (LinearLayout) fragView.findViewById(R.id.ll_drawer_left);
		// Changes the existing layout params in place, so the new width applies at the next layout
		// pass without calling setLayoutParams.
		llLeft.getLayoutParams().width = (int) ((llLeftSize) * 3.0);

		// 获取透明度控件
		ivRightBg = (ImageView) fragView.findViewById(R.id.iv_main_rightbg);
	}

	/** 设置透明度 */
	public void setImageAlp(boolean isShow) {
		// The null check means a call made before onCreate has run does nothing.
		if (ivRightBg != null) {
			if (isShow) {
				ivRightBg.setImageResource(R.drawable.def_bg);
			} else {
				ivRightBg.setImageResource(R.color.transparent);
			}
		}
	}

	// =================================================================================================================
	// 切换头部
	// =================================================================================================================

	/** 初始化头部视图 */
	private void initMyHeaderView() {

		// 初始化未登录头部
		llUnLogin = (QuickquanMainMyUnLogin) fragView.findViewById(R.id.ll_mainmy_unlogin);
		llUnLogin.setOnClickListener(this);
		// Both the whole logged-out header and its login button open the login screen through
		// onClick.
		llUnLogin.setLoginButtonOnClickListener(this);

		// 初始化登录头部
		llLogin = (QuickquanMainMyLogin) fragView.findViewById(R.id.ll_mainmy_login);
		llLogin.setOnClickListener(this);

		// 初始化浮动标题栏
		intFloatTitleBarSize();

		// Called here so the correct header is already visible on first display, before onResume
		// runs.
		updateMyUI(); // 更新UI显示
	}

	/** 初始化浮动标题栏 */
	private void intFloatTitleBarSize() {

		flFloatTitlebarLayout = (FrameLayout) fragView.findViewById(R.id.fl_floattitlebar_layout);
		llFloatTitlebarCenter = (LinearLayout) fragView.findViewById(R.id.ll_floattitlebar_center);
		ivFloatTitlebarBack = (ImageView) fragView.findViewById(R.id.iv_floattitlebar_back);
		ivFloatTitlebarBack.setOnClickListener(this);

		DeviceSizeUtil.getInstance().setHeight(flFloatTitlebarLayout, Scale.HSTitleBar);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSTitleBar, Scale.HSTitleBar, ivFloatTitlebarBack);
		DeviceSizeUtil.getInstance().setPaddings(ivFloatTitlebarBack, Scale.HSTitleBarBackPL, Scale.HSTitleBarBackPTB, Scale.HSTitleBarBackPR, Scale.HSTitleBarBackPTB);
		// Left and right padding equal to the title bar height keep the centre content clear of
		// the square back button and centred on screen.
		DeviceSizeUtil.getInstance().setPaddings(llFloatTitlebarCenter, Scale.HSTitleBar, 0, Scale.HSTitleBar, 0);
	}

	// =================================================================================================================
	// 初始化其他视图
	// =================================================================================================================

	private void initMyOtherView() {

		itemCard = (MyCouponItem) fragView.findViewById(R.id.item_mainmy_card);
		itemCredit = (MyCouponItem) fragView.findViewById(R.id.item_mainmy_credit);
		itemFavorited = (MyFavoritedItem) fragView.findViewById(R.id.item_mainmy_favorited);
		itemMessage = (MyFavoritedItem) fragView.findViewById(R.id.item_mainmy_message);
		itemSetting = (MyFavoritedItem) fragView.findViewById(R.id.item_mainmy_setting);
		itemTutorial = (MyFavoritedItem) fragView.findViewById(R.id.item_mainmy_tutorial);
		itemFeedback = (MyFavoritedItem) fragView.findViewById(R.id.item_mainmy_feedback);
		itemAbout = (MyFavoritedItem) fragView.findViewById(R.id.item_mainmy_about);

		itemCard.setData(getString(R.string.mainmy_card), R.drawable.icon_card_left, this);
		// Counts start blank and are filled in only by updateNum once UserCenter has the numbers.
		itemCard.initCountText(""); // 设置显示


		itemCredit.setData(getString(R.string.mainmy_credit), R.drawable.icon_credit_left, this, 2);
		itemCredit.initCountText(""); // 设置显示

		itemFavorited.setData(getString(R.string.mainmy_favorited), 0, this);
		itemMessage.setData(getString(R.string.mainmy_message), 0, this, 3);
		itemSetting.setData(getString(R.string.mainmy_setting), 0, this, 4);
		itemTutorial.setData(getString(R.string.mainmy_tutorial), 0, this, 5);
		itemFeedback.setData(getString(R.string.mainmy_feedback), 0, this, 6);
		itemAbout.setData(getString(R.string.mainmy_about), 0, this);
	}

	// =================================================================================================================
	// 点击事件
	// =================================================================================================================

	@Override
	public void onClick(View v) {

		// Dispatch is by view id, so each row must keep its layout id. Any id not listed falls to
		// default and is ignored.
		switch (v.getId()) {

		case R.id.ll_mainmy_unlogin: // 未登录头布局
		case R.id.btn_mainmy_login: // 登录/注册按钮
			toLoginActivity();
			break;

		case R.id.ll_mainmy_login: // 登录布局
			toLevelView();
			break;

		case R.id.item_mainmy_coupon: // 我的优惠券
			toMyCouponActivity();
			break;

		case R.id.item_mainmy_card: // 我的卡包
			toBankCardListActivity();
			break;

		case R.id.item_mainmy_credit: // 我的积分
			toCreditActivity();
			break;

		case R.id.item_mainmy_favorited: // 我的收藏
			toFavoritedActivity();
			break;

		case R.id.item_mainmy_message: // 我的消息
			toMessageActivity();
			break;

		case R.id.item_mainmy_setting: // 我的设置
			toSettingActivity();
			break;

		case R.id.item_mainmy_tutorial: // 新手指南
			toTutorialActivity();
			break;

		case R.id.item_mainmy_feedback: // 问题反馈
			toFeedbackActivity();
			break;

		case R.id.item_mainmy_about: // 关于快券
			toAboutActivity();
			break;

		// 关闭我的界面
		case R.id.iv_floattitlebar_back: // 我的返回
		case R.id.ll_drawer_rightbg: // 右边空白区域
			closeMainMy();
			break;

		default:
			break;
		}
	}

	// =================================================================================================================
	// 我的单击事件
	// =================================================================================================================

	/** 关闭我的界面 */
	public void closeMainMy() {
		// The host decides how the page is hidden; this fragment only asks for it.
		mListener.onSetLeftViewStatus();
	}

	/** 更新切换头部布局 */
	public void updateMyUI() {

		// 如果已经登录显示登录头部
		// 反之显示未登录头部
		if (UserCenter.getInstance().isLogin()) {
			// Exactly one header is visible at a time, and GONE also removes the hidden header's
			// space from the layout.
			llUnLogin.setVisibility(View.GONE);
			llLogin.setVisibility(View.VISIBLE);
			llLogin.updateAvatar(UserCenter.getInstance().getAvatarUrl());
			llLogin.updateNickName(UserCenter.getInstance().getNickname());
		} else {
			llUnLogin.setVisibility(View.VISIBLE);
			llLogin.setVisibility(View.GONE);
		}
	}

	/** 更新卡券数量请求 */
	public void updateNumRequest() {
		// 如果已经登录
		if (UserCenter.getInstance().isLogin()) {
			// When logged in, updateNum runs when UserCenter calls back. When the user is logged
			// out, no request is sent and the counts are cleared.
			UserCenter.getInstance().updateUserInfo(new UpdateNumCallBack() {
				@Override
				public void onUpdateNum() {
					updateNum();
				}
			});
		} else {
			updateNum();
		}
	}

	/** 更新显示的数量 */
	public void updateNum() {
		if (UserCenter.getInstance().isLogin()) {
			// Shows each number with its unit: a card count of 3 becomes "3 张" and 120 credits
			// become "120 分".
			itemCard.initCountText(UserCenter.getInstance().getCardNum() + " 张"); // 设置显示
			itemCredit.initCountText(UserCenter.getInstance().getCreditNum() + " 分"); // 设置显示
		} else {
			// When logged out, the counts are cleared rather than left showing the previous user's
			// numbers.
			itemCard.initCountText(""); // 设置显示
			itemCredit.initCountText("");
		}
	}

	/** 我的优惠券 */
	public void toMyCouponActivity() {
		// checkLogin comes from BaseFragment; when its callback reports false, this fragment opens
		// nothing.
		checkLogin(new IsLoginCallBack() {
			@Override
			public void onCallback(boolean isLogin) {
				// 已经登陆
				if (isLogin) {
					ActivityHelper.ToDownloadedCouponActivity(getActivity()); // 跳转
				}
			}
		});
	}

	/** 我的银行卡 */
	public void toBankCardListActivity() {
		checkLogin(new IsLoginCallBack() {
			@Override
			public void onCallback(boolean isLogin) {
				// 已经登陆
				if (isLogin) {
					// With no cards, the row opens the card-opening screen instead of an empty
					// list.
					if (UserCenter.getInstance().getCardNum() == 0) { // 开卡
						ActivityHelper.ToOpenCardActivity(getActivity());
					} else {
						ActivityHelper.ToBankCardListActivity(getActivity()); // 跳转
					}
				}
			}
		});
	}

	/** 问题与建议 */
	private void toFeedbackActivity() {
		ActivityHelper.ToFeedbackActivity(getActivity());
	}

	/** 关于快券 */
	public void toAboutActivity() {
		ActivityHelper.ToAboutActivity(getActivity());
	}

	/** 消息 */
	public void toMessageActivity() {
		checkLogin(new IsLoginCallBack() {
			@Override
			public void onCallback(boolean isLogin) {
				// 已经登陆
				if (isLogin) {
					ActivityHelper.ToMessageActivity(getActivity());
				}
			}
		});
	}

	/** 跳转登录/注册界面 */
	private void toLoginActivity() {
		ActivityHelper.UnLogin_To_LoginActivityNoCallBack(getActivity());
	}

	/** 跳转新手指南 */
	private void toTutorialActivity() {
		// A non-empty guide address takes priority and opens as a web page titled "新手指南", passing
		// along the current activity's intent. Otherwise the built-in tutorial screen opens.
		if (!MainActivity.GUIDE_URL.equals("")) { // 有指南地址时打开网页
			ActivityHelper.ToTopicWebActivity(getActivity(), MainActivity.GUIDE_URL, "新手指南", getActivity().getIntent());
		} else {
			ActivityHelper.ToTutorialActivity(getActivity());
		}
	}

	/** 跳转设置 */
	private void toSettingActivity() {
		checkLogin(new IsLoginCallBack() {
			@Override
			public void onCallback(boolean isLogin) {
				// 已经登陆
				if (isLogin) {
					ActivityHelper.ToSettingActivity(getActivity());
				}
			}
		});
	}

	/** 跳转收藏界面 */
	private void toFavoritedActivity() {
		checkLogin(new IsLoginCallBack() {
			@Override
			public void onCallback(boolean isLogin) {
				// 已经登陆
				if (isLogin) {
					ActivityHelper.ToFavoritedActivity(getActivity());
				}
			}
		});
	}

	/** 跳转积分 */
	private void toCreditActivity() {
		checkLogin(new IsLoginCallBack() {
			@Override
			public void onCallback(boolean isLogin) {
				// 已经登陆
				if (isLogin) {
					ActivityHelper.ToCreditActivity(getActivity());
				}
			}
		});
	}

	/** 点击登录头部，跳转等级界面 */
	private void toLevelView() {
		// Forwarded to the host, which owns the level view.
		mListener.onToLevelView();
	}

	// =================================================================================================================
	// 触摸响应事件
	// =================================================================================================================

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean b = false;
		int action = event.getAction();

		switch (action) {
		// Only the press is handled, so the page closes as soon as a finger touches the right
		// strip, without waiting for release.
		case MotionEvent.ACTION_DOWN:

			// 右边透明区域 可以点击退出
			if (v.getId() == R.id.ll_drawer_rightbg) {
				closeMainMy();
				// Returning true consumes the press, so the rest of that gesture is delivered to
				// this listener. Any other action or view returns false.
				b = true;
			}

			break;
		default:
			break;
		}

		return b;
	}

}
