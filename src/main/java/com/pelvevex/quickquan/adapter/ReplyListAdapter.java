/*
 * Shows a feedback conversation as a chat-style list. Its first row is a fixed prompt from the
 * developer side, followed by every reply in the Umeng feedback Conversation. getCount adds one
 * row for that prompt, and getItem shifts every other position down by one, building the prompt
 * through a DevReply constructor called by reflection. getView styles each row by reply kind:
 * developer replies show the second avatar view and the raw content, while user replies show the
 * user avatar and have everything from the last '#' cut off. Sizes and paddings are scaled once
 * for each inflated row through DeviceSizeUtil.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 反馈回复列表适配器
 */
@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class ReplyListAdapter extends CustomBaseAdapter {
    Context mContext;
    LayoutInflater mInflater;
    // Its reply list is read on every getCount and getItem call, so replies added to it appear
    // after the next refresh.
    private Conversation defaultConversation;
    private User user;

    public ReplyListAdapter(Context context, Conversation defaultConversation, User user) {
        this.defaultConversation = defaultConversation;
        this.user = user;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    // 创建一个初始化DevReply对象的方法
    private DevReply createInitDevReply(String content) {
        // Stays null if the five-String constructor cannot be found, made accessible or invoked;
        // the exception is only printed.
        DevReply devReply = null;
        try {
            Class<DevReply> clazz = DevReply.class;
            Constructor<DevReply> constructor = clazz.getDeclaredConstructor(
                    new Class[] { String.class, String.class, String.class,
                            String.class, String.class });
            // The constructor is not public, so access checks are switched off before it is
            // called.
            constructor.setAccessible(true);
            devReply = constructor.newInstance(content, "appkey",
                    "userid", "feedback_id", "user_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devReply;
    }

    @Override
    public int getCount() {
        List<Reply> replyList = defaultConversation.getReplyList();
        // One extra row is kept for the prompt: three replies give four rows, and a null reply
        // list still gives one.
        return replyList == null ? 1 : replyList.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.listitem_feedbackreplylist, null);
            viewHolder = new ViewHolder();
            viewHolder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_faqlist_content);
            viewHolder.tvNickName = (TextView) convertView
                    .findViewById(R.id.tv_faqlist_nickname);
            viewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_faqlist_time);
            viewHolder.draweeRivAvatar = (SimpleDraweeView) convertView
                    .findViewById(R.id.fresco_riv_faqlist_avatar);
            viewHolder.draweeRivAvatarQQ = (SimpleDraweeView) convertView
                    .findViewById(R.id.fresco_riv_faqlist_qqavatar);
            viewHolder.llLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_faqlist_layout);
            viewHolder.replyLayoutleft = (LinearLayout) convertView
                    .findViewById(R.id.ll_faqlist_leftlayout);
            // Sizing runs only when a row is inflated; recycled rows keep the sizes already
            // applied to them.
            initFaqlistFeedbackSize(viewHolder.llLayout,
                    viewHolder.draweeRivAvatar, viewHolder.draweeRivAvatarQQ,
                    viewHolder.tvContent, viewHolder.tvTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Row 0 is a DevReply, so it takes the developer branch below.
        Reply reply = getItem(position);

        if (reply instanceof DevReply) {
            String devUrl = "";
            viewHolder.tvContent.setText(reply.getContent());
            FrescoImageHelper.LoadImage(viewHolder.draweeRivAvatarQQ, devUrl);
            // Both avatar views are set on every call, because a recycled row may last have shown
            // the other reply kind.
            viewHolder.draweeRivAvatar.setVisibility(View.GONE);
            viewHolder.draweeRivAvatarQQ.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvContent
                    .setText(deleteFBUserInfo(reply.getContent()));
            // A logged-out user, a null user or a null avatar URL all load an empty URL into the
            // user avatar.
            if (UserCenter.getInstance().isLogin()){
                if (user != null && user.getAvatarUrl() != null){
                    FrescoImageHelper.LoadImage(viewHolder.draweeRivAvatar, user.getAvatarUrl());
                } else {
                    FrescoImageHelper.LoadImage(viewHolder.draweeRivAvatar, "");
                }
            } else {
                FrescoImageHelper.LoadImage(viewHolder.draweeRivAvatar, "");
            }
            viewHolder.draweeRivAvatar.setVisibility(View.VISIBLE);
            viewHolder.draweeRivAvatarQQ.setVisibility(View.GONE);
        }
        // A new formatter is made for each row, and the time shows as year-month-day hour:minute.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = myFmt.format(reply.getDatetime());
        viewHolder.tvTime.setText(time);
        return convertView;
    }

    @Override
    public Reply getItem(int position) {
        if (position == 0) {
            // Built anew on every call for row 0.
            return createInitDevReply("请简单描述一下您遇到的问题或建议，并留下您的手机号，我们将在1-2个工作日内尽快给您回复，谢谢！");
        }
        // Positions from 1 map to reply index position - 1, so position 3 shows the third reply.
        return defaultConversation.getReplyList().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tvNickName;
        TextView tvTime;
        TextView tvContent;
        SimpleDraweeView draweeRivAvatar;
        SimpleDraweeView draweeRivAvatarQQ;
        LinearLayout llLayout;
        LinearLayout replyLayoutleft;
    }

    private String deleteFBUserInfo(String str) {
        // Keeps only the text before the last '#': "a#b#c" becomes "a#b", and text with no '#'
        // comes back unchanged.
        int lastIndexOf = str.lastIndexOf("#");
        if (lastIndexOf != -1) {
            str = str.substring(0, lastIndexOf);
        }
        return str;
    }

    private void initFaqlistFeedbackSize(LinearLayout llTextLayout,
                                         SimpleDraweeView ivAvatar, SimpleDraweeView ivAvatarQQ,
                                         TextView tvContent, TextView tvTime) {
        int itemFaqLineSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(
                Scale.HSFAQItemLineSpaceE);
        DeviceSizeUtil.getInstance().setPaddings( llTextLayout,Scale.HSFAQItemPTLR, Scale.HSFAQItemPTLR, Scale.HSFAQItemPTLR, Scale.HSFAQItemPTLR);
        // Width is the avatar size plus its left padding, while height is the avatar size alone,
        // so the padding set on the next line sits inside the view.
        DeviceSizeUtil.getInstance().setWidthHeight( Scale.HSFAQFeedBackAvatarHW + Scale.HSFAQFeedBackAvatarPL, Scale.HSFAQFeedBackAvatarHW, ivAvatar, ivAvatarQQ);
        DeviceSizeUtil.getInstance().setPaddings( Scale.HSFAQFeedBackAvatarPL, 0, 0, 0, ivAvatar, ivAvatarQQ);
        if (tvContent != null) {
            // Adds the scaled extra line spacing with a multiplier of 1.
            tvContent.setLineSpacing((float) itemFaqLineSpaceE, 1);
            DeviceSizeUtil.getInstance().setTextSize(tvContent,TextSize.TSSize44);
        }
        DeviceSizeUtil.getInstance().setTextSize(tvTime,TextSize.TSSize40);
    }

}
