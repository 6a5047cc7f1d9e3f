/*
 * Handles the shop-cooperation screen's one click target by dialing the number shown in
 * text_PhoneNum.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.SystemActionUtil;
import com.pelvevex.quickquan.view.ShopCooperateView;

public class ShopCooperateControl extends ShopCooperateView implements View.OnClickListener{

	private Context context;
	
	public ShopCooperateControl(Activity activity, Context cx, Intent intent) {
		super(activity, cx, intent);
		this.context = cx;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.my_shopcooperate_phonenum_layout:
			String phoneNum = text_PhoneNum.getText().toString();
			// An empty number is skipped without notice; a toast appears only when callPhone
			// reports failure for a non-empty one.
			if(phoneNum != null && !"".equals(phoneNum)){
				boolean b = SystemActionUtil.callPhone(context, phoneNum);
				if(!b){
					showToast(context, "没有电话号码", 0, 0);
				}
			}
			break;
		}
	}

}
