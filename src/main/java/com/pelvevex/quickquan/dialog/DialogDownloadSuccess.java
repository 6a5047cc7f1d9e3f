/*
 * Shows a single shared "download succeeded" dialog. showDialog first stores the coupon type,
 * context and callback in fields, then inflates the layout through the BaseDialog showDialog.
 * After that it fills the sections in a fixed order: bank card list, bottom button area, close
 * button, mail-style notice, and finally the downloaded coupon card, which slides into place.
 * Every init step looks up views in the dialog that call created, so each one has to run after it.
 * The close button and the bottom buttons report through the stored callback, which is read when a
 * click happens, so a later showDialog call changes what older listeners report to.
 */
package com.pelvevex.quickquan.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Card;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.view.QuickquanCardListView;
import com.pelvevex.quickquan.view.QuickquanDownView;
import com.pelvevex.quickquan.view.ShopCouponsItemView;

import java.util.List;

import singleton.BaseDialog;

public class DialogDownloadSuccess  extends BaseDialog{
	/** 下载的是优惠券 */
	public static final int TYPE_COUPON = 1;
	/** 下载的是套餐券和特惠券 */
	public static final int TYPE_COMBICOUPON = 2;
	
	/**下载成功提示框内 底部区域 的下载成功提示部分*/
	protected QuickquanDownView downSuccessview;
	protected LinearLayout downSusccessLayout;
	private QuickquanCardListView cardListView;
	private LinearLayout llShopCoupons;
	
	private Context context;
	private QuickQuanCallBack callback;
	/**
	 * Defaults to TYPE_COUPON, and initCouponView only checks for TYPE_COMBICOUPON, so any other
	 * value gets the normal coupon style.
	 */
	private int type = TYPE_COUPON;

	/**
	 * The private constructor plus the holder class means the only instance is the one created
	 * when getInstance first loads SingletonHolder, and class initialisation runs that only once.
	 */
	private DialogDownloadSuccess(){}
	
	public static DialogDownloadSuccess getInstance(){
		return SingletonHolder.instance;
	}
	private static class SingletonHolder{
		private static DialogDownloadSuccess instance = new DialogDownloadSuccess();
	}
	/**
	 * 下载成功提示框
	 * 
	 * @param context 上下文
	 * @param callback 回调
	 * @param downLoadCoupon 下载的券
	 * @param type 下载的券类型
	 * @param btnTexts 底部按钮的文字
	 */
	public void showDialog(Context context, QuickQuanCallBack callback,Coupon downLoadCoupon, int type, String... btnTexts){
		// These fields are assigned before the dialog is built because initCouponView, showCoupon
		// and both click listeners read them.
		this.type = type;
		this.context = context;
		this.callback = callback;
		// This has to come before the init calls below, because each of them finds its views
		// through getDialog().
		getInstance().showDialog(context, R.layout.dialog_downloadsuccess, 
				true, true, true);
		initCardView();
		initBottomView(context,btnTexts);
		initCloseBtn();
		initEmailView();
		initCouponView(downLoadCoupon);
	}
	/**
	 * 银行卡列表
	 */
	private void initCardView(){
		View scrollview = getInstance().getDialog().findViewById(R.id.sv_downloadsuccess_view);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSDSuccessScrollPB, scrollview);
		
		cardListView = (QuickquanCardListView) getInstance().getDialog().findViewById(R.id.view_bankcardlist_view);
		cardListView.updateCradTopPadding();
		// Only status 1 reaches updateData; any other status leaves the card list as cardListView
		// already shows it.
		cardListView.getData(new HttpHelperCallBack(){
			@Override
			public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
				if(returnJsonData.getStatus()==1){
					updateData(returnJsonData);
				}
			}
		});
	}
	/**
	 * 银行卡列表数据更新
	 */
	private void updateData(ReturnJsonData returnJsonData){
		// When getData() is null, null goes to the parser, and the list changes only if a
		// non-empty list comes back, so null or empty data keeps the previous cards.
		String dataInfo = null;
		if(returnJsonData.getData() != null){
			dataInfo = returnJsonData.getData().toString();
		}
		List<Card> listCard = Json_Data_Info.BankCards_Json(dataInfo);	
		if(listCard != null && listCard .size() > 0){
			cardListView.updateList(listCard );
			cardListView.updateDot(context);
		}
	}
	/**
	 * email 样式 
	 */
	private void initEmailView(){
		FrameLayout flEmail = (FrameLayout) getInstance().getDialog().findViewById(R.id.fl_downsuccess_email);
		
		DeviceSizeUtil.getInstance().setPaddings(
				Scale.HSDSuccessEmailFramePLRT, 
				Scale.HSDSuccessEmailFramePLRT, 
				Scale.HSDSuccessEmailFramePLRT, 
				Scale.HSDSuccessEmailFramePB, 
				flEmail);
		
		ImageView ivEmailPart1 = (ImageView) getInstance().getDialog().findViewById(R.id.iv_downsuccess_emailpart1);
		ImageView ivEmailPart2 = (ImageView) getInstance().getDialog().findViewById(R.id.iv_downsuccess_emailpart2);
		
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSDSuccessEmailPartW,Scale.HSDSuccessEmailPart1H, ivEmailPart1);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSDSuccessEmailPartW,Scale.HSDSuccessEmailPart2H, ivEmailPart2);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSDSuccessEmailPart2PB, ivEmailPart2);
		
		TextView tvDownSuccess = (TextView) getInstance().getDialog().findViewById(R.id.tv_downsuccess_downsuccess);
		TextView tvCard = (TextView) getInstance().getDialog().findViewById(R.id.tv_downsuccess_cardtoast);
		View viewBetween = getInstance().getDialog().findViewById(R.id.view_downsuccess_textbetween);
		
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSDSuccessEmailTextBetW,Scale.HSDSuccessEmailTextBetH, viewBetween);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSDSuccessEmailText1PTB, tvDownSuccess);
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSDSuccessEmailText1PTB, 0, Scale.HSDSuccessEmailText2PB, tvCard);
		
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize60, tvDownSuccess);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tvCard);
	}
	/**
	 * 设置优惠券view
	 */
	private void initCouponView(Coupon downLoadCoupon){
		// The container is emptied on every show, so a repeat showing does not stack a second
		// coupon card under the first.
		llShopCoupons = (LinearLayout) getInstance().getDialog().findViewById(R.id.ll_downsuccess_coupon);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSSmallCouponDownPB, llShopCoupons);
		llShopCoupons.removeAllViews();  
		System.gc();
		// A null coupon leaves the area empty and starts no slide animation.
		if(downLoadCoupon != null){
			ShopCouponsItemView ivItemView = null;
			if(type == TYPE_COMBICOUPON){
				ivItemView = new ShopCouponsItemView(context, ShopCouponsItemView.COUPONTYPE_DOWNCOMBI);
			}else{
				ivItemView = new ShopCouponsItemView(context, ShopCouponsItemView.COUPONTYPE_DOWNNORMAL);
			}
			ivItemView.setTitle(downLoadCoupon.getTitle());
			ivItemView.setDiscountContent(downLoadCoupon.getDiscountContent());
			ivItemView.setEndDate(downLoadCoupon.getEndDate());
			ivItemView.setSlogan(downLoadCoupon.getSlogan());
			ivItemView.setImageView(downLoadCoupon.getAvatarUrl());
			// The view id is the constant 1, and the coupon's id is kept in the tag.
			ivItemView.setId(1);
			ivItemView.setTag(downLoadCoupon.getId());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			llShopCoupons.addView(ivItemView,lp);
			
			showCoupon();
		}
	
	}
	
	/**
	 * 显示优惠券样式动画
	 */
	private void showCoupon(){
		// The start offset is derived from the screen width, and the card slides from that offset
		// back to 0 over 2000 ms while slowing down. For example, if the scale yields 120, the
		// card starts 120 px lower. setFillAfter keeps it at its final spot.
		int moveHight = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSDSuccessCouponModeH);
		Animation translateAnimation = new TranslateAnimation(0, 0, moveHight, 0);
		translateAnimation.setDuration(2000);
		translateAnimation.setInterpolator(context, android.R.anim.decelerate_interpolator);
		translateAnimation.setFillAfter(true);
		llShopCoupons.startAnimation(translateAnimation);
	}
	/**
	 * 下载成功提示框 title栏 的关闭按钮
	 */
	private void initCloseBtn(){
		ImageView ivClose = (ImageView) getInstance().getDialog().findViewById(R.id.iv_downloadsuccess_close);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSTitleBar, Scale.HSTitleBar, ivClose);
		DeviceSizeUtil.getInstance().setPaddings(ivClose, Scale.HSTitleBarDetailsSharePL,
				Scale.HSTitleBarDetailsSharePTB, Scale.HSTitleBarDetailsSharePR, Scale.HSTitleBarDetailsSharePTB);
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This listener does not dismiss the dialog; it only passes -1 to the callback,
				// which handles the close. A null callback makes the click do nothing.
				if(callback != null){
					callback.onCallback(-1);
				}				
			}
		});
	}
	
	/**
	 * 下载成功提示框 底部区域
	 * @param context
	 * @param btnTexts 底部按钮的文字
	 */
	private void initBottomView(Context context, String... btnTexts){
		//下载成功提示框 底部区域 的下载成功提示部分
		downSusccessLayout = (LinearLayout) getInstance().getDialog().findViewById(R.id.ll_downloadsuccess_bottom);
		// The old bottom view is cleared first, so each show holds exactly one QuickquanDownView.
		downSusccessLayout.removeAllViews();  
		System.gc();
		// An override of initDownSuccessView has to assign downSuccessview, because addView below
		// adds whatever that field holds.
		initDownSuccessView(context, btnTexts);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		downSusccessLayout.addView(downSuccessview,lp);
	}
	
	/**
	 * 下载成功提示框 底部区域 的下载成功提示部分  
	 * 新建的子类比如 要更改文字和样式，重新覆盖此方法
	 * 
	 * @param context
	 * @param btnTexts 底部按钮的文字
	 */
	protected void initDownSuccessView(Context context, String... btnTexts){
		// Button codes from the down view are forwarded unchanged to the callback stored in the
		// field at click time.
		downSuccessview = new QuickquanDownView(context, 3, R.layout.include_downloadsuccess_bottom, new QuickQuanCallBack() {
			
			@Override
			public void onCallback(int Type) {
				if(callback != null){
					callback.onCallback(Type);
				}	
			}
		}, btnTexts);
	}
	

}
