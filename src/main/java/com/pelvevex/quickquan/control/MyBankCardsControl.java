/*
 * Drives the bank-card list screen: it owns a private HttpHelper thread whose JSON replies come
 * back through onHttpReturnJson, routes button clicks to other screens, and handles long-press
 * deletion of a card. A long press records the row view and its position and shows the popup; the
 * popup's item click calls deleteData, which copies that position into deleting_Positaion before
 * posting the delete request. init_HttpHelper must run before getData or deleteData, since both
 * call the httpHelper field it sets.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.my.AddBankCardsActivity;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.Card;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.MyBankCardsView;

public class MyBankCardsControl extends MyBankCardsView implements View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener, ListItemPopupWindow.OnListItemPopupWindowClickListener, PopupWindow.OnDismissListener
{
	private HttpHelper httpHelper;
	private String threadName = "MyBankCardsThread";
	
	private Context context;
	private Activity activity;

	private  View selected_Item_View = null;
	
	public MyBankCardsControl(Activity activity, Context context,Intent intent)
	{
		super(activity, context, intent);
		this.context = context;
		this.activity = activity;
	}
	
	/**
	 * Builds a fresh HttpHelper on a thread named by threadName and registers this control to
	 * receive its JSON replies.
	 */
	public void init_HttpHelper(HttpHelper httpHelper)
	{	
		HttpHelper httpHelper_new = new HttpHelper();
		httpHelper_new.initThread(threadName, context);
		httpHelper_new.getThread().setOnGetReturnJsonListener(this);
		
		this.httpHelper = httpHelper_new;
	}

	@Override
	public void onClick(View v)
	{ 
		switch (v.getId()) 
		{
			// There is no break here, so both the empty-list add button and the add-new button
			// open AddBankCardsActivity.
			case R.id.my_bankcards_addcards_btn:
				  // 跳转到添加银行卡的界面
			case R.id.my_bankcards_addnewcards_btn:
				  To_NextActivity(AddBankCardsActivity.class);
				break;
			case R.id.my_bankcards_listview_footer_mycoupon_btn://去我的优惠券界面
				 ActivityHelper.ToDownloadedCouponActivity(activity);
			    break;
			case R.id.my_bankcards_listview_footer_home_btn://去首页界面
				  ActivityHelper.Couponlist_To_Main_Home_FinishActivity(activity);
				break;
			case R.id.my_bankcards_go_tutorial_btn:
				 // 去到店教程界面
				   ActivityHelper.ToTutorialActivity(activity);
				   // Unlike the coupon and home buttons, the tutorial and coupon-list buttons also
				   // finish this activity after starting the next screen.
				   activity.finish();
				break;
			case R.id.my_bankcards_go_couponlist_btn:
				// 去商家优惠的界面
				  ActivityHelper.goHome(activity, 0);
				  activity.finish();
				break;
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> itemview, View v,int position, long arg3)
	{
		// The row stays selected while the popup is open; onDismiss clears it through
		// selected_Item_View.
		v.setSelected(true);
		selected_Item_View = v;
		selected_Positaion = position;
		// Centers the popup under the row: a 600-pixel row and a 200-pixel popup give an x offset
		// of (600 - 200) / 2 = 200.
		int lx = (v.getWidth() - mListItemPopupWindow.getWidth()) / 2;
		mListItemPopupWindow.showAsDropDown(v, lx,0);
		return true;
	}

	@Override
	public void onListItemPopupWindowItemClick(View v)
	{
		deleteData();
	}

	@Override
	public void onDismiss()
	{
		if(selected_Item_View != null)
		{
			selected_Item_View.setSelected(false);
		}
	}
	
	public void getData()
	{
		User user = getUserInfo();
		// Without a stored user the progress bar is hidden and the login screen opened; otherwise
		// the progress bar is shown and the list request is sent, whose reply arrives with key
		// 10011.
		if(user == null)
		{
			hideProgressBar(my_mybankcards_all_layout,my_mybankcards_progressbar_layout);
			ActivityHelper.UnLogin_To_LoginActivity(activity); // 没有登录信息时，就需要去登录
		}else
		{
			showProgressBar(my_mybankcards_all_layout,my_mybankcards_progressbar_layout);
			httpHelper.getHttp_MyBankCards(user);
		}
	}
	
	public void deleteData()
	{
		User user = getUserInfo();
		// The size check keeps a stale position from indexing past the list, for example position
		// 3 when the list now holds 3 cards.
		if(adapter != null && adapter.getList() != null && adapter.getList().size() > selected_Positaion)
		{
			String cardId = ((Card) adapter.getList().get(selected_Positaion)).getTitle(); // 查看是什么卡的id
			if(cardId != null)
			{
				// deleting_Positaion is set only when a request is actually sent, so it keeps the
				// position of the row that request is for.
				deleting_Positaion = selected_Positaion;
				httpHelper.postHttp_DeleteBankCards(user,cardId);
			}
		}
	}
	
	/**
	 * 跳转到添加银行卡界面
	 */
	private void To_NextActivity(Class classes)
	{
		Intent intent = new Intent();
		intent.setClass(activity, classes);
		activity.startActivityForResult(intent, 1003);
	}
	
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData,int key)
	{
		// A null reply is ignored entirely, with no progress or error handling.
		if(returnJsonData != null)
		{
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if(returnJsonData.getStatus() == 1)
			{
				switch (key) 
				{
					case 10011: // 获取我的银行卡列表
						 listviewhandler.sendEmptyMessageDelayed(5, 0);
						 
						 requestSuccess(returnJsonData);
						break;
						
					case 20009: // 删除银行卡成功返回的信息
						   request_Delete_BankCards_Success(returnJsonData);
						break;
				}
			}else
			{
				// A failed list request sends the same message 5 to listviewhandler as a
				// successful one, so that handler runs on both outcomes; delete failures go only
				// to request_Error.
				if(key == 10011)
				{
					listviewhandler.sendEmptyMessageDelayed(5, 0);
				}
				request_Error(returnJsonData);
			}
		}
	}

}
