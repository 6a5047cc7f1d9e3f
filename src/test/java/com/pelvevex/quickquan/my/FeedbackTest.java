/*
 * Checks FeedBackActivity's four pager pages. The first three show question lists, and only their
 * first rows are asserted; the fourth holds the feedback conversation, where a message is sent and
 * then shown. list finds a page's fragment and the list with the given id in that fragment's view.
 * Each page change is followed by idleFor, so the page's list exists before it is read. The second
 * test, which does not log in, checks that whitespace-only text is not sent and is not cleared
 * from the field.
 */
package com.pelvevex.quickquan.my;

import static com.pelvevex.quickquan.TestSupport.follow;
import static com.pelvevex.quickquan.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.my.FeedBackActivity;
import com.pelvevex.quickquan.fragment.FragmentConsume;
import com.pelvevex.quickquan.fragment.FragmentFAQRegister;
import com.pelvevex.quickquan.fragment.FragmentFeedback;
import com.pelvevex.quickquan.fragment.FragmentFunction;
import com.pelvevex.quickquan.uitl.UILApplication;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

/** Job: help and feedback from the drawer: the question pages, and a message sent through the feedback conversation. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void questionPagesShowAndFeedbackIsSentAndListed() {
		MyScreens.logIn();
		MainActivity main = MyScreens.openDrawer();
		main.findViewById(R.id.item_mainmy_feedback).performClick();
		FeedBackActivity help = follow(main, FeedBackActivity.class);
		ViewPager pager = (ViewPager) help.findViewById(R.id.viewpager_main);
		// Page 0 is read without switching, as it is the page shown on opening.
		assertEquals("如何注册账号?", MyScreens.rowTexts(list(help, FragmentFAQRegister.class, R.id.listview_layout)).get(0));
		pager.setCurrentItem(1);
		idleFor(500);
		assertEquals("领取优惠券后如何使用?", MyScreens.rowTexts(list(help, FragmentConsume.class, R.id.listview_layout)).get(0));
		pager.setCurrentItem(2);
		idleFor(500);
		assertEquals("如何收藏优惠券?", MyScreens.rowTexts(list(help, FragmentFunction.class, R.id.listview_layout)).get(0));

		pager.setCurrentItem(3);
		idleFor(500);
		EditText content = (EditText) help.findViewById(R.id.umeng_fb_reply_content);
		shadowOf(help).setCurrentFocus(content); // the user taps the field
		// Typed with leading and trailing spaces; the row shown and the reply sent are expected
		// without them.
		content.setText(" 刷卡#没有优惠，手机13800138000 ");
		help.findViewById(R.id.umeng_fb_send).performClick();
		idleFor(500);
		List<String> shown = MyScreens.rowTexts(list(help, FragmentFeedback.class, R.id.umeng_fb_reply_list));
		assertEquals(4, shown.size()); // the greeting and the message, each with its time
		// Row 0 is the greeting and row 2 the message, each followed by its time.
		assertTrue(shown.get(0), shown.get(0).startsWith("请简单描述一下您遇到的问题或建议"));
		assertEquals("刷卡#没有优惠，手机13800138000", shown.get(2));
		// After a send, the field is emptied.
		assertEquals("", content.getText().toString());
		// sent with the device information and the user's id after the last '#'
		List<Reply> replies = Conversation.getDefault(UILApplication.getAppContext()).getReplyList();
		// The last reply in the default conversation is the one just sent.
		String sent = replies.get(replies.size() - 1).getContent();
		// The typed text is kept as it is, followed by '#' and a newline before the added
		// information; the final 1 is the id of logged-in user 1.
		assertTrue(sent, sent.startsWith("刷卡#没有优惠，手机13800138000#\n") && sent.endsWith("1"));
	}

	@Test
	public void blankFeedbackIsNotSent() {
		// Runs without logIn.
		MainActivity main = MyScreens.openDrawer();
		main.findViewById(R.id.item_mainmy_feedback).performClick();
		FeedBackActivity help = follow(main, FeedBackActivity.class);
		((ViewPager) help.findViewById(R.id.viewpager_main)).setCurrentItem(3);
		idleFor(500);
		// The count is taken before the send, so an unchanged count shows that nothing was added.
		int before = Conversation.getDefault(UILApplication.getAppContext()).getReplyList().size();
		EditText content = (EditText) help.findViewById(R.id.umeng_fb_reply_content);
		content.setText("   ");
		help.findViewById(R.id.umeng_fb_send).performClick();
		idleFor(500);
		assertEquals(before, Conversation.getDefault(UILApplication.getAppContext()).getReplyList().size());
		// The blank text stays in the field, spaces included.
		assertEquals("   ", content.getText().toString());
	}

	/** The list on the page of that fragment. */
	private static ListView list(FeedBackActivity help, Class<? extends Fragment> page, int id) {
		for (Fragment fragment : help.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(fragment)) {
				// The id is looked up only within that page's fragment view, and the view found is
				// cast to ListView.
				return (ListView) fragment.getView().findViewById(id);
			}
		}
		throw new AssertionError("no page " + page.getSimpleName());
	}
}
