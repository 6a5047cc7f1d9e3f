/*
 * Runs the user-feedback page on top of the Umeng feedback SDK. onCreate inflates the view and
 * sizes the bottom input bar. The conversation and reply list are created later, on the first
 * selectedUpdateData call, while replyListView is still null. Sending appends device info and uid
 * to the trimmed text, adds it to the default conversation, clears the field and syncs. The sync
 * callback onSendUserReply then refreshes the list adapter. A touch-down on the list hides the
 * soft keyboard.
 */
package com.pelvevex.quickquan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.socialize.utils.Log;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.FlagNewCenter;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.adapter.ReplyListAdapter;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.UILApplication;

import java.util.List;

/**
 * Lint's touch-listener accessibility warning is silenced for onTouch, which returns false and
 * never calls performClick.
 */
@SuppressLint("ClickableViewAccessibility") 
public class FragmentFeedback extends BaseFragment implements Conversation.SyncListener, View.OnClickListener, View.OnTouchListener {
	private View fragView;
	private FeedbackAgent agent;
	private Conversation defaultConversation;
	private ListView replyListView;
	private ReplyListAdapter adapter;
	private EditText userReplyContentEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		fragView = inflater.inflate(R.layout.fragment_feedback,
				(ViewGroup) getActivity().findViewById(R.id.viewpager_main),
				false);
		// Only the input bar is built here; the conversation list waits for selectedUpdateData.
		initViewHelper();
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so the reused fragView is detached first. Only
		// fragView is removed from that container.
		ViewGroup parentView = (ViewGroup) fragView.getParent();
		if (parentView != null) {
			parentView.removeView(fragView);
		}
		return fragView;
	}

	@Override
	public void onReceiveDevReply(List<DevReply> devReplies) {

	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
		// The adapter was built around defaultConversation, so a refresh after sync shows the
		// newly sent reply.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.umeng_fb_send:
			sendFeedbackInfo();
			break;
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initView() {
		initBottomView();
	}

	/**
	 * 选中此页面时执行的方法
	 */
	public void selectedUpdateData() {
		// The guard makes the Umeng setup run once; if setup throws before initListView, the field
		// stays null and the next selection retries.
		if (replyListView == null) {
			initUmengFeedBackView();
		}
	}
	
	private void initBottomView() {
		// 意见反馈
		DeviceSizeUtil.getInstance().setHeight(
				fragView.findViewById(R.id.iv_faqlist_feedbackyy),
				Scale.HSFAQBottomYYH);
		FrameLayout flbtnLayout = (FrameLayout) fragView
				.findViewById(R.id.umeng_fb_reply_content_wrapper);
		DeviceSizeUtil.getInstance().setPaddings(flbtnLayout,
				Scale.HSFAQBottomWihteP, Scale.HSFAQBottomWihteP,
				Scale.HSFAQBottomWihteP, Scale.HSFAQBottomWihteP);
		DeviceSizeUtil.getInstance().setMinHeight(flbtnLayout,
				Scale.HSFAQBottomH);
		// 按钮提交
		Button button = (Button) fragView.findViewById(R.id.umeng_fb_send);
		button.setOnClickListener(this);
		DeviceSizeUtil.getInstance().setTextSize(button, TextSize.TSSize60);
		DeviceSizeUtil.getInstance().setWidthHeight(
				Scale.HSFAQFeedBackSumbitW, Scale.HSFAQFeedBackSumbitH, button);
		// 反馈内容
		userReplyContentEdit = (EditText) fragView
				.findViewById(R.id.umeng_fb_reply_content);
		// The margin value is the submit button width plus the bar padding, which keeps room
		// beside the text for the button.
		DeviceSizeUtil.getInstance().setMargins(userReplyContentEdit, 1, 0, 0,
				Scale.HSFAQFeedBackSumbitW + Scale.HSFAQBottomWihteP, 0);
		DeviceSizeUtil.getInstance().setTextSize(userReplyContentEdit,
				TextSize.TSSize44);
		DeviceSizeUtil.getInstance().setPaddings(userReplyContentEdit,
				Scale.HSFAQBottomWihteP, Scale.HSFAQBottomWihteP,
				Scale.HSFAQBottomWihteP, Scale.HSFAQBottomWihteP);
		DeviceSizeUtil.getInstance().setMinHeight(userReplyContentEdit,
				Scale.HSFAQFeedBackSumbitH);
	}

	private void initUmengFeedBackView() {
		try {
			// The Umeng Log flag is switched off before the agent is created.
			Log.LOG = false;
			agent = new FeedbackAgent(UILApplication.getAppContext());
			defaultConversation = agent.getDefaultConversation();
			// Passing this as listener routes sync results to onSendUserReply and
			// onReceiveDevReply.
			defaultConversation.sync(this);
			
			initListView();
			// 更新消息中心数量
			FlagNewCenter.getInstance().clearFlagNew(AppEnvironment.SPKey_FlagNewFeedBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化feedbacklistview
	 */
	private void initListView() {
		replyListView = (ListView) fragView.findViewById(R.id.umeng_fb_reply_list);
		initListViewPadding(2, replyListView);
		replyListView.setOnTouchListener(this);
		adapter = new ReplyListAdapter(UILApplication.getAppContext(),
				defaultConversation, UserCenter.getInstance().getUser());
		replyListView.setAdapter(adapter);
	}
	
	/**
	 * 获取反馈 用户信息
	 */
	private String getFBUserInfo() {
		// The "#\n" prefix separates the user's text from the appended device info and uid.
		// Example: content "hi" becomes "hi#\n" plus the device info, then the uid when it is
		// non-null. On an exception, whatever has been built so far is returned.
		String strFBUserInfo = "#\n";
		try {
			// 获取设备信息
			String strDeviceInfo = DeviceUtil.getFBDeviceInfo(getActivity());
			strFBUserInfo += strDeviceInfo;
			// 获取UID
			String strUid = UserCenter.getInstance().getUid();
			if(strUid != null) {
				strFBUserInfo += strUid;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strFBUserInfo;
	}


	/**
	 * 提交数据
	 */
	public void sendFeedbackInfo() {
		try {
			// Trimming makes whitespace-only input count as empty, so nothing is sent.
			String strContent = userReplyContentEdit.getEditableText().toString().trim();
			
			if (!TextUtils.isEmpty(strContent)) {
				// The field is cleared once the reply is added. The sent text carries the device info and
				// uid from getFBUserInfo.
				defaultConversation.addUserReply(strContent+getFBUserInfo());
				userReplyContentEdit.getEditableText().clear();
				// Syncing sends the new reply; the SDK then calls onSendUserReply, which refreshes
				// the list.
				defaultConversation.sync(this);
				hideSoftKeyBoard();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * listview触摸事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only on touch-down, and only when some view holds focus with a window token.
		// Returning false leaves scrolling and clicks to the list itself.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getActivity().getCurrentFocus() != null
					&& getActivity().getCurrentFocus().getWindowToken() != null) {
				hideSoftKeyBoard();
			}
		}
		
		return false;
	}
}
