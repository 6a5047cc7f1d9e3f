/*
 * Singleton that sends event, coupon-detail and statistics requests through one HttpHelper
 * background thread and handles the JSON replies that thread reports back. init_HttpHelper must
 * run first, because until then the request methods do nothing. An event reply is saved to
 * SharedPreferences when it is newer than the stored one. The stored event then loads the launch
 * ad and requests coupon details for the event and each banner. Each coupon-detail reply is cached
 * under a key built from its id, and a successful statistics upload clears the local statistics.
 */
package com.pelvevex.quickquan.help;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pelvevex.quickquan.Manager.StatisticsManager;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.CouponDetails;
import com.pelvevex.quickquan.model.EventInfo;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.SystemTimeHelper;

import java.util.List;

/**
 * 广告信息及统计数据的网络请求帮助类
 */

@SuppressLint("HandlerLeak")
public class HttpAppHelper implements HandlerThreadHelper.OnGetReturnJsonListener
{
	private HttpHelper httpHelper;

	private Context context;

	/**
	 * Coupon id requested for the launch ad. It starts at the EventCouponHelper default and is
	 * replaced by the event id when that id is non-empty.
	 */
	private String event_couponId = EventCouponHelper.Event_Coupon;

	private HttpAppHelper()
	{

	}

	public static HttpAppHelper getInstance()
	{
		return SingletonHolder.instance;
	}

	/**
	 * Holder class: the JVM creates the instance on the first getInstance call, and class
	 * initialization makes that creation happen only once.
	 */
	private static class SingletonHolder
	{
		private static HttpAppHelper instance = new HttpAppHelper();
	}

	/**
	 * 初始化httpHelper
	 */
	public void init_HttpHelper(Context context)
	{
		// The context is replaced on every call, but the helper thread is created and wired to
		// this listener only on the first call.
		this.context = context;

		if (null == httpHelper)
		{
			httpHelper = new HttpHelper();
			httpHelper.initThread("HttpAppThread", this.context);
			httpHelper.getThread().setOnGetReturnJsonListener(this);
		}
	}

	/**
	 * 从服务端获取最新的广告信息
	 */
	public void getHttp_Event()
	{
		if (null != httpHelper)
		{
			httpHelper.getHttp_Event();
		}
	}
	
	public void postHttp_Statistics(String strUid, String strUuid, String strVersion, String strDevice, String strPages)
	{
		if (null != httpHelper)
		{
			httpHelper.postHttp_Statistics(strUid, strUuid, strVersion, strDevice, strPages);
		}
	}

	/**
	 * 返回请求结果
	 */
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData,
			int which_requestCode)
	{
		if (null != returnJsonData)
		{
			QuickLog.Log_onHttpReturnJson(returnJsonData);

			QuickLog.d("EventData", "returnJsonData = "+returnJsonData.getString());
			
			// Only replies with status 1 are acted on, and the request code tells which request a
			// reply answers.
			if (returnJsonData.getStatus() == 1)
			{
				switch (which_requestCode)
				{
				case 10026: // 广告信息
					requestEventSuccess(returnJsonData);
					break;
				case 10005: // 优惠券详情
					requestCouponDetailsSuccess(returnJsonData, 1);
					break;
				case 20014: // 统计数据已上传
					StatisticsManager.deleteStatistics();
					break;
				default:
					break;
				}
			}
		}
	}

	public void requestEventSuccess(ReturnJsonData returnJsonData)
	{
		// Replies that arrive while no context has been set are dropped.
		if (null != context)
		{
			String jsonData = returnJsonData.getData().toString();
			EventInfo eventInfo = Json_Data_Info.Event_Json(jsonData);
			compareEventInfo(eventInfo, jsonData);
		}
	}

	/**
	 * 保存新的广告信息，并标记为需要显示
	 */
	private void setEventInfoBefore(String jsonData)
	{
		SharedPreferencesUtil.getInstance().clearEventInfo_SharedPreference();
		SharedPreferencesUtil.getInstance().setEventInfo_SharedPreference(AppEnvironment.SharedP_Key_EventInfoJson, jsonData);
		SharedPreferencesUtil.getInstance().setStatus_SharedPreference(AppEnvironment.SharedP_Key_EventIsShow, true);

	}

	/**
	 * 比较相应的json
	 */
	private void compareEventInfo(EventInfo eventInfo, String jsonData)
	{
		EventInfo eventInfoBefore = EventCouponHelper.getEventInfoBefore();
		// When a stored timestamp exists, the new JSON is saved only if compareTime reports true.
		// When there is none, the JSON is saved outright. checkUrl then works from whatever is
		// stored.
		if (null != eventInfoBefore && eventInfoBefore.getUpdatedAt() != null)
		{
			boolean isNew = SystemTimeHelper.compareTime(eventInfoBefore.getUpdatedAt(), eventInfo.getUpdatedAt());
			if (isNew)
			{
				setEventInfoBefore(jsonData);
			}
		}
		else
		{
			setEventInfoBefore(jsonData);
		}
		checkUrl();
	}

	/**
	 * 加载广告图片，并获取对应的优惠券详情
	 */
	private void checkUrl()
	{
		EventInfo eventInfoBefore = EventCouponHelper.getEventInfoBefore();

		if (null != eventInfoBefore)
		{
			// 启动广告
			EventInfo.Event event = eventInfoBefore.getEvent();
			CustomListenerHelper.getInstance().LoadEventStart(
					event.getImgUrl(), event.getButtonUrl());

			if (null != event.getId() && !"".equals(event.getId()))
			{
				this.event_couponId = event.getId();
			}

			http_getCouponDetails(event_couponId);
			// After the event request, a null id becomes empty, so every non-null banner id
			// differs from it and gets its own request. A banner that shares the event id is
			// skipped so its details are not requested twice.
			event_couponId = (null != event_couponId) ? event_couponId : "";

			// 顶部播放广告
			List<EventInfo.Banners> bannerses = eventInfoBefore.getBanners();

			if (null != bannerses && bannerses.size() > 0)
			{
				for (int i = 0; i < bannerses.size(); i++)
				{
					String bannercId = bannerses.get(i).getId();

					if (null != bannercId && !bannercId.equals(event_couponId))
					{
						http_getCouponDetails(bannercId);
					}

				}
			}

		}
	}

	/**
	 * 获取优惠券详情
	 */
	private void http_getCouponDetails(String id)
	{
		httpHelper.getHttp_Coupon_Details(id, null);
	}

	public void requestCouponDetailsSuccess(ReturnJsonData returnJsonData, int statu)
	{
		String jsonData = returnJsonData.getData().toString();
		CouponDetails couponDetails = Json_Data_Info.CouponDetails_Json(jsonData);
		String id = couponDetails.getId();
		if (null != id)
		{
			// Each coupon is cached separately. For example, id 42 is stored under
			// SharedP_Key_EventCoupon followed by 42.
			SharedPreferencesUtil.getInstance().setEventInfo_SharedPreference(AppEnvironment.SharedP_Key_EventCoupon + id, jsonData);
		}
	}

}
