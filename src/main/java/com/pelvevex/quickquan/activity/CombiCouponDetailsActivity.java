/*
 * Shows a combination coupon made of two child coupons, A and B, and lets the user switch between
 * them, share the combination and download it. On creation it reads a CombiCoupon from the intent
 * extras and uses its id as couponId to request the full details over HTTP. The parsed
 * CombiCouponDetails goes first to initUIData, which picks the selected child, and then to
 * updateShopCouponsView, which redraws the screen for that child. A tap on a header image or on
 * the selection icon stores the other child's id in clickCouponId and plays a slide animation that
 * ends by posting message 1 to detailsHandler.
 */
package com.pelvevex.quickquan.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.Share;
import com.pelvevex.quickquan.dialog.DialogDownloadSuccess;
import com.pelvevex.quickquan.dialog.DialogShareFriendAndOwn;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.CombiCoupon;
import com.pelvevex.quickquan.model.CombiCouponDetails;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponDetails;
import com.pelvevex.quickquan.model.MyCombiCoupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

import java.util.Iterator;
import java.util.List;

/**
 * Fills in the hooks of BaseCouponDetailsActivity for views, data loading and downloads; the
 * radio-group callback only forwards to the base class.
 */
public class CombiCouponDetailsActivity extends BaseCouponDetailsActivity
		implements RadioGroup.OnCheckedChangeListener {
	/** 组合优惠券详细信息Model */
	private CombiCouponDetails combicoupondetails;
	/** 组合优惠券基本信息Model */
	private CombiCoupon combiCouponInfo = null;
	/** 头部控件 */
	// B头像
	private SimpleDraweeView draweeIvBigAvatarB;
	// A头像
	private SimpleDraweeView draweeIvBigAvatarA;
	// 图标选择
	private ImageView ivSelected;
	// B标题底色
	private View llTitleB;
	// A标题底色
	private View llTitleA;
	// A标题标志
	private ImageView ivFlagA;
	// B标题标志
	private ImageView ivFlagB;
	// A标题
	private TextView tvTitleA;
	// B标题显示
	private TextView tvTitleB;
	
	// A优惠券控件
	private FrameLayout flCouponA;

	/** 优惠内容控件 */
	// 优惠内容控件
	private View llDisCount;
	// A个优惠内容
	private TextView tvDisCountA;
	// B个优惠内容
	private TextView tvDisCountB;

	// 当前选中的优惠券
	private CouponDetails selecteSubCombiCoupon;

	// 标识B券是否被选中
	private boolean isSelectedB = false;
	// 被点击的优惠券ID
	private Object clickCouponId;
	// 是否第一次加载
	private boolean isFirstLoading = true;

	/** 组合券中的子优惠券 */
	private List<CouponDetails> listSubCombiCoupon;
	// 当前选中优惠券ID
	private String selectedCouponId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup, including the details request, runs from init, so onResume and onPause add
		// nothing and no data is reloaded when the screen returns.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 处理返回键 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
		super.onClick(v);
		// Each header image's tag holds the id of the opposite child (see updateHeaderImages), so
		// reading the tag of the currently selected side gives the side to switch to; e.g. with A
		// selected, tapping B reads A's tag, which is child 1's id, i.e. B. Tapping the already
		// selected image does nothing, while the icon always toggles.
		switch (v.getId()) {
		case R.id.fresco_iv_combicoupon_bigAvatarB:
			if (!isSelectedB) {// A被选中
				clickCouponId = draweeIvBigAvatarA.getTag();
				changeCouponAnim();// 变换头部大小
			}
			break;
		case R.id.fresco_iv_combicoupon_bigAvatarA:
			if (isSelectedB) {// B被选中
				clickCouponId = draweeIvBigAvatarB.getTag();
				changeCouponAnim();// 变换头部大小
			}
			break;
		case R.id.iv_combicoupon_selectedIcon:// 选择图标被点击
			if (isSelectedB) {// B被选中
				clickCouponId = draweeIvBigAvatarB.getTag();
				changeCouponAnim();// 变换头部大小
			} else {// A被选中
				clickCouponId = draweeIvBigAvatarA.getTag();
				changeCouponAnim();// 变换头部大小
			}
			break;
		default:
			break;
		}
	}

	/** 切换优惠券监听事件 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		super.onCheckedChanged(group, checkedId);
	}
	
	protected void init(){
		setContentView(R.layout.activity_combicoupondetails);
		// getCouponInfo must run before initView, because initView leads to getData, which needs
		// combiCouponInfo to know the coupon id.
		getCouponInfo();
		initTitle(R.string.combicoupondetails_details);
		// 附近标题
		initTitleNear();
		// 标题透明度
		setAlphaTitleBar(0.0f);
		LocationHelper.getInstance().startLocation(getApplicationContext());
		
		// 初始化View对象
		initView();
	}
	
	protected void getCouponInfo() {
		// 获取传入数据
		Bundle bundle = this.getIntent().getExtras();
		// combiCouponInfo stays null when the extra is missing; checkCouponId then fails and no
		// details request is sent.
		if (bundle != null
				&& bundle.getParcelable(AppEnvironment.Key_CouponDetails_Info) != null) {
			combiCouponInfo = (CombiCoupon) bundle
					.getParcelable(AppEnvironment.Key_CouponDetails_Info);
		}
	}
	
	protected void initView() {
		// getRequestData follows the base setup and sends the details request right away.
		super.initView();
		// 获取数据
		getRequestData();

	}

	protected void initHeader() {
		// BHead
		draweeIvBigAvatarB = (SimpleDraweeView) findViewById(R.id.fresco_iv_combicoupon_bigAvatarB);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSPMW,
				Scale.HSCouponDetailsHeadH, draweeIvBigAvatarB);
		// BTitle
		llTitleB = (LinearLayout) findViewById(R.id.ll_combicoupon_TitleB);
		ivFlagB = (ImageView) findViewById(R.id.iv_combicoupon_flagB);
		tvTitleB = (TextView) findViewById(R.id.tv_combicoupon_titleB);
		// AHead
		draweeIvBigAvatarA = (SimpleDraweeView) findViewById(R.id.fresco_iv_combicoupon_bigAvatarA);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSPMW,
				Scale.HSCouponDetailsHeadH602, draweeIvBigAvatarA);
		// ATitle
		llTitleA = (LinearLayout) findViewById(R.id.ll_combicoupon_TitleA);
		// Title高度
		DeviceSizeUtil.getInstance().setHeight(Scale.HSCouponDetailsLTitleH,
				new View[] { llTitleB });
		// Title A is taller than title B by HSCouponDetailsAP38 and gets that same amount as
		// bottom padding, so its text area matches B's; flCouponA likewise gets AP38 added to its
		// height.
		DeviceSizeUtil.getInstance().setHeight(
				Scale.HSCouponDetailsLTitleH + Scale.HSCouponDetailsAP38,
				new View[] { llTitleA });
		// Title内边距
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCouponDetailsLTitlePL,
				0, 0, 0, new View[] { llTitleB });
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCouponDetailsLTitlePL,
				0, 0, Scale.HSCouponDetailsAP38, new View[] { llTitleA });
		ivFlagA = (ImageView) findViewById(R.id.iv_combicoupon_flagA);
		tvTitleA = (TextView) findViewById(R.id.tv_combicoupon_titleA);
		DeviceSizeUtil.getInstance().setPaddings(
				Scale.HSCouponDetailsTitlePL, 0, Scale.HSCouponDetailsTitlePR,
				0, tvTitleA, tvTitleB);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize42, tvTitleA,
				tvTitleB);
		// 优惠券A部分
		flCouponA = (FrameLayout) findViewById(R.id.fl_combicoupon_couponA);
		DeviceSizeUtil.getInstance().setHeight(
				Scale.HSCouponDetailsHeadH602 + Scale.HSCouponDetailsAP38,
				new View[] { flCouponA });
		
		// ivSelected
		ivSelected = (ImageView) findViewById(R.id.iv_combicoupon_selectedIcon);
		DeviceSizeUtil.getInstance().setWidthHeight(
				Scale.HSCouponDetailsSelectedWH,
				Scale.HSCouponDetailsSelectedWH, ivSelected);
		DeviceSizeUtil.getInstance().setMargins(
				1,
				Scale.HSCouponDetailsSelectedPLRT - 10,
				Scale.HSCouponDetailsSelectedPLRT,
				Scale.HSCouponDetailsSelectedPLRT + 10,
				0, new View[] { ivSelected });

		// 注册点击监听
		draweeIvBigAvatarA.setOnClickListener(this);
		draweeIvBigAvatarB.setOnClickListener(this);
		ivSelected.setOnClickListener(this);
	}

	protected void initDisCountContentView() {
		llDisCount = findViewById(R.id.ll_coupondetails_discountcontent);
		tvDisCountA = (TextView) findViewById(R.id.tv_combicoupon_discountA);
		tvDisCountB = (TextView) findViewById(R.id.tv_combicoupon_discountB);
		DeviceSizeUtil.getInstance().setHeight(llDisCount,
				Scale.HSCDetailsDisCountCombiH);
		DeviceSizeUtil.getInstance().setPaddings(tvDisCountA,
				Scale.HSCDetailsDisCountPLR, 0, Scale.HSCDetailsDisCountPR, 0);
		DeviceSizeUtil.getInstance().setPaddings(tvDisCountB,
				Scale.HSCDetailsDisCountPLR, 0, Scale.HSCDetailsDisCountPR, 0);
		// 折扣内容
		changeDiscountSize(false);
	}

	protected void initShopCouponsView() {
		// 该数据从服务器中重新获取
	}

	/** 改变折扣标题样式 */
	private void changeDiscountSize(boolean isSelectedB) {
		// Besides styling, this is the only place isSelectedB is assigned, so onClick, updateView
		// and the animation all read the side chosen by the last call. The selected side gets size
		// 66 and fake bold, the other size 44 and normal weight.
		this.isSelectedB = isSelectedB;
		if (isSelectedB) {
			DeviceSizeUtil.getInstance().setTextSize(tvDisCountA, TextSize.TSSize44);
			DeviceSizeUtil.getInstance().setTextSize(tvDisCountB, TextSize.TSSize66);
			// 设置粗体文字
			TextPaint tp = tvDisCountB.getPaint();
			tp.setFakeBoldText(true);
			tvDisCountA.getPaint().setFakeBoldText(false);
		} else {
			DeviceSizeUtil.getInstance().setTextSize(tvDisCountA, TextSize.TSSize66);
			DeviceSizeUtil.getInstance().setTextSize(tvDisCountB, TextSize.TSSize44);
			// 设置粗体文字
			TextPaint tp = tvDisCountA.getPaint();
			tp.setFakeBoldText(true);
			tvDisCountB.getPaint().setFakeBoldText(false);
		}

	}

	/** 获取数据 */
	protected void getRequestData() {
		getData();
	}

	protected void initFDCountView() {
		super.initFDCountView();
	}

	/** 检测优惠券ID */
	protected boolean checkCouponId() {
		boolean isTrue = false;
		// Only a non-null id passes; its toString becomes the inherited couponId used by the
		// details request, the download request and couponData.
		if (combiCouponInfo != null && combiCouponInfo.getId() != null) {
			isTrue = true;
			couponId = combiCouponInfo.getId().toString();
		}
		return isTrue;
	}

	/** 普通分享 */
	protected void normalShare() {
		// Sharing has an effect only after the details have loaded; on each button tap the details
		// are converted to a MyCombiCoupon and, if that succeeds, the dialog is closed and Share
		// is called with a different code for each button.
		DialogShareFriendAndOwn.getInstance().showDialogShare(
				this,
				0,
				// 分享监听
				new View.OnClickListener() {
					public void onClick(View v) {
						if (combicoupondetails != null) {
							MyCombiCoupon tempMyCombi = Share.getInstance()
									.changeToMyCombiCoupon(combicoupondetails);
							if (tempMyCombi != null) {
								switch (v.getId()) {
								case R.id.btn_downloadsucess_first:
									DialogShareFriendAndOwn.getInstance()
											.dismiss();
									Share.getInstance().share(
											CombiCouponDetailsActivity.this,
											tempMyCombi, 100008, null);
									break;
								case R.id.btn_downloadsucess_two:
									DialogShareFriendAndOwn.getInstance()
											.dismiss();
									Share.getInstance().share(
											CombiCouponDetailsActivity.this,
											tempMyCombi, 100006, null);
									break;
								}
							}
						}
					}
				}, "", "");
	}

	@Override
	protected void getData() {
		if (checkCouponId()) {
			NetWorkHttpHelper.getInstance().getHttp_CombiCouponDetails(
					couponId, new HttpHelperCallBack() {
						public void onHttpReturnJson(
								ReturnJsonData returnJsonData, int key) {
							// Both branches hide the progress before handling the result; failures
							// are passed to viewHelper.request_Error.
							if (returnJsonData.getStatus() == 1) {// 请求成功
								hideProgress();
								// 处理返回信息
								returnCombiCouponDetails(returnJsonData);
							} else {// 请求失败
								hideProgress();
								viewHelper.request_Error(returnJsonData);
							}
						}
					});
		}
	}

	/** 组合优惠券详情信息 */
	private void returnCombiCouponDetails(ReturnJsonData returnJsonData) {
		// Order matters: initUIData must choose selecteSubCombiCoupon before updateShopCouponsView
		// runs, since that method does nothing while no child is selected.
		String couponDetailsInfo = returnJsonData.getData().toString();
		combicoupondetails = Json_Data_Info
				.CombiCouponDetails_Json(couponDetailsInfo);

		// 初始化当前显示信息
		initUIData();

		// 请求成功，更新界面
		updateShopCouponsView();

		// 更新优惠券数据
		couponData.updateCouponData(couponId);
	}

	/** 获取最近的店面 */
	protected void getNearestShopBranch(String couponId) {
		super.getNearestShopBranch(couponId);
	}

	/** 更新界面 */
	protected void updateView() {
		// The header images and short description come from the combination as a whole and are set
		// only on the first load; the other parts depend on the selected child and are refreshed
		// on every switch.
		if (isFirstLoading) {// 第一次加载，更新内容
			updateHeaderImages();
			updateShortDescView();
		}
		updateShopDesc();
		updateDisCountContentView();
		// The icon background follows isSelectedB, which updateDisCountContentView has just set
		// for the current child.
		if (isSelectedB) {
			ivSelected
					.setBackgroundResource(R.drawable.selector_combicoupondetails_down);
		} else {
			ivSelected
					.setBackgroundResource(R.drawable.selector_combicoupondetails_up);
		}
		updateDetails();
		// The flag is cleared before showView and showDownType, so those two run only once.
		if (isFirstLoading) {
			isFirstLoading = false;
			showView();
			// 初始化下载按钮
			showDownType();
		}
	}

	/** 下载按钮分析 */
	protected void showDownType() {
		moveOtherCoupons();
	}

	/** 初始化下载按钮 */
	private void moveOtherCoupons() {
		// 初始化下载按钮
		initDownType();
	}

	/** 初始化界面显示信息 */
	private void initUIData() {
		// While selectedCouponId is null the first child is taken; otherwise the child with an
		// equal id is taken, and if none matches, selecteSubCombiCoupon keeps its previous value.
		if (combicoupondetails != null) {
			listSubCombiCoupon = combicoupondetails.getChildCoupons();
		}
		if (listSubCombiCoupon != null) {
			for (CouponDetails temp : listSubCombiCoupon) {
				if (selectedCouponId == null) {
					// 默认选择第一个,并结束循环
					selecteSubCombiCoupon = temp;
					break;
				}else if(selectedCouponId!=null&&temp.getId()!=null&&selectedCouponId.equals(temp.getId())){
					//当选择的ID相等，创建对象，并结束循环
					selecteSubCombiCoupon = temp;
					break;
				}
			}
		}
	}

	/** 更新图片显示信息 */
	protected void updateHeaderImages() {
		// At least two children are required; index 0 fills side A and index 1 side B, and any
		// further children are not shown.
		if (selecteSubCombiCoupon != null && listSubCombiCoupon != null
				&& listSubCombiCoupon.size() >= 2) {
			// B优惠券
			if (listSubCombiCoupon.get(1).getBigAvatarUrl() == null) {
				listSubCombiCoupon.get(1).setBigAvatarUrl(
						listSubCombiCoupon.get(1).getAvatarUrl());
			}
			String bigAvatarUrlB = "";
			if (listSubCombiCoupon.get(1).getBigAvatarUrl() != null) {
				bigAvatarUrlB = listSubCombiCoupon.get(1).getBigAvatarUrl();
			}
			FrescoImageHelper.LoadImage(draweeIvBigAvatarB, bigAvatarUrlB);

			String titleB = "";
			if (listSubCombiCoupon.get(1).getTitle() != null) {
				titleB = listSubCombiCoupon.get(1).getTitle();
			}
			// The title and its flag are made visible only for a non-empty title.
			if (!"".equals(titleB)) {
				tvTitleB.setText(titleB);
				tvTitleB.setVisibility(View.VISIBLE);
				ivFlagB.setVisibility(View.VISIBLE);
			}
			// Image B is tagged with child 0's id and image A with child 1's, the opposite of what
			// each shows; onClick relies on this crossing.
			draweeIvBigAvatarB.setTag(listSubCombiCoupon.get(0).getId());

			// A优惠券
			if (listSubCombiCoupon.get(0).getBigAvatarUrl() == null) {
				listSubCombiCoupon.get(0).setBigAvatarUrl(
						listSubCombiCoupon.get(0).getAvatarUrl());
			}
			String bigAvatarUrlA = "";
			if (listSubCombiCoupon.get(0).getBigAvatarUrl() != null) {
				bigAvatarUrlA = listSubCombiCoupon.get(0).getBigAvatarUrl();
			}
			FrescoImageHelper.LoadImage(draweeIvBigAvatarA, bigAvatarUrlA);

			String title = "";
			if (listSubCombiCoupon.get(0).getTitle() != null) {
				title = listSubCombiCoupon.get(0).getTitle();
			}
			if (!"".equals(title)) {				
				tvTitleA.setText(title);
				tvTitleA.setVisibility(View.VISIBLE);
				
				// 获取tvTitleA高度
				ViewTreeObserver vto = tvTitleA.getViewTreeObserver();
				// The flags can only be sized once layout has given tvTitleA a height; the
				// listener sets both flags to that pixel height and HSCouponDetailsFlagW wide,
				// then removes itself so it runs once.
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						int height = tvTitleA.getHeight();
						int width = Scale.HSCouponDetailsFlagW;
						DeviceSizeUtil.getInstance()
								.setWidthHeightOfpx_LinearLayout(width, height,
										ivFlagA, ivFlagB);

						tvTitleA.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
				ivFlagA.setVisibility(View.VISIBLE);
			}
			draweeIvBigAvatarA.setTag(listSubCombiCoupon.get(1).getId());
		}
	}

	/** 更新折扣内容 */
	private void updateDisCountContentView() {
		if (selecteSubCombiCoupon != null && listSubCombiCoupon != null
				&& listSubCombiCoupon.size() >= 2) {
			String discountContentA = "";
			if (listSubCombiCoupon.get(0).getDiscountContent() != null) {
				discountContentA = listSubCombiCoupon.get(0)
						.getDiscountContent();
			}
			String discountContentB = "";
			if (listSubCombiCoupon.get(1).getDiscountContent() != null) {
				discountContentB = listSubCombiCoupon.get(1)
						.getDiscountContent();
			}
			tvDisCountA.setText(discountContentA);
			tvDisCountB.setText(discountContentB);
			// 初始化B的优惠券
			String couponId = listSubCombiCoupon.get(1).getId();
			// 判断是否是B(特定券)优惠券
			boolean isB = false;
			// isB is true only when child 1's id equals the selected child's id; a null id on
			// child 1 keeps side A emphasized.
			if (couponId != null && couponId.equals(selecteSubCombiCoupon.getId())) {
				isB = true;
			}
			this.changeDiscountSize(isB);
		}
	}

	/** 设置ShortDescView内容 */
	private void updateShortDescView() {
		if (combicoupondetails != null) {
			String s = "";
			if (combicoupondetails.getShort_desc() != null) {
				s = combicoupondetails.getShort_desc();
			}
			tvShortDesc.setText(s);
		}
	}

	/** 商家说明部分 */
	private void updateShopDesc() {
		// Each shop field is applied only when non-null, so a child without a shop image or text
		// leaves the previous child's values on screen.
		if (shopDescView != null && selecteSubCombiCoupon != null) {
			if (selecteSubCombiCoupon.getShopImgUrl() != null) {
				shopDescView.setImageView(selecteSubCombiCoupon.getShopImgUrl());
			}
			if (selecteSubCombiCoupon.getShopDesc() != null) {
				shopDescView.setContent(selecteSubCombiCoupon.getShopDesc());
			}
		}

	}

	/** 更新使用说明View */
	protected void updateDetails() {
		// Usage and the date range are set independently; the range needs both dates, e.g. start
		// and end joined by 至, otherwise the previous text stays.
		if (selecteSubCombiCoupon != null
				&& selecteSubCombiCoupon.getUsage() != null && usageView != null) {
			usageView.setContent(selecteSubCombiCoupon.getUsage());
		}
		if (selecteSubCombiCoupon != null
				&& selecteSubCombiCoupon.getStartDate() != null
				&& selecteSubCombiCoupon.getEndDate() != null
				&& usageView != null) {
			usageView.setTime(selecteSubCombiCoupon.getStartDate() + "至"
					+ selecteSubCombiCoupon.getEndDate());
		}

	}

	protected void updateShopCouponsView() {
		// Nothing happens unless a child with an id is selected; otherwise the page scrolls to the
		// top, the nearest shop for that child is requested and the view is redrawn.
		if (selecteSubCombiCoupon != null
				&& selecteSubCombiCoupon.getId() != null) {
			// 滚动到头部
			scrollToTop();

			// 获取店面
			getNearestShopBranch(selecteSubCombiCoupon.getId());

			// 更新界面
			updateView();
		}
	}

	/** 初始化下载按钮状态 */
	private void initDownType() {
		// The checks run in order, so an inactive coupon gets 10006 even when it is also sold out;
		// 10002 is used only when neither check applies.
		if ("0".equals(combicoupondetails.getActive())) {// 非有效时间
			// 下载不可用
			this.updateDownload(10006);
		} else if ("1".equals(combicoupondetails.getIsSellOut())) {// 已售完
			this.updateDownload(10003);
		} else {
			this.updateDownload(10002);
		}
	}

	/** 切换到被点击的子优惠券 */
	protected void clickShopCoupons(Object tag) {
		// The tag argument is ignored; the id comes from clickCouponId as set by onClick, is
		// compared as a string with each child's id, and only the first match is applied.
		if (clickCouponId != null) {
			// 根据ID查找对应的子优惠券
			String id = String.valueOf(clickCouponId);
			for (CouponDetails tempCoupon : listSubCombiCoupon) {
				if (id != null && tempCoupon.getId() != null
						&& id.equals(tempCoupon.getId())) {
					selecteSubCombiCoupon = tempCoupon;
					updateShopCouponsView();
					break;
				}
			}
		}
	}

	/** 改变优惠券View动画 */
	private void changeCouponAnim() {
		// 移动距离
		int moveHight = DeviceSizeUtil.getInstance().getWidthByScale(468);
		AlphaAnimation alphaAnimation;
		TranslateAnimation translateAnimation;
		// Movement depends on the side selected before the switch: with B selected, the A block
		// slides down by moveHight and title A fades in; with A selected, the block slides up and
		// title A fades out, each over 400 ms at a constant rate.
		if (isSelectedB) {// B被选中
			alphaAnimation = new AlphaAnimation(0.0f, 1f);
			translateAnimation = new TranslateAnimation(0, 0, 0, moveHight);
		} else {// A被选中
			alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			translateAnimation = new TranslateAnimation(0, 0, 0, -moveHight);
		}
		alphaAnimation.setDuration(400);
		translateAnimation.setDuration(400);
		alphaAnimation.setInterpolator(this, android.R.anim.linear_interpolator);
		translateAnimation.setInterpolator(this, android.R.anim.linear_interpolator);
		// 标题A透明度保持动画结束状态
		alphaAnimation.setFillAfter(true);
		llTitleA.startAnimation(alphaAnimation);
		// 移动View
		flCouponA.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// A TranslateAnimation only moves the drawing, so when it ends the animation is
				// cleared and flCouponA is laid out at the offset position to stay there; message
				// 1 is then posted to detailsHandler with no delay.
				int left = flCouponA.getLeft();
				int top = flCouponA.getTop() + (isSelectedB?moveHight:-moveHight);			
				int width = flCouponA.getWidth();
				int height = flCouponA.getHeight();
				flCouponA.clearAnimation();
				flCouponA.layout(left, top, left + width, top + height);
				detailsHandler.sendEmptyMessageDelayed(1, 0);
			}
		});
	}

	/** 执行下载优惠券HTTP协议 */
	protected void downHttpRequest() {
		// 设置下载不可点击
		downBtnUnClickAble();
		// The button is disabled before the request and enabled again after either outcome; on
		// failure, error_DownloadCoupon handles the result first, and the generic error is shown
		// only when it returns false.
		NetWorkHttpHelper.getInstance().postHttp_DownloadedCombiCoupon(
				couponId, new HttpHelperCallBack() {
					public void onHttpReturnJson(
							ReturnJsonData returnJsonData, int key) {
						if (returnJsonData.getStatus() == 1) {// 请求成功
							checkIsCloseCard();
						} else {// 请求失败
							if (false == error_DownloadCoupon(returnJsonData)) {
								viewHelper.request_Error(returnJsonData);
							}
						}
						// 设置下载可点击
						downBtnClickAble();
					}
				});
	}

	/** 下载成功 */
	protected void requestSuccessDown() {		
		System.gc();
		// 弹出下载成功界面
		Coupon selectedCoupon = new Coupon();
		// The dialog shows the combination's own fields, not those of the selected child.
		selectedCoupon.setId(combicoupondetails.getId());
		selectedCoupon.setTitle(combicoupondetails.getTitle());
		selectedCoupon.setSlogan(combicoupondetails.getSlogan());
		selectedCoupon.setDiscountContent(combicoupondetails
				.getDiscountContent());
		selectedCoupon.setAvatarUrl(combicoupondetails.getAvatarUrl());
		selectedCoupon.setEndDate(combicoupondetails.getEndDate());
		DialogDownloadSuccess.getInstance().showDialog(this,
				new QuickQuanCallBack() {
					public void onCallback(int Type) {
						DialogDownloadSuccess.getInstance().dismiss();
						// Type -1 sets the download view to 10005 when that view exists; 0 and 1
						// leave the screen for the tutorial or the home page.
						if (Type == -1) {
							if (downview != null) {
								downview.updateDownType(10005);
							}
						} else if (Type == 0) {// 使用说明
							toTutorialActivity();
						} else if (Type == 1) {// 回到首页
							toHomeActivity();
						}
					}
				}, selectedCoupon, 2,
				getString(R.string.downloadsuccess_howuse),
				getString(R.string.downloadsuccess_tohome));
	}
	
	/** 绑定成功 */
	protected void toNewBindSuccess() {
		// A new binding ends the same way as a successful download, while a finished unbinding
		// resumes the download through downLoad.
		requestSuccessDown();
	}
	
	/** 解除绑定成功，继续之前操作 */
	protected void toUnBindSuccess() {
		downLoad();
	}
}
