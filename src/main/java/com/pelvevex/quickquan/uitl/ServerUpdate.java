/*
 * Holds the server's event and announcement settings in one lazily created singleton.
 * requestServerUpdate fetches the settings, stores the JSON in SharedPreferences and reloads from
 * storage, so a failed request falls back to the last saved copy. checkEvent decides whether the
 * event window is open and preloads the event image. isShowEvent is true only when both succeeded.
 * showAnnouncement shows each announcement dialog once per update time.
 */
package com.pelvevex.quickquan.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.dialog.DialogNormalSingle;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.EventInfo;
import com.pelvevex.quickquan.model.ReturnJsonData;

public class ServerUpdate {

	private EventInfo eventInfo;

	/**
	 * Set by checkEvent only when both times are present; otherwise it keeps its previous value.
	 */
	private boolean isShow = false;

	private ImageView ivEvent;

	/**
	 * Written by the image loader callbacks, so it turns true only when the load completes, which
	 * can be after checkEvent returns.
	 */
	private boolean isLoadImage = false;
	
	private String announcementContent = "";
	private String announcementCreatedAt = "";

	/**
	 * The holder class is initialised on the first getInstance call, which creates the instance
	 * once under the JVM's class-initialisation lock.
	 */
	private static class SingletonHolder {
		private static ServerUpdate instance = new ServerUpdate();
	}

	private ServerUpdate() {
	}

	public static ServerUpdate getInstance() {
		return SingletonHolder.instance;
	}

	private void initServerUpdateInfo() {
		String data = SharedPreferencesUtil.getInstance()
				.getServerUpdate_SharedPreference();
		if (data != null && !"".equals(data)) {
			eventInfo = Json_Data_Info.Event_Json(data);
		}
	}

	public void checkEvent() {
		
		// Returns early and leaves isShow and isLoadImage as they were.
		if (eventInfo == null || eventInfo.getEvent() == null) {
			return;
		}

		String startAt = eventInfo.getEvent().getStartAt();
		String endAt = eventInfo.getEvent().getEndAt();
		
		if (startAt != null && endAt != null) {
			isShow = SystemTimeHelper.isShowEvent(startAt, endAt);
		}

		// A fresh view gives the loader a target for the image, and the completion callback drops
		// the reference.
		ivEvent = new ImageView(UILApplication.getAppContext());

		String imgUrl = eventInfo.getEvent().getImgUrl();
		
		if (eventInfo.getEvent().getImgUrl() != null) {
			SingleImageLoaderHelper.loadSingleImage(ivEvent, imgUrl,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							isLoadImage = false;
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							isLoadImage = true;
							ivEvent = null;

							if (loadedImage != null
									&& loadedImage.isRecycled()) {
								loadedImage.recycle();
							}

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							isLoadImage = false;
						}
					});
		}
	}


	public void requestServerUpdate() {
		NetWorkHttpHelper.getInstance().getHttp_ServerUpdate(
				new HttpHelperCallBack() {

					@Override
					public void onHttpReturnJson(
							ReturnJsonData returnJsonData, int key) {
						// Status 1 with data saves the new settings before reloading. Any other
						// status reloads the stored copy. Status 1 with null data does nothing.
						if (returnJsonData.getStatus() == 1) {
							if (returnJsonData.getData() != null) {
								String data = returnJsonData.getData().toString();
								SharedPreferencesUtil.getInstance()
										.setServerUpdate_SharedPreference(data);
								
								EventInfo info = Json_Data_Info.Event_Json(data);
								
								downEventData();
								
								// An announcement missing its content or update time leaves the
								// previous fields as they are. No announcement at all clears them
								// and stores a null time marked as read.
								if (info != null && info.getAnnouncement() != null) {
									String content = info.getAnnouncement().getContent();
									String updatedAt = info.getAnnouncement().getUpdatedAt();
									if (updatedAt != null && content != null) {
										announcementContent = content;
										announcementCreatedAt = updatedAt;
									}
								}
								else{
									announcementContent = "";
									announcementCreatedAt = "";
									SharedPreferencesUtil.getInstance().setAnnouncement_SharedPreference(null,true);
								}
							}
						}
						else{
							downEventData();
						}
					}
				});
		
	}

	private void downEventData() {
		initServerUpdateInfo();
		checkEvent();
	}
	
	public void showAnnouncement(Context context) {
		if (announcementContent != null && announcementCreatedAt != null && !"".equals(announcementContent) && !"".equals(announcementCreatedAt)) {
			// A missing stored time also counts as a new announcement. For example, if "A" is
			// stored and the current time is "B", then B is stored as unread and the dialog shows.
			// Its callback marks B as read, so a later call with B shows nothing.
			String localTime = SharedPreferencesUtil.getInstance().getAnnouncementCreatedAt_SharedPreference();
			// 本地保存的updated 时间对不上 说明是最新公告 更新时间 isRead = false
			if (localTime == null || (localTime != null  && !localTime.equals(announcementCreatedAt))) {
				SharedPreferencesUtil.getInstance().setAnnouncement_SharedPreference(announcementCreatedAt, false);
			}
			// 判断是否已经看过公告
			boolean isRead = SharedPreferencesUtil.getInstance().getAnnouncementIsRead_SharedPreference();
			if (!isRead) {
				DialogNormalSingle dialogNormal = new DialogNormalSingle();
				dialogNormal.showDialog(context, new QuickQuanCallBack() {
					@Override
					public void onCallback(int Type) {
						// Reads the time back from storage, which by now equals
						// announcementCreatedAt.
						String createdAt = SharedPreferencesUtil.getInstance().getAnnouncementCreatedAt_SharedPreference();
						SharedPreferencesUtil.getInstance().setAnnouncement_SharedPreference(createdAt, true);
					}
				}, "公告", announcementContent);
			}
		}
	}

	public boolean isShowEvent() {
		return this.isShow && this.isLoadImage;
	}

	/**
	 * Returns an empty string rather than null when no event or URL is stored, and getButtonUrl
	 * follows the same rule.
	 */
	public String getImgUrl() {
		return (eventInfo != null && eventInfo.getEvent() != null && eventInfo
				.getEvent().getImgUrl() != null) ? eventInfo.getEvent().getImgUrl()
				: "";
	}

	public String getButtonUrl() {
		return (eventInfo != null && eventInfo.getEvent() != null && eventInfo
				.getEvent().getButtonUrl() != null) ? eventInfo.getEvent().getButtonUrl()
				: "";
	}

}
