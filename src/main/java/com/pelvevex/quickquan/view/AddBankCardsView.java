/*
 * Drives a bank card entry screen inside an existing Activity; init_View must run first to look up
 * the views, wire listeners and restrict the card field to digits. Edits pass through
 * afterTextChanged to check_edit, which removes the keystroke that pushes the number past 19
 * digits, while focus changes show or hide the field's right-hand image. check_AddBankCards
 * validates the number and the agreement state and either toasts a message or reveals the error
 * overlay. requestSuccess and uihandler end the screen with result codes 2004, 2013 or 2014 for
 * the calling Activity.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Card;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.MyCoupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

@SuppressLint("HandlerLeak")
public class AddBankCardsView extends ViewHelper implements View.OnClickListener,View.OnFocusChangeListener,TextWatcher{
	
	private Activity activity;
	private Context context;
	protected Button submit_Btn;
	protected LinearLayout submit_progressbar_layout;
	protected Button agreement_Btn;
	protected Button know_Btn;
	private View error_Single_Alert_Layout;
	protected Coupon couponInfo;
	protected MyCoupon myCouponInfo;
	private LinearLayout addbankcards_alertinfo_layout;
	private TextView need_next_text;
	private TextView coupon_title_text;
	private ImageView success_icon_image;
	/**
	 * Agreement state; init_View's call to set_Read_Agreement flips it, so the screen starts with
	 * the agreement marked as read.
	 */
	private boolean isRead=false;
	private ImageView image_Agreement;
	private LinearLayout image_Agreement_Layout;
	private TextView text_Agreement;
	private View view_CardNum;
	protected EditText text_CardNum;
	private ImageView image_CardNum_Left;
	private ImageView image_CardNum_Right;
	/**
	 * Accepted card-number length range, checked inclusively in check_AddBankCards; the maximum is
	 * also enforced while typing.
	 */
	private int minLength_BankCards=13;
	private int maxLength_BankCards=19;
    /**
     * Selects which field afterTextChanged checks; it starts on the card-number layout so edits
     * are checked before the field is ever focused.
     */
    private int edit_focused_id=R.id.my_addbankcards_edit_cardnum_layout;
    protected boolean isFromMyCoupon=false;
	public AddBankCardsView(Activity activity, Context context,Intent intent) {
		this.activity=activity;
		this.context=context;
	}
	public void init_View() {
		submit_Btn =(Button)activity.findViewById(R.id.my_addbankcards_submit_btn);
		submit_progressbar_layout =(LinearLayout)activity.findViewById(R.id.my_addbankcards_submit_progressbar_layout);
		agreement_Btn=(Button)activity.findViewById(R.id.my_agreement_btn);
		know_Btn=(Button)activity.findViewById(R.id.error_single_alert_know_btn);
		image_Agreement=(ImageView)activity.findViewById(R.id.my_agreement_image);
		image_Agreement_Layout=(LinearLayout)activity.findViewById(R.id.my_agreement_image_layout);
		error_Single_Alert_Layout=(View)activity.findViewById(R.id.error_single_alert_layout);
		text_Agreement=(TextView)activity.findViewById(R.id.my_agreement_text);
		view_CardNum=(View)activity.findViewById(R.id.my_addbankcards_edit_cardnum_layout);
		text_CardNum=(EditText)view_CardNum.findViewById(R.id.my_item_edit);
		error_Single_Alert_Layout.setOnClickListener(this);
		text_CardNum.addTextChangedListener(this);
		text_CardNum.setOnFocusChangeListener(this);
		image_CardNum_Left=(ImageView)view_CardNum.findViewById(R.id.my_item_image_left);
		image_CardNum_Right=(ImageView)view_CardNum.findViewById(R.id.my_item_image_right);
		image_CardNum_Right.setOnClickListener(this);
		image_Agreement_Layout.setOnClickListener(this);
		submit_Btn.setOnClickListener(this);
		know_Btn.setOnClickListener(this);
		image_CardNum_Right.setVisibility(View.GONE);
		text_CardNum.setHint(activity.getString(R.string.my_addbankcards_cardnum));
		text_Agreement.setText(activity.getString(R.string.my_addbankcards_i_read_agreement));
		agreement_Btn.setTextColor(activity.getResources().getColor(R.color.agreement_click_color));
		agreement_Btn.setText(activity.getString(R.string.my_addbankcards_bind_agreement));
		agreement_Btn.setOnClickListener(this);
		image_CardNum_Left.setImageResource(R.drawable.bankcards_left_icon);
		// Only digit keys are accepted and the numeric keyboard is requested, so typed input is
		// limited to digits.
		text_CardNum.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
		text_CardNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		set_Read_Agreement();
		// 设置菊花状态为隐藏状态
		submit_progressbar_layout.setVisibility(View.GONE);
		
	}
	public void setMyCouponInfo(MyCoupon myCouponInfo) {
		this.myCouponInfo=myCouponInfo;
	}
	public void setIsFromMyCoupon(boolean isFromMyCoupon){
		this.isFromMyCoupon=isFromMyCoupon;
	}
	public void init_alertInfo_layout(Coupon couponInfo){
		this.couponInfo=couponInfo;
		addbankcards_alertinfo_layout=(LinearLayout)activity.findViewById(R.id.my_mybankcards_alertinfo_layout);
		need_next_text=(TextView)activity.findViewById(R.id.my_bankcards_addsuccessinfo_text);
		coupon_title_text=(TextView)activity.findViewById(R.id.my_bankcards_coupon_title_text);
		success_icon_image=(ImageView)activity.findViewById(R.id.my_bankcards_success_icon_image);
		change_AlertInfo_LayoutUI(0);
	}
	 /**
	  * Relies on init_alertInfo_layout having found the alert views; type 0 shows the compact
	  * notice when a coupon is set and hides the layout otherwise, and other types do nothing.
	  */
	 public void change_AlertInfo_LayoutUI(int type){
		switch (type) {
		case 0:
			if(couponInfo!=null){
				need_next_text.setText(activity.getResources().getString(R.string.my_addbankcards_need_next));
				success_icon_image.setBackgroundResource(R.drawable.need_next_icon);
				change_alertInfoUI(true);
			}else{
				addbankcards_alertinfo_layout.setVisibility(View.GONE);
			}
			break;
		
		default:
			break;
		 }
	}
	 
	   private void  change_alertInfoUI(boolean isSmall){
		 if(isSmall){
			 	ViewGroup.LayoutParams params_image=success_icon_image.getLayoutParams();
				params_image.height =DensityUtil.dip2px(context,32); 
				params_image.width =DensityUtil.dip2px(context,32); 
				ViewGroup.LayoutParams params_alertinfo=addbankcards_alertinfo_layout.getLayoutParams();
				params_alertinfo.height=DensityUtil.dip2px(context,64);
				success_icon_image.setLayoutParams(params_image);
				addbankcards_alertinfo_layout.setLayoutParams(params_alertinfo);
				addbankcards_alertinfo_layout.setVisibility(View.VISIBLE);
				coupon_title_text.setVisibility(View.GONE);
				// px2dp turns the pixel value from getDimension back into dp, which setTextSize
				// then reads as DIP units.
				float text_size = DensityUtil.px2dp(context,activity.getResources().getDimension(R.dimen.text_pt_26));
				need_next_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,text_size);
		 
		 }
	 }
	    
		public void onClick(View v) {
		}
		

		public void onFocusChange(View v, boolean hasFocus) {
			// The listener sits on the EditText, so the enclosing item layout's id tells which
			// field this is; gaining focus shows the right-hand image and losing it hides the
			// image.
			int view_parentId = ((View) v.getParent()).getId();
			switch (view_parentId) {
			case R.id.my_addbankcards_edit_cardnum_layout:
				edit_focused_id=R.id.my_addbankcards_edit_cardnum_layout;
				set_edit_delete(hasFocus, image_CardNum_Right);
				break;
			default:
				break;
			}

		}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		public void afterTextChanged(Editable s) {
			switch (edit_focused_id) {
			case R.id.my_addbankcards_edit_cardnum_layout:
				// Message code 3 is posted to handler when the text grows past the maximum.
				check_edit(text_CardNum,s,3,maxLength_BankCards);
				break;
			default:
				break;
			}
		}
		private void set_edit_delete(boolean hasFocus, ImageView image_right) {
			if (hasFocus) {
				image_right.setVisibility(View.VISIBLE);
			} else {
				image_right.setVisibility(View.GONE);
			}

		}
		protected void set_Read_Agreement(){
			if(isRead){
				isRead=false;
				image_Agreement.setBackgroundResource(R.drawable.shape_corner_all);
				
			}else{
				isRead=true;
				image_Agreement.setBackgroundResource(R.drawable.read_agreement_list);
			}
		}
		/**
		 * Runs inside afterTextChanged, so deleting from s fires the watcher again; that second
		 * pass sees a length within the limit and does nothing.
		 */
		private void check_edit(EditText edit_text, Editable s, int what,
				int maxLength) {

			int nSelStart = edit_text.getSelectionStart();
			int nSelEnd = edit_text.getSelectionEnd();
			boolean nOverMaxLength = false;
			if (s != null && s.length() > 0) {
				if (s.length() > maxLength)
					nOverMaxLength = true;
				if (nOverMaxLength) {
					Message message = new Message();
					message.what = what;
					handler.sendMessage(message);
					// Removes the character just before the cursor plus any selection: typing a
					// 20th digit at the end leaves the cursor at 20, so range 19 to 20 is cut and
					// 19 digits remain.
					s.delete(nSelStart - 1, nSelEnd);
					edit_text.setTextKeepState(s);
				}
			}
		}
		protected boolean check_AddBankCards() {
			boolean isTrue=false;
			String cardNum="";
			if(text_CardNum.getText()==null){
				cardNum ="";
			}else{
				cardNum = text_CardNum.getText().toString();
			}
			
			// Checks run in this order and stop at the first failure, so the two-character prefix
			// test is reached only after the length is known to be at least 13.
			if("".equals(cardNum)){
			    showToast(context, "银行卡号不能为空", 0, 0);
			    setFocus(text_CardNum);
			}else if(cardNum.length()<minLength_BankCards){	    
				showToast(context, "银行卡号不能小于13位", 0, 0);   
				setFocus(text_CardNum);
			} else if (cardNum.length()>maxLength_BankCards){
				showToast(context, "银行卡号不能大于19位", 0, 0);
				setFocus(text_CardNum);
			}else if(!isRead){
				showToast(context, "请阅读《银联钱包技术使用协议》", 0, 0);
				setFocus(text_CardNum);
			}else{
				// Only numbers starting with 62 pass; any other prefix shows the error overlay
				// instead of a toast and returns false.
				if(cardNum.substring(0, 2).equals("62")){
				    isTrue = true;
				}else{
					setFocus(text_CardNum);
					show_Error_Single_Alert_Layout();
				}
			}
			return isTrue;
		}
		private void show_Error_Single_Alert_Layout(){
			error_Single_Alert_Layout.setVisibility(View.VISIBLE);
		}
		public void hide_Error_Single_Alert_Layout(){
			error_Single_Alert_Layout.setVisibility(View.GONE);
		}
		public boolean isShow_Error_Single_Alert_Layout(){
			boolean isShow=false;
			// isShown also needs every ancestor visible, and a null overlay, before init_View,
			// counts as hidden.
			if(error_Single_Alert_Layout!=null&&error_Single_Alert_Layout.isShown()){
				isShow=true;
			}
			return isShow;
		}

		  public void requestSuccess(ReturnJsonData returnJsonData) {
				// The analytics event is logged only when the data parses to a Card, but the
				// Activity finishes with result 2004 either way.
				String cardInfo = returnJsonData.getData().toString();
				Card card = Json_Data_Info.Card_Json(cardInfo);
				if(card!=null){
					MobclickAgent.onEvent(context,AppEnvironment.Event_ID_s_bindCard);
				}
				if(activity!=null){
					activity.setResult(2004);
					activity.finish();
				}
		}
		  public void showAddCardsSuccess(ReturnJsonData returnJsonData) {
					    showToast(context, "银行卡添加成功", 0, 0);
		  }

			/**
			 * Message 0 passes the submit button and its progress layout to Clickable_Button; 2
			 * and 3 end the Activity with results 2013 and 2014; anything else is ignored.
			 */
			protected Handler uihandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						Clickable_Button(submit_Btn,submit_progressbar_layout);
						break;
					case 2:
	                    activity.setResult(2013);
	                    activity.finish();
						break;
					case 3:
						activity.setResult(2014);
		     	        activity.finish();
						break;
					default:
						break;
					}

					super.handleMessage(msg);
				}
			};
	

}
