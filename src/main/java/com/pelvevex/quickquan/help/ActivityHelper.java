/*
 * Static navigation helpers that build Intents for the app's screens and start them from a
 * caller's Activity. Most put a target class and a few extras into an Intent and call
 * startActivityForResult with a fixed request code, so the caller's onActivityResult tells screens
 * apart by that code. Others just call startActivity, or set a result code and finish the caller
 * instead of opening anything. The list entry points first normalise a coupon's ids and mode, then
 * choose between the plain and the combined detail screen. Most methods do nothing when the
 * activity is null, but not all of them check it.
 */
package com.pelvevex.quickquan.help;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.CombiCouponDetailsActivity;
import com.pelvevex.quickquan.activity.CouponDetailsActivity;
import com.pelvevex.quickquan.activity.EventActivity;
import com.pelvevex.quickquan.activity.GuideActivity;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.SearchCouponsActivity;
import com.pelvevex.quickquan.activity.ShopBranchInfoActivity;
import com.pelvevex.quickquan.activity.ShopBranchListActivity;
import com.pelvevex.quickquan.activity.TutorialSingleActivity;
import com.pelvevex.quickquan.activity.my.AboutActivity;
import com.pelvevex.quickquan.activity.my.AgreementActivity;
import com.pelvevex.quickquan.activity.my.BankcardListActivity;
import com.pelvevex.quickquan.activity.my.CreditActivity;
import com.pelvevex.quickquan.activity.my.DownloadedCouponActivity;
import com.pelvevex.quickquan.activity.my.FavoritedCouponActivity;
import com.pelvevex.quickquan.activity.my.FeedBackActivity;
import com.pelvevex.quickquan.activity.my.ForgetPwdActivity;
import com.pelvevex.quickquan.activity.my.HomeFloatActivity;
import com.pelvevex.quickquan.activity.my.LoginActivity;
import com.pelvevex.quickquan.activity.my.MallDetailsWebActivity;
import com.pelvevex.quickquan.activity.my.MessageActivity;
import com.pelvevex.quickquan.activity.my.OpenCardActivity;
import com.pelvevex.quickquan.activity.my.OpenCardDownActivity;
import com.pelvevex.quickquan.activity.my.OpenCardRegisterActivity;
import com.pelvevex.quickquan.activity.my.RegisterActivity;
import com.pelvevex.quickquan.activity.my.SettingActivity;
import com.pelvevex.quickquan.activity.my.SettingPwdActivity;
import com.pelvevex.quickquan.activity.my.TopAcceptedListActivity;
import com.pelvevex.quickquan.activity.my.TopFavoritedListActivity;
import com.pelvevex.quickquan.activity.my.TopicWebActivity;
import com.pelvevex.quickquan.activity.my.UpdateNameActivity;
import com.pelvevex.quickquan.activity.my.UpdatePwdActivity;
import com.pelvevex.quickquan.tmap.TMapMainActivity;
import com.pelvevex.quickquan.model.CombiCoupon;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.model.TMapInfo;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.uitl.AppEnvironment;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class ActivityHelper {

	/**
	 * 页面跳转
	 * */
	// 跳转到首页
	public static void goHome(Activity activity,int selected_tab) {
		// The selected tab travels as an int extra under Key_Main_Selected_Tab for MainActivity to
		// read.
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra(AppEnvironment.Key_Main_Selected_Tab, selected_tab);
		activity.startActivity(intent);
	}

	// 跳转到引导页
	public static void goGuide(Activity activity) {
		Intent intent = new Intent(activity, GuideActivity.class);
		// Request code 1009 lets the caller recognise the guide's result in onActivityResult.
		activity.startActivityForResult(intent,
				1009);
	}

	// 跳转到活动页
	public static void goEvents(Activity activity) {
		Intent intent = new Intent(activity, EventActivity.class);
		activity.startActivity(intent);
	}

	// 从列表进入优惠券详情
	public static void ListtoCouponDetailsActivity(Coupon selectedCoupon,
			Activity activity, String mode, String combiShowCouponId) {
		// Fills a missing id from couponId on the caller's own Coupon object, so the change is
		// also visible to the list that holds it.
		if (selectedCoupon != null && selectedCoupon.getId() == null) {
			selectedCoupon.setId(selectedCoupon.getCouponId());
		}
		// A null mode is treated as a plain coupon, so the second branch below handles it.
		if (mode == null) {
			mode = AppEnvironment.DATATYPE_COUPON;
		}

		// The mode comparison ignores case; a mode that matches neither data type, or a null
		// coupon, starts nothing.
		if (selectedCoupon != null && mode != null
				&& StringUtils.equalsIgnoreCase(AppEnvironment.DATATYPE_COMBICOUPON, mode)) {
			// Only the id is copied into the new CombiCoupon, so the detail screen receives that
			// id and the show-coupon id, not the rest of the coupon.
			CombiCoupon combicoupon = new CombiCoupon();
			combicoupon.setId(selectedCoupon.getId());
			if (combicoupon != null) {
				To_CombiCouponDetailsActivity(activity, combicoupon,
						combiShowCouponId);
			}
		} else if (selectedCoupon != null && mode != null
				&& StringUtils.equalsIgnoreCase(AppEnvironment.DATATYPE_COUPON, mode)) {

			// Passes the current activity's own Intent, so any extras it was started with travel
			// on to the detail screen.
			To_Coupon_DetailsActivity(activity, selectedCoupon,
					activity.getIntent(), false);
		}
	}

	// 组合优惠券优先使用组合券 id
	public static void ListtoCouponDetailsActivityWithCcId(
			Coupon selectedCoupon, Activity activity, String mode,
			String combiShowCouponId) {
		// Same flow as ListtoCouponDetailsActivity, except that a combined coupon is opened by its
		// ccId when it has one.
		if (selectedCoupon != null && selectedCoupon.getId() == null) {
			selectedCoupon.setId(selectedCoupon.getCouponId());
		}
		if (mode == null) {
			mode = AppEnvironment.DATATYPE_COUPON;
		}

		if (selectedCoupon != null && mode != null
				&& StringUtils.equalsIgnoreCase(AppEnvironment.DATATYPE_COMBICOUPON, mode)) {
			CombiCoupon combicoupon = new CombiCoupon();
			// Example: with ccId null, id null and couponId "A", the step above set id to "A", so
			// the fallback opens combined coupon "A"; with ccId "B" it opens "B" instead.
			combicoupon.setId(selectedCoupon.getCcId());
			if (combicoupon.getId() == null) {
				combicoupon.setId(selectedCoupon.getId());
			}
			if (combicoupon != null) {
				To_CombiCouponDetailsActivity(activity, combicoupon,
						combiShowCouponId);
			}
		} else if (selectedCoupon != null && mode != null
				&& StringUtils.equalsIgnoreCase(AppEnvironment.DATATYPE_COUPON, mode)) {
			To_Coupon_DetailsActivity(activity, selectedCoupon,
					activity.getIntent(), false);
		}
	}

	/**
	 * 优惠券活动
	 * 
	 * @param isFromEvents
	 *            :false为默认（即从其他界面进入的），true为从优惠券活动进入的
	 * */
	public static void To_Coupon_DetailsActivity(Activity activity,
			Coupon coupon, Intent get_intent, boolean isFromEvents) {
		// A null activity starts nothing; get_intent must be non-null, because it is changed here
		// and reused as the launch Intent.
		if (activity != null) {
			// A null coupon is replaced by the event coupon built by EventCouponHelper, so the
			// detail screen always receives a Coupon.
			if (coupon == null) {
				coupon = EventCouponHelper.init_CouponInfo(
						EventCouponHelper.Event_Coupon,
						EventCouponHelper.Event_Coupon);
			}

			Bundle mBundle = new Bundle();
			mBundle.putParcelable(AppEnvironment.Key_CouponDetails_Info, coupon);
			// isFromEvents is stored as a boolean under Key_Splash_To_CouponDetails; false means
			// the screen was reached from elsewhere in the app.
			get_intent.putExtra(AppEnvironment.Key_Splash_To_CouponDetails,
					isFromEvents);
			// setClass overwrites whatever component the reused Intent already targeted.
			get_intent.setClass(activity, CouponDetailsActivity.class);
			get_intent.putExtras(mBundle);
			// Both detail screens return their result under request code 1.
			activity.startActivityForResult(get_intent,
					1);
		}
	}

	// 组合优惠券详情
	public static void To_CombiCouponDetailsActivity(Activity activity,
			CombiCoupon combicoupon, String showCouponId) {
		if (activity != null) {
			Intent mIntent = new Intent(activity,
					CombiCouponDetailsActivity.class);

			Bundle mBundle = new Bundle();
			mBundle.putParcelable(AppEnvironment.Key_CouponDetails_Info, combicoupon);
			// showCouponId may be null; it is stored as given under Key_ShowCouponId.
			mBundle.putString(AppEnvironment.Key_ShowCouponId, showCouponId);
			mIntent.putExtras(mBundle);

			activity.startActivityForResult(mIntent,
					1);
		}
	}

	/**
	 * 优惠券活动
	 * 
	 * @param isFromEvents
	 *            :false为默认（即从其他界面进入的），true为从优惠券活动进入的
	 * */
	public static void Notification_To_Coupon_DetailsActivity(
			Application application, Coupon coupon, Intent get_intent,
			boolean isFromEvents) {
		// A null coupon falls back to the event coupon, as in To_Coupon_DetailsActivity.
		if (coupon == null) {
			coupon = EventCouponHelper.init_CouponInfo(
					EventCouponHelper.Event_Coupon,
					EventCouponHelper.Event_Coupon);
		}

		// No target class is set here, so get_intent must already name the screen to open, and it
		// must be non-null even when application is null.
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(AppEnvironment.Key_CouponDetails_Info, coupon);
		get_intent.putExtra(AppEnvironment.Key_Splash_To_CouponDetails,
				isFromEvents);

		// The Intent is filled and started only when an Application is given. An Application
		// context is outside any activity task, and Android starts an activity from it only when
		// the Intent carries FLAG_ACTIVITY_NEW_TASK, so the caller must set that flag.
		if (application != null) {
			get_intent.putExtras(mBundle);
			application.startActivity(get_intent);
		}
	}

	/**
	 * 推荐购物门店界面
	 * */
	public static void To_ShopBranchInfoActivity(Activity activity,
			ShopBranch nearestShopBranch, Intent get_intent) {
		// Starts nothing unless both the activity and the branch are present; the branch is passed
		// as a Parcelable under Key_ShopBranchInfo.
		if (activity != null && nearestShopBranch != null) {

			Bundle mBundle = new Bundle();
			mBundle.putParcelable(AppEnvironment.Key_ShopBranchInfo, nearestShopBranch);
			get_intent.putExtras(mBundle);
			get_intent.setClass(activity, ShopBranchInfoActivity.class);
			get_intent.putExtras(mBundle);
			activity.startActivity(get_intent);
		}
	}

	// 协议
	public static void To_AgreementActivity(Activity activity, String fileName,
			Intent get_intent) {
		if (activity != null) {

			Bundle mBundle = new Bundle();
			// fileName is handed over under Key_Agreement_From for the agreement screen to read.
			mBundle.putString(AppEnvironment.Key_Agreement_From, fileName);
			get_intent.putExtras(mBundle);
			get_intent.setClass(activity, AgreementActivity.class);
			get_intent.putExtras(mBundle);
			activity.startActivity(get_intent);
		}
	}

	// 话题
	public static void ToTopicWebActivity(Activity activity, String topicUrl,
			String topicTitle, Intent get_intent) {
		if (activity != null) {

			Bundle mBundle = new Bundle();
			// Url and title are passed as given, without any check for null or empty values.
			mBundle.putString(AppEnvironment.Key_TopicUrl, topicUrl);
			mBundle.putString(AppEnvironment.Key_TopicTitle, topicTitle);
			get_intent.putExtras(mBundle);
			get_intent.setClass(activity, TopicWebActivity.class);
			get_intent.putExtras(mBundle);
			activity.startActivity(get_intent);
		}
	}

	// 商家活动
	public static void ToMallDetailsWebActivity(Activity activity,
			String topicUrl, Intent get_intent) {
		if (activity != null) {

			Bundle mBundle = new Bundle();
			mBundle.putString(AppEnvironment.Key_TopicUrl, topicUrl);
			get_intent.putExtras(mBundle);
			get_intent.setClass(activity, MallDetailsWebActivity.class);
			get_intent.putExtras(mBundle);
			// Uses the same Key_TopicUrl extra as the topic screen, but opens
			// MallDetailsWebActivity for a result with code 1.
			activity.startActivityForResult(get_intent,
					1);
		}
	}

	public static void ToTopFavoritedListActivity(Activity activity,
			String topicTitle) {
		if (activity != null) {
			Bundle mBundle = new Bundle();
			mBundle.putString(AppEnvironment.Key_TopicTitle, topicTitle);

			// Builds a new Intent, unlike the topic helpers, which reuse the Intent the caller
			// passes in.
			Intent intetn = new Intent();
			intetn.putExtras(mBundle);
			intetn.setClass(activity, TopFavoritedListActivity.class);
			intetn.putExtras(mBundle);
			activity.startActivityForResult(intetn,
					1);
		}
	}

	public static void ToTopAcceptedListActivity(Activity activity,
			String topicTitle) {
		if (activity != null) {
			Bundle mBundle = new Bundle();
			mBundle.putString(AppEnvironment.Key_TopicTitle, topicTitle);

			Intent intetn = new Intent();
			intetn.putExtras(mBundle);
			intetn.setClass(activity, TopAcceptedListActivity.class);
			intetn.putExtras(mBundle);
			activity.startActivityForResult(intetn,
					1);
		}
	}

	// 从账号进入闪屏画面
	public static void To_SplashActivity(Activity activity, boolean isLogin) {
		// Opens nothing: it hands IsLogin back under result code 2015 and finishes the current
		// activity, so the activity that started it for a result receives the flag.
		if (activity != null) {
			final Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("IsLogin", isLogin);
			intent.putExtras(mBundle);
			activity.setResult(2015,
					intent);
			activity.finish();
		}
	}
	
	public static void UnLogin_To_LoginActivityNoCallBack(Activity activity) {
		// Clears the global login state first, so the login screen starts from a logged-out user.
		UserCenter.getInstance().setIsLogin(null);//退出登录重置全局用户
		UnLogin_To_LoginActivity(activity);
	}
	
	// 未登录直接跳登陆
	public static void UnLogin_To_LoginActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			// 清空登陆注册acitivity
			intent.setClass(activity, LoginActivity.class);
			// With CLEAR_TOP and SINGLE_TOP together, an existing LoginActivity in the task is
			// brought forward and the activities above it are finished, instead of a second login
			// screen being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 1001 is shared by the login, register, password-setting and
			// forgotten-password screens.
			activity.startActivityForResult(intent,
					1001);
		}
	}

	public static void toHomeFloatActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, HomeFloatActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}

	// 从详情界面返回首页落地界面
	public static void detailsToHomeFloatActivity(Activity activity,
			boolean isToMain) {
		if (activity != null) {
			final Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			// The ToMain flag is the only difference from toHomeFloatActivity; it is stored under
			// that literal key.
			mBundle.putBoolean("ToMain", isToMain);
			intent.putExtras(mBundle);

			intent.setClass(activity, HomeFloatActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}

	public static void To_ShopBranchListActivity(Activity activity,
			String shopId) {
		// Only shopId is checked, so callers must pass a non-null activity.
		if (shopId != null) {
			final Intent intent = new Intent();

			intent.putExtra(AppEnvironment.Key_ShopId, shopId);
			intent.setClass(activity, ShopBranchListActivity.class);
			activity.startActivity(intent);
		}
	}

	// 优惠券列表进入首页
	public static void Couponlist_To_Main_Home_FinishActivity(Activity activity) {
		// Starts MainActivity without clearing the back stack and without finishing the caller.
		final Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
	}

	public static void ToMainClearTopActivity(Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and finishes every
		// activity above it in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	public static void ToTutorialActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, TutorialSingleActivity.class);
			activity.startActivity(intent);
		}
	}

	public static void ToFeedbackActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, FeedBackActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}

	public static void ToRegisterActivity(Activity activity,
			boolean isFromDownCoupon) {
		// isFromDownCoupon is stored under Key_IsFromDownCoupon; the one-argument overload below
		// sends no such extra, so the register screen sees its default value there.
		final Intent intent = new Intent();
		intent.setClass(activity, RegisterActivity.class);
		intent.putExtra(AppEnvironment.Key_IsFromDownCoupon, isFromDownCoupon);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(intent,
				1001);
	}

	public static void ToRegisterActivity(Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, RegisterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(intent,
				1001);
	}

	public static void ToSettingPwdActivity(Activity activity,
			String strUsername) {
		final Intent intent = new Intent();
		intent.setClass(activity, SettingPwdActivity.class);
		intent.putExtra(AppEnvironment.Key_UserName, strUsername);
		// The caller finishes right after launching, so the new screen takes its place on the back
		// stack.
		activity.startActivityForResult(intent,
				1001);
		activity.finish();
	}

	public static void ToForgetPwdActivity(Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, ForgetPwdActivity.class);
		activity.startActivityForResult(intent,
				1001);
	}

	public static void ToGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent,
				2);
	}

	public static void ToCamera(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT is set only when external storage is mounted, and the camera then writes
		// temp_photo.jpg in the storage root; otherwise it returns only a small bitmap in the
		// result.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			intent.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(),
							"temp_photo.jpg")));
		}
		// The camera also uses request code 1, the same code as several other screens here.
		activity.startActivityForResult(intent,
				1);
	}

	public static void ToUpdateNameActivity(Activity activity, User user,
			String strNickname) {
		// A null user or username becomes an empty string, so the username extra is never null.
		String username = user != null && user.getUsername() != null ? user
				.getUsername() : "";

		final Intent intent = new Intent();
		intent.setClass(activity, UpdateNameActivity.class);
		intent.putExtra(AppEnvironment.Key_NickName, strNickname);
		intent.putExtra(AppEnvironment.Key_UserName, username);
		// Code 1002 is shared with ToUpdatePwdActivity.
		activity.startActivityForResult(intent,
				1002);
	}

	public static void ToUpdatePwdActivity(Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, UpdatePwdActivity.class);
		activity.startActivityForResult(intent,
				1002);
	}

	public static void FromAccountToMain(Activity activity) {
		// Opens nothing: it returns result code 12 with Result_Key_Exit set to "exit" and finishes
		// the current activity.
		final Intent intent = new Intent();
		intent.putExtra("Result_Key_Exit",
				"exit");
		activity.setResult(12, intent);
		activity.finish();
	}

	public static void ToAboutActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, AboutActivity.class);

			activity.startActivityForResult(intent,
					1);
		}
	}

	public static void ToSettingActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, SettingActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}

	public static void ToFavoritedActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, FavoritedCouponActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}

	public static void ToCreditActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();

			intent.setClass(activity, CreditActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}

	public static void ToMessageActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, MessageActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}

	public static void ToDownloadedCouponActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();

			intent.setClass(activity, DownloadedCouponActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}

	public static void ToBankCardListActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();

			intent.setClass(activity, BankcardListActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}

	public static void ToDownloadedCouponActivity(Activity activity,
			int intSelectedItem) {
		if (activity != null) {
			final Intent intent = new Intent();

			Bundle bl = new Bundle();
			// Unlike the one-argument overload, this passes the selected item index and uses
			// startActivity, so no result comes back.
			bl.putInt(AppEnvironment.Key_SelectedItem, intSelectedItem);
			intent.putExtras(bl);

			intent.setClass(activity, DownloadedCouponActivity.class);
			activity.startActivity(intent);
		}
	}

	public static void ToSearchCouponsActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, SearchCouponsActivity.class);
			activity.startActivityForResult(intent,
					1);
		}
	}
	public static void ToOpenCardActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, OpenCardActivity.class);
			// OpenCardActivity and OpenCardRegisterActivity share request code 1012.
			activity.startActivityForResult(intent,
					1012);
		}
	}
	public static void ToOpenCardDownNewBindActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, OpenCardDownActivity.class);
			// Both OpenCardDown helpers open the same activity, and only the request codes 1013
			// and 1014 tell their results apart.
			activity.startActivityForResult(intent,
					1013);
		}
	}
	public static void ToOpenCardDownUnBindActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, OpenCardDownActivity.class);
			activity.startActivityForResult(intent,
					1014);
		}
	}
	public static void ToOpenCardRegisterActivity(Activity activity) {
		if (activity != null) {
			final Intent intent = new Intent();
			intent.setClass(activity, OpenCardRegisterActivity.class);
			activity.startActivityForResult(intent,
					1012);
		}
	}

	public static void ToEventCouponDetailsActivity(Activity activity) {
		final Intent intent = new Intent();
		// Builds a fresh Intent and an event coupon from EventCouponHelper's id, then reuses
		// To_Coupon_DetailsActivity, so the result again arrives under code 1.
		String couponId = EventCouponHelper.init_couponId();
		Coupon coupon = EventCouponHelper.init_CouponInfo(couponId,
				EventCouponHelper.Event_Coupon);
		To_Coupon_DetailsActivity(activity, coupon, intent, false);
	}

	// 旧版门店详情进入地图页
	public static void To_TmapActivity(Activity activity, String latitude,
			String longitude, String address, String shopname) {
		// Latitude and longitude stay strings; they are packed with the address and shop name into
		// a TMapInfo extra under Key_TMap_Info.
		TMapInfo tmapinfo = new TMapInfo();
		tmapinfo.setStrdLat(latitude);
		tmapinfo.setStrdlng(longitude);
		tmapinfo.setAddress(address);
		tmapinfo.setShopname(shopname);
		final Intent intent = new Intent();
		intent.putExtra(AppEnvironment.Key_TMap_Info, tmapinfo);
		intent.setClass(activity, TMapMainActivity.class);
		activity.startActivity(intent);
	}
}
