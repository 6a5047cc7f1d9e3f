/*
 * Shows a shop's branches in a ListView that stays hidden until data arrives. Callers run
 * init_view, set a NoInfoControl, and then pass a network result to requestSuccess or
 * request_AllShopBranchs_Success. Both parse the JSON into shopBranchlist and post message 2 to
 * listviewhandler. The handler then either reveals the list with a fresh adapter or shows the
 * empty layout. StartLockWindowTimer delivers a numbered message to the same handler after a
 * delay, using a java.util.Timer, and tapping a row opens the branch info activity for that
 * branch.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.ShopBranch_Listview_Adapter;
import com.pelvevex.quickquan.control.NoInfoControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.ModelChangeHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 分店优惠页
 */
@SuppressLint("HandlerLeak")
public class ShopBranchView extends ViewHelper implements View.OnClickListener,AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	
	private Activity activity;
	private Intent get_intent;
	/**
	 * The single pending task. It is read and replaced under this object's monitor, both by
	 * StartLockWindowTimer and by the task itself.
	 */
	private TimerTask reFresh_Listview_Task;
	private Timer timer = null;
	private ListView shopBranch_listview;
	/**
	 * Inflated once and kept, so that repeated list rebuilds add only one footer.
	 */
	private View listview_footer; //有底边view
	private List<ShopBranch> shopBranchlist;
	private ShopBranch_Listview_Adapter adapter	;	
	
	/**
	 * Defaults to empty, which check_shopId treats the same as a missing id.
	 */
	protected String shopId = "";

	//无优惠控制
	private NoInfoControl noInfoControl;
	/**
	 * Must be set before message 2 or 3 is handled, since both use it without a null check.
	 */
	public void setNoInfoControl(NoInfoControl noInfoControl){
		this.noInfoControl = noInfoControl;
	}
	
	/**
	 * 构造函数
	 * @param activity
	 * @param context
	 * @param intent
	 */
	public ShopBranchView(Activity activity,Context context, Intent intent) {
		// The context argument is not stored; the footer is inflated with the activity's
		// application context instead.
		this.activity = activity;
		this.get_intent = intent;
	}

	/**
	 * 设置商户id
	 * @param shopId
	 */
	public void setShopId(String shopId){
		this.shopId = shopId;
	}
	
	/**
	 * 初始化view
	 */
	public void init_view(){
		shopBranch_listview = (ListView)activity.findViewById(R.id.listview_layout);
		// Hidden until update_listview finds at least one branch.
		shopBranch_listview.setVisibility(View.GONE);
	}
	
	/**
	 * 商户优惠ListView
	 */
	private void init_FavoritedShop_ListView(){
		if(listview_footer == null){
			listview_footer = View.inflate(activity.getApplicationContext(), R.layout.listview_footer_only_margin, null);
			shopBranch_listview.addFooterView(listview_footer, null, false);
		}
		// A new adapter is built on each successful update, from the list that was just parsed.
		adapter = new ShopBranch_Listview_Adapter(activity,shopBranchlist);
		shopBranch_listview.setAdapter(adapter);
		shopBranch_listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		shopBranch_listview.setOnItemClickListener(this); 
		shopBranch_listview.setOnScrollListener(this);
	}
	
	/**
	 * ListView点击跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no headers and its footer is not selectable, so the position is used
		// directly as the list index.
		ShopBranch shopBranch = (ShopBranch) adapter.getList().get(position);
		int shopcount = adapter.getList().size();
		ActivityHelper.To_ShopBranchInfoActivity(activity, shopBranch, get_intent);
	}
	
	/**
	 * ListView的滚动事件
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/**
	 * ListView的滚动监听事件
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	/**
	 * 设置响应
	 */
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 启动ListView更新
	 * @param what
	 * @param time
	 */
	public synchronized void StartLockWindowTimer(int what,int time) {
		// Cancelling the pending task first means only the most recently scheduled message fires.
		// The timer's thread is started here and ends after the last task has run.
		if(timer==null){
			timer = new Timer();
		}
		if(timer!=null){
			if(reFresh_Listview_Task!=null){
				reFresh_Listview_Task.cancel();
			}		
			reFresh_Listview_Task = new MyTimerTask(what);
			timer.schedule(reFresh_Listview_Task, time);
		}
		
	}
	
	/**
	 * 定时器线程
	 */
	class MyTimerTask extends TimerTask {
		/**
		 * Message code that this task delivers to listviewhandler.
		 */
		private int what;
		
		public MyTimerTask(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			// Runs on the timer's thread and hands the code to listviewhandler, which handles it
			// on the thread that created this view.
			Message message = new Message();
			message.what = what;
			listviewhandler.sendMessage(message);
			synchronized (ShopBranchView.this) {
				// The timer is stopped only if this task is still the current one. If a newer task
				// was scheduled in the meantime, the timer keeps running for it.
				if (reFresh_Listview_Task == this && timer != null) {
					timer.cancel();
					timer = null;
					reFresh_Listview_Task = null;
				}
			}
		}
	}

	/**
	 * 更新listview
	 */
	protected Handler listviewhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 0 reloads the adapter data and, after 500 ms, triggers message 1, which only
			// redraws the list. Message 2 rebuilds the list from the parsed data, and message 3
			// shows the error layout.
			switch (msg.what) {
			case 0:
				adapter.setShopBranch_list(shopBranchlist);
				adapter.notifyDataSetChanged();
				StartLockWindowTimer(1, 500);
				break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2:
				update_listview();
				break;
			case 3:
				noInfoControl.showNoInfoErrorLayout();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 检验商户ID
	 */
	protected boolean check_shopId(){
		boolean isTrue = false;
		// A null or empty id makes the check false.
		if(shopId!=null && !"".equals(shopId)){
			isTrue = true;
		}
		return isTrue;
	}

	
	/**
	 * 正常更新ListView显示
	 * @param returnJsonData
	 */
	public void requestSuccess(ReturnJsonData returnJsonData){
		// Both success callbacks follow the same path: parse on the calling thread, then rebuild
		// on the handler's thread.
		shopBranchlist = getShopBranch(returnJsonData);
		Message message = new Message();
		message.what = 2;
		listviewhandler.sendMessage(message);
	}
	
	/**
	 * 请求全部分店信息成功
	 * @param returnJsonData
	 */
	public void request_AllShopBranchs_Success(ReturnJsonData returnJsonData){
		shopBranchlist = getShopBranch(returnJsonData);
		Message message = new Message();
		message.what = 2;
		listviewhandler.sendMessage(message);
	}
	
	/**
	 * 获取分店信息
	 * @param returnJsonData
	 */
	private List<ShopBranch> getShopBranch(ReturnJsonData returnJsonData){
		String shopBranchInfo = returnJsonData.getData().toString();
		List<ShopBranch> tempfavoritedShopList = Json_Data_Info.ShopBranch_Json(shopBranchInfo);
		return tempfavoritedShopList;
	}
	
	/**
	 * 更新ListView
	 */
	private void update_listview(){
		// A null or empty list hides the ListView and shows the no-info layout instead.
		if(shopBranchlist!=null && shopBranchlist.size()>0){
			noInfoControl.hideNoInfoLayout();
			shopBranch_listview.setVisibility(View.VISIBLE);
			init_FavoritedShop_ListView();
		}else {
			noInfoControl.showNoInfoLayout();
			shopBranch_listview.setVisibility(View.GONE);
		}
	}	
}
