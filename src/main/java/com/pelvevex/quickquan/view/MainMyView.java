/*
 * Builds and refreshes the "My" tab of the main screen from an already inflated root view. The
 * caller runs init_Header_View, init_Coupon_BankCards_View and init_View first, because every
 * other method reads the widgets those calls look up. Server results come in through
 * requestSuccess and requestSuccess_MyNews and are turned into handler messages. changeUserUI
 * switches the header between the logged-in and logged-out layouts, and the "new" badges are
 * driven by values in SharedPreferencesUtil and AppEnvironment. The tutorial badge is also
 * refreshed through the QuickTutorialListener callback registered with CustomListenerHelper.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.help.UmengPushHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.model.UserInfoNum;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.RoundImageView;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

/**
 * 主界面 我的模块视图
 */
@SuppressLint("HandlerLeak")
public class MainMyView extends ViewHelper implements View.OnClickListener, CustomListenerHelper.QuickTutorialListener {
	private Button login_btn;// 头部登陆按钮
	private LinearLayout unLogin_Layout;// 头部未登陆布局
	private LinearLayout login_Success_Layout;// 登陆成功布局
	private RoundImageView login_avatar_image;// 头部登陆成功后头像
	private TextView login_username_text;// 头部登陆成功后用户名
	private TextView login_nickname_text;// 头部登陆成功后用户昵称

	/**
	 * Each of these is a row that reuses the same child ids, so its title, count and icon are
	 * always looked up inside the row, never from my_view.
	 */
	private View view_My_Coupon, view_My_BankCards;// 放置我的优惠券、银行卡的层级
	private View view_Favorited_Coupon, view_Favorited_Shop, view_Setting;// 收藏的优惠券、收藏的店铺（商家）、设置
	private View view_Letters, view_Tutorial, view_Feedback, view_About;// 我的私信、快购指南、意见反馈、关于

	private TextView text_My_Coupon, text_My_BankCards;// 我的优惠券、我的银行卡
	private TextView text_Favorited_Coupon, text_Favorited_Shop, text_Setting;// 收藏的优惠券、收藏的商家、设置
	private TextView text_Letters, text_Tutorial, text_Feedback, text_About;// 我的私信、快购指南、意见反馈、关于
	private TextView text_My_CouponCount, text_My_BankCardsCount;// 我的优惠券数量、我的银行卡数量
	private TextView text_Favorited_Coupon_Count, text_Favorited_Shop_Count;// 收藏的优惠券数量、收藏的商家数量

	private ImageView image_My_Coupon, image_My_BankCards;// 我的优惠券、我的银行卡 icon
	private ImageView image_Favorited_Coupon, image_Favorited_Shop, image_Setting;// 收藏的优惠券、收藏的商家、设置
																					// icon
	private ImageView image_Letters, image_Tutorial, image_Feedback, image_About;// 我的私信、快购指南、意见反馈、关于
																					// icon

	private FrameLayout news_latter_layout; // 私信新数量布局
	/**
	 * The letters badge shows a number, capped at 99 by setLatter_New_Count, while the feedback,
	 * setting and tutorial badges are sized as plain markers with empty text.
	 */
	private TextView news_latter_count_text;// 私信新数量

	private FrameLayout news_fbcount_layout;// 意见反馈新数量布局
	private TextView news_fbcount_count_text;// 意见反馈新数量

	private FrameLayout news_setting_layout;// 设置新数量布局
	private TextView news_setting_count_text;// 设置新数量

	private FrameLayout news_tutorial_layout;// 快购指南新计数布局
	private TextView news_tutorial_text;// 快购指南新计数

	private Activity activity;
	private Context context;
	private View my_view;// 我的页面
	/**
	 * Stays null until the first requestSuccess parses a response, so changeUserUI checks it
	 * before calling update_UI.
	 */
	protected UserInfoNum userInfoNum;// 用户个人信息数量对象
	/**
	 * Set only by changeUserUI with a non-null user; updateUserInfo reads it and assumes it is
	 * non-null.
	 */
	protected User user = null;

	/**
	 * Only stores references; no widget is looked up here, so the init methods must run before any
	 * update method or handler message.
	 */
	public MainMyView(Activity activity, Context context, Intent intent, View my_view) {
		this.activity = activity;
		this.my_view = my_view;
		this.context = context;
	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that constructs this view, so
	 * the messages below run their UI work on that thread whatever thread posted them.
	 */
	private Handler updataUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 获取个人信息，更新UI
				// getUserInfo comes from ViewHelper; when it returns null the parsed counts are
				// kept but not shown.
				if (getUserInfo() != null) {// 只有用户登陆的时候加载收藏等提示
					update_UI();
					update_NewHot();
				}
				break;
			case 1:// 退出登陆，修改用户信息
				// Posted by change_User_UI, so logout clears stored data and resets the header on
				// the handler's thread.
				exit_Change_UserInfo();
				break;
			case 2:// 获取新消息，更新提示
				if (getUserInfo() != null) {
					setLatter_New_Count(false);
				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 初始化头部布局
	 */

	public void init_Header_View() {
		// Both header layouts and the login button are registered with this class's onClick.
		login_btn = (Button) my_view.findViewById(R.id.main_my_login_btn);
		login_btn.setOnClickListener(this);

		login_Success_Layout = (LinearLayout) my_view.findViewById(R.id.main_my_header_success_layout);
		login_Success_Layout.setOnClickListener(this);

		unLogin_Layout = (LinearLayout) my_view.findViewById(R.id.main_my_header_layout);
		unLogin_Layout.setOnClickListener(this);

		// Starts in the logged-out state; changeUserUI later swaps the two layouts.
		unLogin_Layout.setVisibility(View.VISIBLE); // 默认显示未登陆布局，隐藏登陆后布局
		login_Success_Layout.setVisibility(View.GONE);

		// 登陆成功后的头像，用户名，昵称
		login_avatar_image = (RoundImageView) login_Success_Layout.findViewById(R.id.main_my_login_avatar);
		login_username_text = (TextView) login_Success_Layout.findViewById(R.id.main_my_login_username);
		login_nickname_text = (TextView) login_Success_Layout.findViewById(R.id.main_my_login_nickname);

	}

	/**
	 * 初始化 位置布局2（我的优惠券 我的银行卡）
	 */

	public void init_Coupon_BankCards_View() {
		// 我的优惠券 我的银行卡 视图布局设置
		view_My_Coupon = my_view.findViewById(R.id.main_my_my_coupon_layout);
		view_My_BankCards = my_view.findViewById(R.id.main_my_my_bankcards_layout);

		view_My_Coupon.setOnClickListener(this);
		view_My_BankCards.setOnClickListener(this);

		// 我的优惠券 我的银行卡 标题设置
		text_My_Coupon = (TextView) view_My_Coupon.findViewById(R.id.main_my_my_coupon_bankcards_title);
		text_My_BankCards = (TextView) view_My_BankCards.findViewById(R.id.main_my_my_coupon_bankcards_title);
		// 我的优惠券 我的银行卡 个数标志
		text_My_CouponCount = (TextView) view_My_Coupon.findViewById(R.id.main_my_my_coupon_bankcards_count);
		text_My_BankCardsCount = (TextView) view_My_BankCards.findViewById(R.id.main_my_my_coupon_bankcards_count);

		// 我的优惠券 我的银行卡 图标设置
		image_My_Coupon = (ImageView) view_My_Coupon.findViewById(R.id.main_my_my_coupon_bankcards_image);
		image_My_BankCards = (ImageView) view_My_BankCards.findViewById(R.id.main_my_my_coupon_bankcards_image);

		// 我的优惠券 我的银行卡 标题设置
		text_My_Coupon.setText(activity.getString(R.string.main_my_mycoupon));
		text_My_BankCards.setText(activity.getString(R.string.main_my_mybankcards));

		// 我的优惠券 我的银行卡 个数显示设置
		text_My_CouponCount.setText(activity.getString(R.string.main_my_zerocount));
		text_My_BankCardsCount.setText(activity.getString(R.string.main_my_zerocount));

		// 我的优惠券 我的银行卡 icon设置
		image_My_Coupon.setImageResource(R.drawable.main_my_coupon_icon_normal);
		image_My_BankCards.setImageResource(R.drawable.main_my_bankcards_icon_normal);

	}

	/**
	 * （收藏优惠券等相关...）初始化其他位置布局视图
	 */
	public void init_View() {
		// 布局层级设置
		view_Favorited_Coupon = my_view.findViewById(R.id.main_my_favorited_coupon_layout);
		view_Favorited_Shop = my_view.findViewById(R.id.main_my_favorited_shop_layout);
		view_Setting = my_view.findViewById(R.id.main_my_setting_layout);
		view_Letters = my_view.findViewById(R.id.main_my_letters_layout);
		view_Tutorial = my_view.findViewById(R.id.main_my_tutorial_layout);
		view_Feedback = my_view.findViewById(R.id.main_my_feedback_layout);
		view_About = my_view.findViewById(R.id.main_my_about_layout);

		view_Favorited_Coupon.setOnClickListener(this);
		view_Favorited_Shop.setOnClickListener(this);
		view_Setting.setOnClickListener(this);
		view_Letters.setOnClickListener(this);
		view_Tutorial.setOnClickListener(this);
		view_Feedback.setOnClickListener(this);
		view_About.setOnClickListener(this);

		/**
		 * 设置 收藏的优惠券 收藏的商家（店铺） 设置 我的私信 快购指南 意见反馈 关于之间的间隔缩进
		 */
		setting_left_padding(view_Favorited_Coupon);
		setting_left_padding(view_Favorited_Shop);
		setting_left_padding(view_Setting);
		setting_left_padding(view_Letters);
		setting_left_padding(view_Tutorial);
		setting_left_padding(view_Feedback);
		setting_left_padding(view_About);

		// 标题文本内容设置
		text_Favorited_Coupon = (TextView) view_Favorited_Coupon.findViewById(R.id.main_my_item_content);
		text_Favorited_Shop = (TextView) view_Favorited_Shop.findViewById(R.id.main_my_item_content);
		text_Setting = (TextView) view_Setting.findViewById(R.id.main_my_item_content);
		text_Letters = (TextView) view_Letters.findViewById(R.id.main_my_item_content);
		text_Tutorial = (TextView) view_Tutorial.findViewById(R.id.main_my_item_content);
		text_Feedback = (TextView) view_Feedback.findViewById(R.id.main_my_item_content);
		text_About = (TextView) view_About.findViewById(R.id.main_my_item_content);

		// 右侧显示的内容设置
		text_Favorited_Coupon_Count = (TextView) view_Favorited_Coupon.findViewById(R.id.main_my_item_nickname);
		text_Favorited_Shop_Count = (TextView) view_Favorited_Shop.findViewById(R.id.main_my_item_nickname);

		// 图标设置
		image_Favorited_Coupon = (ImageView) view_Favorited_Coupon.findViewById(R.id.main_my_item_image_left);
		image_Favorited_Shop = (ImageView) view_Favorited_Shop.findViewById(R.id.main_my_item_image_left);
		image_Setting = (ImageView) view_Setting.findViewById(R.id.main_my_item_image_left);
		image_Letters = (ImageView) view_Letters.findViewById(R.id.main_my_item_image_left);
		image_Tutorial = (ImageView) view_Tutorial.findViewById(R.id.main_my_item_image_left);
		image_Feedback = (ImageView) view_Feedback.findViewById(R.id.main_my_item_image_left);
		image_About = (ImageView) view_About.findViewById(R.id.main_my_item_image_left);

		// 初始化 显示是否是新的标识
		setIsNews_Latter();
		setIsNews_Setting();
		setSetting_New(false); // 初始化设置新提示标识

		setIsNews_FBCount();
		setFB_IsNew();// 初始化意见反馈新提示标识

		setIsNew_Tutorial();// 初始化 快购指南标识
		// Reads the stored flag right away, so a badge hidden in an earlier session stays hidden
		// from the first draw.
		setTutorial_New();

		// 标题文字显示
		text_Favorited_Coupon.setText(activity.getString(R.string.main_my_favorited_coupon));
		text_Favorited_Shop.setText(activity.getString(R.string.main_my_favorited_shop));
		text_Setting.setText(activity.getString(R.string.main_my_setting));
		text_Letters.setText(activity.getString(R.string.main_my_letters));
		text_Tutorial.setText(activity.getString(R.string.main_my_tutorial));
		text_Feedback.setText(activity.getString(R.string.main_my_feedback));
		text_About.setText(activity.getString(R.string.main_my_about));

		// 右侧显示内容属性设置
		text_Favorited_Coupon_Count.setTextColor(activity.getResources().getColor(R.color.text_gray_color));
		text_Favorited_Shop_Count.setTextColor(activity.getResources().getColor(R.color.text_gray_color));

		// 显示右侧收藏的优惠券和收藏的商家（店铺）数量
		text_Favorited_Coupon_Count.setText(activity.getString(R.string.main_my_zerocount));
		text_Favorited_Shop_Count.setText(activity.getString(R.string.main_my_zerocountnum));
		text_Favorited_Coupon_Count.setVisibility(View.VISIBLE);
		text_Favorited_Shop_Count.setVisibility(View.VISIBLE);

		// getDimension returns pixels; the value is run through DensityUtil.px2dp and then applied
		// in DIP units, so both count labels use the text_pt_24 dimension.
		float text_size = DensityUtil.px2dp(context, activity.getResources().getDimension(R.dimen.text_pt_24));

		text_Favorited_Coupon_Count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);// 设置显示字体大小
		text_Favorited_Shop_Count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);

		// 图标设置
		image_Favorited_Coupon.setImageResource(R.drawable.main_my_favorited_coupon);
		image_Favorited_Shop.setImageResource(R.drawable.main_my_favorited_shop);
		image_Setting.setImageResource(R.drawable.main_my_setting);
		image_Letters.setImageResource(R.drawable.main_my_favorited_letters);
		image_Tutorial.setImageResource(R.drawable.main_my_tutorial);
		image_Feedback.setImageResource(R.drawable.main_my_feedback);
		image_About.setImageResource(R.drawable.main_my_about);

		show_Left_Icon();// 显示前面icon

	}

	/**
	 * 初始化设置新标志
	 */
	private void setIsNews_Setting() {
		news_setting_layout = (FrameLayout) view_Setting.findViewById(R.id.flag_new_layout);
		news_setting_count_text = (TextView) view_Setting.findViewById(R.id.flag_new_count_text);
		// Turns the shared badge view into a fixed-size marker with no count text.
		setNewHot(news_setting_count_text);
	}

	/**
	 * 初始化快购指南新标志
	 */
	private void setIsNew_Tutorial() {
		news_tutorial_layout = (FrameLayout) view_Tutorial.findViewById(R.id.flag_new_layout);
		news_tutorial_text = (TextView) view_Tutorial.findViewById(R.id.flag_new_count_text);
		setNewHot(news_tutorial_text);
		// Registers this instance as the single tutorial listener, so onTutorialChange can refresh
		// the badge when another screen changes the tutorial state.
		CustomListenerHelper.getInstance().setQuickTutorialListener(this);// 设置快购指南监听
	}

	/***
	 * 设置New hot 提示
	 * 
	 * @param text
	 */
	private void setNewHot(TextView text) {
		// Uses getLayoutParams() without a null check, so the badge text has to be inside an
		// inflated parent that gave it layout params.
		int padding = (int) activity.getResources().getDimension(R.dimen.layout_length_5);
		text.setPadding(padding, 0, padding, 0);
		text.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen.setting_new_width);
		text.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.setting_new_height);
		// An empty text leaves only the sized, padded background showing, so the badge reads as
		// "new" and not as a count.
		text.setText("");
	}

	/**
	 * 初始化私信新数量标志
	 */
	private void setIsNews_Latter() {
		news_latter_layout = (FrameLayout) view_Letters.findViewById(R.id.flag_new_layout);
		news_latter_count_text = (TextView) view_Letters.findViewById(R.id.flag_new_count_text);
		// The letters badge gets the count-sized layout and keeps its text visible, because
		// setLatter_New_Count writes a number into it.
		setNew_Layout_Width_Height(news_latter_layout);
		news_latter_count_text.setVisibility(View.VISIBLE);

	}

	/**
	 * 初始化意见反馈新标志
	 */
	private void setIsNews_FBCount() {
		news_fbcount_layout = (FrameLayout) view_Feedback.findViewById(R.id.flag_new_layout);
		news_fbcount_count_text = (TextView) view_Feedback.findViewById(R.id.flag_new_count_text);
		setNewHot(news_fbcount_count_text);
	}

	/**
	 * 设置新出现的 计数提示的layout/text 长度/高度
	 * 
	 * @param news_layout
	 */
	private void setNew_Layout_Width_Height(FrameLayout news_layout) {
		// The width and height come from the setting_new_count dimensions, which differ from the
		// setting_new_* sizes that setNewHot applies to the text.
		news_layout.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen.setting_new_count_width);

		news_layout.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.setting_new_count_height);
	}

	/**
	 * 设置 收藏的优惠券 收藏的商家（店铺） 设置 之间的间隔缩进
	 */
	private void setting_left_padding(View view) {
		if (view != null) {
			// Only the horizontal padding is replaced; top and bottom padding are set to 0.
			view.setPadding((int) activity.getResources().getDimension(R.dimen.main_my_list_left), 0,
					(int) activity.getResources().getDimension(R.dimen.main_my_list_right), 0);
		}
	}

	/**
	 * 显示设置 是否为新
	 * 
	 * @param isHide
	 */
	private void setSetting_New(boolean isHide) {
		// Every call in this class passes false, so the result depends on
		// AppEnvironment.isNeed_Update at the moment of the call.
		if (isHide) {
			news_setting_layout.setVisibility(View.GONE);
		} else {
			if (AppEnvironment.isNeed_Update) {// 如果需要更新显示New标志
				news_setting_layout.setVisibility(View.VISIBLE);
			} else {
				news_setting_layout.setVisibility(View.GONE);
			}
		}
	}

	/***
	 * 设置快购指南是否有新
	 */
	private void setTutorial_New() {
		// The default of true means a badge shows when nothing has been stored yet, for example on
		// a first install.
		boolean isShow = SharedPreferencesUtil.getInstance().getStatus_SharedPreference(AppEnvironment.SharedP_Key_TutorialIsShow, true);
		if (isShow) {
			news_tutorial_layout.setVisibility(View.VISIBLE);
		} else {
			news_tutorial_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否显示 私信新数量 提示标识
	 * 
	 * @param isHide
	 */
	public void setLatter_New_Count(boolean isHide) {
		// Called with true on logout so a count left from the previous user is hidden.
		if (isHide) {
			news_latter_layout.setVisibility(View.GONE);
		} else {
			int new_letters_count = SharedPreferencesUtil.getInstance().getNewCount_SharedPreference(AppEnvironment.SharedP_Key_NewLettersCount);
			if (new_letters_count > 0) {
				// Clamps large counts to fit the badge: a stored 150 shows as "99", 99 shows as
				// "99", and 0 or a negative value hides the badge.
				if (new_letters_count > 99) {
					new_letters_count = 99;
				}
				news_latter_count_text.setText(String.valueOf(new_letters_count));
				news_latter_layout.setVisibility(View.VISIBLE);
			} else {
				news_latter_layout.setVisibility(View.GONE);
			}
		}
	}

	/***
	 * 是否显示意见反馈存在新数量标志
	 */
	public void setFB_IsNew() {
		// Only the sign of the stored count matters; the feedback badge never shows the number
		// itself.
		int fb_count = SharedPreferencesUtil.getInstance().getNewFbCount_SharedPreference();
		if (fb_count > 0) {
			news_fbcount_layout.setVisibility(View.VISIBLE);
		} else {
			news_fbcount_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 显示前面icon
	 */
	private void show_Left_Icon() {
		image_Favorited_Coupon.setVisibility(View.VISIBLE);
		image_Favorited_Shop.setVisibility(View.VISIBLE);
		image_Setting.setVisibility(View.VISIBLE);
		image_Letters.setVisibility(View.VISIBLE);
		image_Tutorial.setVisibility(View.VISIBLE);
		image_Feedback.setVisibility(View.VISIBLE);
		image_About.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取用户个人信息
	 * 
	 * @param returnJsonData
	 */
	public void requestSuccess(ReturnJsonData returnJsonData) {
		// This may run off the handler's thread, so the parsed counts are only stored here and
		// drawing is left to message 0.
		String json = returnJsonData.getData().toString();
		userInfoNum = Json_Data_Info.UserInfoNum_Json(json);

		Message message = new Message();
		message.what = 0;
		updataUIHandler.sendMessage(message);

	}

	/**
	 * 获取我的消息新数量
	 * 
	 * @param returnJsonData
	 */
	public void requestSuccess_MyNews(ReturnJsonData returnJsonData) {
		String json = returnJsonData.getData().toString();
		// The parsed count is saved first, so setLatter_New_Count reads the new value from
		// preferences when message 2 is handled.
		SharedPreferencesUtil.getInstance().setNewCount_SharedPreference(AppEnvironment.SharedP_Key_NewLettersCount, Integer.valueOf(Json_Data_Info.NewsCount_Json(json)));
		update_NewCountUI();
	}

	/**
	 * 更新新的UI
	 */
	public void update_NewCountUI() {
		// Notifies the other listeners through CustomListenerHelper first; the local badge update
		// is then queued as message 2 with no delay.
		CustomListenerHelper.getInstance().MainMyNewChange();
		updataUIHandler.sendEmptyMessageDelayed(2, 0);
	}

	/**
	 * 更新用户UI
	 */

	private void update_UI() {
		// Each count gets a unit suffix, so a coupon number of 3 shows as "3张" and a shop number
		// of 2 shows as "2家".
		String dCouponNum = new StringBuilder(String.valueOf(userInfoNum.getdCouponNum())).append("张").toString();
		text_My_CouponCount.setText(dCouponNum);

		String cardNum = new StringBuilder(String.valueOf(userInfoNum.getCardNum())).append("张").toString();
		text_My_BankCardsCount.setText(cardNum);

		String fCouponNum = new StringBuilder(String.valueOf(userInfoNum.getfCouponNum())).append("张").toString();
		text_Favorited_Coupon_Count.setText(fCouponNum);

		String fShopNum = new StringBuilder(String.valueOf(userInfoNum.getfShopNum())).append("家").toString();
		text_Favorited_Shop_Count.setText(fShopNum);

		// 我的优惠券 我的银行卡 图标设置 点亮效果
		if (userInfoNum.getdCouponNum() > 0) {
			image_My_Coupon.setImageResource(R.drawable.main_my_coupon_icon_pressed);
		} else {
			image_My_Coupon.setImageResource(R.drawable.main_my_coupon_icon_normal);
		}
		if (userInfoNum.getCardNum() > 0) {
			image_My_BankCards.setImageResource(R.drawable.main_my_bankcards_icon_pressed);
		} else {
			image_My_BankCards.setImageResource(R.drawable.main_my_bankcards_icon_normal);
		}

	}

	/***
	 * 用户退出登陆，修改用户信息
	 */
	public void exit_Change_UserInfo() {
		// 清除用户数据
		SharedPreferencesUtil.getInstance().clearUserInfo_SharedPreferences(null);
		// 关闭用户推送
		UmengPushHelper.Close_User_Push(context, getUserUid());
		// Passing null takes the logged-out branch of changeUserUI.
		changeUserUI(null);
	}

	/**
	 * 修改用户信息
	 */
	public void change_User_UI() {
		// Goes through the handler so logout always runs on the handler's thread, even when the
		// caller is on another thread.
		Message message = new Message();
		message.what = 1;
		updataUIHandler.sendMessage(message);
	}

	/***
	 * 修改用户UI显示信息
	 * 
	 * @param user
	 *            用户对象
	 */
	public void changeUserUI(User user) {
		// A non-null user switches to the logged-in header; null resets the whole screen to the
		// logged-out state.
		if (user != null) {
			this.user = user;
			updateUserInfo();
		} else {
			// 修改为未登陆显示的界面
			unLogin_Layout.setVisibility(View.VISIBLE);
			login_Success_Layout.setVisibility(View.GONE);
			login_username_text.setText("");
			login_nickname_text.setText("");
			login_avatar_image.setImageResource(R.drawable.main_my_avatar);
			// 通知我的页面新消息变化
			CustomListenerHelper.getInstance().MainMyNewChange();

			// 初始化数据
			if (userInfoNum != null) {
				// Zeroing the counters and then calling update_UI shows "0张" and "0家" and puts
				// both icons back to normal, without a new request.
				userInfoNum.setCardNum(0);
				userInfoNum.setdCouponNum(0);
				userInfoNum.setfCouponNum(0);
				userInfoNum.setfShopNum(0);

				update_UI();
			}

			setLatter_New_Count(true);

		}
		// Runs for both login and logout, because the setting and feedback badges depend on global
		// flags and not on the user.
		update_NewHot();
	}

	/***
	 * 更新新的标志
	 */
	private void update_NewHot() {
		setSetting_New(false);// 更新 设置是否为新
		setFB_IsNew();// 是否有未读的意见反馈
	}

	/**
	 * 更新用户信息
	 */
	private void updateUserInfo() {
		// Null fields fall back to empty strings, so a missing name or nickname clears the label
		// rather than leaving the previous user's text.
		String username = "";

		if (user.getUsername() != null) {
			username = user.getUsername().toString();
		}

		String nickname = "";

		if (user.getNickname() != null) {
			nickname = user.getNickname().toString();
		}

		String avatar_url = "";
		if (user.getAvatarUrl() != null && !"".equals(user.getAvatarUrl().toString())) {
			avatar_url = user.getAvatarUrl().toString();
		}

		// 头像，用户名，昵称
		unLogin_Layout.setVisibility(View.GONE);

		login_username_text.setText(username);
		login_nickname_text.setText(nickname);

		login_Success_Layout.setVisibility(View.VISIBLE);
		// With no avatar URL the image view is left as it is: the default avatar after a logout or
		// at startup.
		if (!"".equals(avatar_url)) {
			SingleImageLoaderHelper.loadSingleImage(login_avatar_image, avatar_url, R.drawable.main_my_avatar);
		}
	}

	@Override
	public void onTutorialChange() {
		// Called through CustomListenerHelper after setIsNew_Tutorial registered this view; it
		// re-reads the stored flag to show or hide the tutorial badge.
		setTutorial_New();
	}
}
