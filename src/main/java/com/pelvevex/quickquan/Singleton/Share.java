/*
 * Shares or gifts a coupon through the system share sheet after getting a share code from the
 * server. share first asks NetWorkHttpHelper for a code. It picks the share type from the mode and
 * the item kind from the coupon's data type. On status 1 it builds the text in sendShare, opens a
 * chooser and then reports CALLBACK_SHARE_SUCCESS; otherwise it shows the status message as a
 * toast. When started from an Activity, the chooser's result comes back through resultUmeng, which
 * only logs it.
 */
package com.pelvevex.quickquan.Singleton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.help.Status_Msg_Helper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.CombiCouponDetails;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.MyCombiCoupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.QuickLog;

import org.apache.commons.lang3.StringUtils;

/** 分享：向服务器申请分享码，再把带分享码的链接通过系统分享发给好友/朋友圈 */

public class Share {
	
	/** 分享页地址，后面带上分享码 */
	private static final String SHARE_URL = "http://www.couponapp.example/app/share.php";
	/** 分享成功的回调类型 */
	private static final int CALLBACK_SHARE_SUCCESS = 1000;
	/** 系统分享界面的请求码 */
	private static final int REQUEST_CODE_SHARE = 1015;
	
	private Share(){
	}
	private static class SingletonHolder{
		private static Share instance=new Share();
	}
	public static Share getInstance(){
		return SingletonHolder.instance;
	}
	
	/** 分享优惠券 */
	public void share(Context context, Coupon coupon, int mode, QuickQuanCallBack callBack) {
		// A plain share sends no gift count and no serial number.
		share(context, coupon, mode, callBack, null, null);
	}
	
	/**
	 * 分享/赠送优惠券
	 * @param shareNum 赠送张数（分享时为null）
	 * @param transSeq 赠送的那张券的流水号（分享时为null）
	 */
	public void share(final Context context, final Coupon coupon, final int mode,
			final QuickQuanCallBack callBack, String shareNum, String transSeq) {
		// Example: mode 100004 gives weixincircle and gift wording, while mode 100005 gives weixin
		// and share wording.
		String shareType = isToCircle(mode) ? "weixincircle" : "weixin";
		// The match ignores case; any other data type, including null, is sent as an ordinary
		// coupon.
		String shareItem = StringUtils.equalsIgnoreCase(AppEnvironment.DATATYPE_COMBICOUPON, coupon.getDataType())
				? AppEnvironment.DATATYPE_COMBICOUPON : AppEnvironment.DATATYPE_COUPON;
		// Falls back to the coupon's own id when no couponId is set.
		String shareItemId = coupon.getCouponId() != null ? coupon.getCouponId() : coupon.getId();
		NetWorkHttpHelper.getInstance().getHttp_ShareCode(shareType, shareItem, shareItemId, shareNum, transSeq,
				new HttpHelperCallBack() {
					@Override
					public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
						if (returnJsonData.getStatus() == 1) {
							// A status of 1 with no data still shares, with a link that carries no
							// share code.
							String shareCode = returnJsonData.getData() != null
									? Json_Data_Info.ShareCode_Json(returnJsonData.getData().toString()) : null;
							sendShare(context, coupon, mode, shareCode);
							if (callBack != null) {
								// Fires as soon as the chooser is started, not after the user
								// picks a target or finishes sending.
								callBack.onCallback(CALLBACK_SHARE_SUCCESS);
							}
						} else {
							// Nothing is shared when the status is not 1.
							Toast.makeText(context, Status_Msg_Helper.Status_To_Msg(returnJsonData.getStatus()),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	/** 系统分享界面返回 */
	public void resultUmeng(int requestCode, int resultCode, Intent data) {
		// Other request codes belong to other screens and are ignored.
		if (requestCode == REQUEST_CODE_SHARE) {
			QuickLog.d("Share", "resultCode = " + resultCode);
		}
	}
	
	/** 合拼券详情转换成可分享的合拼券 */
	public MyCombiCoupon changeToMyCombiCoupon(CombiCouponDetails combiCouponDetails) {
		MyCombiCoupon myCombiCoupon = null;
		// Returns null when the details or their id are missing.
		if (combiCouponDetails != null && combiCouponDetails.getId() != null) {
			myCombiCoupon = new MyCombiCoupon();
			myCombiCoupon.setId(combiCouponDetails.getId());
			myCombiCoupon.setDataType(AppEnvironment.DATATYPE_COMBICOUPON);
			myCombiCoupon.setTitle(combiCouponDetails.getTitle());
			myCombiCoupon.setSlogan(combiCouponDetails.getSlogan());
			myCombiCoupon.setDiscountContent(combiCouponDetails.getDiscountContent());
			myCombiCoupon.setAvatarUrl(combiCouponDetails.getAvatarUrl());
			myCombiCoupon.setEndDate(combiCouponDetails.getEndDate());
			// The combi title reuses the same title, and the combi avatar uses the big avatar
			// rather than avatarUrl.
			myCombiCoupon.setCombiTitle(combiCouponDetails.getTitle());
			myCombiCoupon.setCombiAvatarUrl(combiCouponDetails.getBigAvatarUrl());
		}
		return myCombiCoupon;
	}
	
	/*
	 * 分享模式（分享框的两个按钮：第一个朋友圈，第二个微信好友）：
	 * 100003/100004 赠送优惠券 100005/100007 分享优惠券 100006/100008 分享合拼券
	 */
	private boolean isPresent(int mode) {
		return mode == 100003 || mode == 100004;
	}
	
	private boolean isToCircle(int mode) {
		return mode == 100004 || mode == 100007 || mode == 100008;
	}
	
	/** 打开系统分享，内容为优惠券信息和带分享码的链接 */
	private void sendShare(Context context, Coupon coupon, int mode, String shareCode) {
		// Example: share code abc gives SHARE_URL followed by ?sharecode=abc, and a null code
		// leaves the bare URL.
		String linkUrl = shareCode != null ? SHARE_URL + "?sharecode=" + shareCode : SHARE_URL;
		String text = (isPresent(mode) ? "送你一张快券：" : "试试快券吧，再也不用带着团购验证码逛街了！")
				+ coupon.getTitle() + " " + coupon.getDiscountContent() + "\n" + linkUrl;
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, coupon.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent,
				context.getString(isPresent(mode) ? R.string.present_tofriend : R.string.share_tofriend));
		// Only an Activity can receive the result; the request code matches the check in
		// resultUmeng.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(chooser, REQUEST_CODE_SHARE);
		} else {
			// Starting an activity from a context that is not an Activity requires a new task.
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		}
	}
}
