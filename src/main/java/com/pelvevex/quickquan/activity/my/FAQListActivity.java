/*
 * Lists the questions and answers of one FAQ module. The module code from the intent extras picks
 * the header title and a pair of string arrays (titles and contents), which feed
 * FAQ_Listview_Adapter. The list is built only when titles were loaded, so module 1003 and unknown
 * codes leave it without an adapter or item clicks. A non-selectable footer holds a feedback
 * action, and tapping an item toggles it through the adapter and changes the list height by one
 * pixel. The back key and the title back image both set result code 2012 and finish.
 */
package com.pelvevex.quickquan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.adapter.FAQ_Listview_Adapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.ExitApplication;

/**
 * @ClassName: FAQListActivity
 * @Description: FAQ列表页面
 */
public class FAQListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView faqlist_listview;

	private FAQ_Listview_Adapter adapter;

	private int faq_Model = -1;

	private int deviceHeight;

	private String[] list_title = null;

	private String[] list_content = null;

	/**
	 * Flips on every item click, so the list height alternates between one below and one above the
	 * available space.
	 */
	private boolean sizeIsChange = false;

	/**
	 * 立即反馈
	 */
	private View listview_footer_feedback;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_faqlist);
		ExitApplication.getInstance().addActivity(this);
		this.faq_Model = this.getFAQ_Model();
		this.initTitle();
		this.init_FAQListView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean isTrue;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.go_Back();
			return true;
		} else {
			isTrue = super.onKeyDown(keyCode, event);
		}
		return isTrue;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// 标题返回键
		case R.id.title_left_back_image:
			this.go_Back();
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: go_Back
	 * @Description: 返回键
	 */
	private void go_Back() {
		// The caller gets result code 2012 from both back paths.
		this.setResult(2012);
		this.finish();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @Title: onItemClick
	 * @Description: listView item点击事件
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		this.adapter.changeImageVisable(view, position);
		// The height is the space from the list's top down to the screen height, minus one on the
		// first click and plus one on the next, alternating. Example: screen 1920 and list top 200
		// give 1719, then 1721, then 1719. Each click therefore sets new layout params before the
		// adapter refresh.
		int size = this.deviceHeight - this.faqlist_listview.getTop();
		final ViewGroup.LayoutParams params = this.faqlist_listview
				.getLayoutParams();
		if (this.sizeIsChange) {
			this.sizeIsChange = false;
			size++;
		} else {
			this.sizeIsChange = true;
			size--;
		}
		params.height = size;
		this.faqlist_listview.setLayoutParams(params);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * @Title: getFAQ_Model
	 * @Description: 获取FAQ模块
	 * @return
	 */
	private int getFAQ_Model() {
		int temp_faq_model = -1;
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			temp_faq_model = bundle.getInt(AppEnvironment.Key_FAQModel,
					temp_faq_model);
		}
		return temp_faq_model;
	}

	private void initTitle() {
		// Module 1003 sets neither title nor data, so list_title stays null. The default case sets
		// the generic title but loads no data either.
		switch (this.faq_Model) {
		case 1001:
			this.initTitle(R.string.faq_register_bcard);
			this.init_ListData(R.array.faq_register_bcard_title,
					R.array.faq_register_bcard_content);
			break;
		case 1002:
			this.initTitle(R.string.faq_card_consume);
			this.init_ListData(R.array.faq_card_consume_title,
					R.array.faq_card_consume_content);
			break;
		case 1003:
			break;
		case 1004:
			this.initTitle(R.string.faq_functional_operation);
			this.init_ListData(R.array.faq_functional_operation_title,
					R.array.faq_functional_operation_content);
			break;
		default:
			this.initTitle(R.string.faq_other);
			break;
		}
	}

	/**
	 * @Title: init_ListData
	 * @Description: 初始化列表数据
	 * @param title_rid
	 * @param content_rid
	 */
	private void init_ListData(final int title_rid, final int content_rid) {
		// Titles and contents are read as two separate arrays, and both go to the adapter.
		this.list_title = this.getResources().getStringArray(title_rid);
		this.list_content = this.getResources().getStringArray(content_rid);
	}

	private void init_FAQListView() {
		this.faqlist_listview = (ListView) this.findViewById(R.id.listview_layout);
		// Without titles, no adapter, footer, item listener or device height is set, so
		// onItemClick never fires.
		if (this.list_title != null && this.list_title.length > 0) {
			this.adapter = new FAQ_Listview_Adapter(this, this.list_title,
					this.list_content);
			// The footer is added before setAdapter, which ListView requires on older Android
			// versions.
			this.listview_addFooterView();
			this.faqlist_listview.setAdapter(this.adapter);
			this.faqlist_listview
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			this.faqlist_listview.setOnItemClickListener(this);
			this.deviceHeight = this.get_DeviceHeight();
		}
	}

	/**
	 * @Title: listview_addFooterView
	 * @Description: 初始化FooterView
	 */
	private void listview_addFooterView() {
		this.listview_footer_feedback = View.inflate(this,
				R.layout.faqlist_listview_footer_feedback, null);
		// Null data and false make the footer non-selectable, so it is not reported as a list item
		// click.
		this.faqlist_listview.addFooterView(this.listview_footer_feedback,
				null, false);
	}

	/**
	 * @Title: click_Feedback_Now
	 * @Description: 马上反馈
	 * @param view
	 */
	public void click_Feedback_Now(final View view) {
		ActivityHelper.ToFeedbackActivity(this);
	}

	/**
	 * @Title: get_DeviceHeight
	 * @Description: 获取屏幕高度
	 * @return
	 */
	private int get_DeviceHeight() {
		// set_Device_DSize is called on the new helper before getDeviceHeight is read.
		final DeviceSizeUtil devicesize = new DeviceSizeUtil(this);
		devicesize.set_Device_DSize();
		return devicesize.getDeviceHeight();
	}

}
