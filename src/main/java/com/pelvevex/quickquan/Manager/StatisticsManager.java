/*
 * Records page-view timings and uploads them in batches. beginLogPage opens one pending page with
 * its start time in milliseconds. endLogPage computes the duration, and addPages converts both
 * values to seconds and appends the page to an in-memory buffer. At 20 buffered pages, or on an
 * EXIT page, setAppStatistics merges the buffer into the JSON stored in SharedPreferences and
 * sends it when 100 or more pages are stored or the app is exiting. All state is static and
 * shared. On SDK levels below 14, every public entry point does nothing.
 */
package com.pelvevex.quickquan.Manager;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Pages;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.Statistics;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.UILApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StatisticsManager {
	private StatisticsManager(){
		
	}
	
	private static class SingletonHolder {
		private static StatisticsManager instance = new StatisticsManager();
	}
	
	public static StatisticsManager getInstance() {
		return SingletonHolder.instance;
	}
	
	/**内存中累计到该条数时写入本地*/
	public static final int TOLOCALCOUNT = 20;
	
	/**
	 * Page names passed as strPage to the begin, end and status methods.
	 */
	public static String PAGENAME_MAIN = "main";
	public static String PAGENAME_COUPONDETAILS = "coupondetails";
	public static String PAGENAME_AROUND = "around";
	public static String PAGENAME_USERCENTER = "usercenter";
	/**app启动页名*/
	public static String PAGENAME_START = "START";
	/**app退出页名*/
	public static String PAGENAME_EXIT = "EXIT";
	
	/**是否正在发送数据*/
	public static boolean isSending = false;
	
	/**是否退出*/
	public static boolean IsHome = false;
	
	/**用于单纯放一条数据，直接放*/
	private static List<Pages> tempPagesList;
	/**
	 * The single open page. beginLogPage replaces it and addPages nulls it after appending, so
	 * only one page is timed at a time.
	 */
	private static Pages tempPages;
	
	/**
	 * 添加一组页面统计数据
	 * @param context
	 */
	private static void addPages(Context context) {
		// Created lazily because clearTempPages sets it back to null.
		if (tempPagesList == null) {
			tempPagesList = new ArrayList<Pages>();
		}
		
		if (tempPages != null 
				&& tempPages.getBeginAt() != null 
				&& tempPages.getPage() != null) {
			// beginAt is stored in milliseconds and truncated to whole seconds here, e.g.
			// "123456789" becomes "123456".
			long beginAt = Long.valueOf(tempPages.getBeginAt()) / 1000;
			tempPages.setBeginAt(String.valueOf(beginAt));
			
			//毫秒转换为秒
			long duration = Long.valueOf(tempPages.getDuration());
			// Floating division keeps fractions, e.g. duration "2500" becomes "2.5", and "0"
			// becomes "0.0".
			tempPages.setDuration(String.valueOf(duration / 1000.0));
			
			// The page is added to the buffer before the exit check, so an EXIT page is itself
			// part of the batch that gets flushed.
			tempPagesList.add(tempPages);
			boolean isExit = PAGENAME_EXIT.equals(tempPages.getPage());
			if (isExit || tempPagesList.size() == TOLOCALCOUNT) {
				// Uses == rather than >= because setAppStatistics empties the buffer, so the count
				// restarts from zero after each flush.
				setAppStatistics(tempPagesList,isExit);
			}
			// Clearing the page stops a second end call from appending the same page again.
			tempPages = null;
		}
	}
	
	/**
	 * 获取数据，为Statistics实体
	 * @return
	 */
	private static Statistics getAppStatistics() {
		Statistics tempStatistics = null;
		//获取文件内容
		String strRecordsJson = SharedPreferencesUtil.getInstance().getSharedPStatistics(AppEnvironment.SharedP_Key_Statistics);
		// May be null; setAppStatistics then starts a fresh Statistics.
		tempStatistics = praseRecordsJson(strRecordsJson);
		return tempStatistics;
	}
	
	/**
	 * 向本地保存统计信息
	 * @param pages 新页面数据
	 * @param isExit 是否退出
	 */
	private static void setAppStatistics(List<Pages> pages, boolean isExit) {
		if (pages != null) {
			Statistics tempstatistics = getAppStatistics();
			if (tempstatistics ==  null) {
				tempstatistics =  new Statistics();
			}
			// The header fields are rewritten on every save, so the stored record always carries
			// the current uid, version and UUID.
			tempstatistics.setDevice("Android");
			tempstatistics.setVersion(DeviceUtil.getAppVersion());
			tempstatistics.setUid(UserCenter.getInstance().getUid());
			tempstatistics.setUdid(getUUID());
			// Previously stored pages come first, then the new batch, giving one growing list.
			List<Pages> allpages = new ArrayList<Pages>();
			List<Pages> tempPages = tempstatistics.getPages();
			if (tempPages != null) {
				allpages.addAll(tempPages);
			}
			allpages.addAll(pages);
			tempstatistics.setPages(allpages);
			String strStatistics = createRecordsJson(tempstatistics);// RECORDSJSON
			// The in-memory buffer is emptied here whether or not the save below happens.
			tempPagesList.clear();
			if (!strStatistics.equals("")) {
				SharedPreferencesUtil.getInstance().setSharedPStatistics(AppEnvironment.SharedP_Key_Statistics,strStatistics);
				// Upload when the merged list reaches 100 pages, or on exit regardless of size.
				if ((allpages != null && allpages.size() >= 100)
						|| isExit) {
					sendStatistics();
				}
			}
		}
	}
	
	/**
	 * 生成Json字符串
	 * @param statistics
	 * @return
	 */
	private static String createRecordsJson(Statistics statistics) {
		// Returns "" on any serialisation failure; setAppStatistics treats "" as nothing to save.
		String strStatistics = "";
		try {
			Gson gson = new Gson();
			strStatistics = gson.toJson(statistics);
		} catch (Exception ex) {
		}
		if (strStatistics == null) {
			strStatistics = "";
		}
		return strStatistics;
	}
	
	/**
	 * 解析Json字符串
	 * @param strRecordsJson
	 * @return
	 */
	private static Statistics praseRecordsJson(String strRecordsJson) {
		return Json_Data_Info.Statistics_Json(strRecordsJson);
	}
	
	/**生成唯一的UUID
	 *  
	 */
	private static String getUUID() {
		// Stays "" if any lookup below throws.
		String uuid = "";
		try {
			final TelephonyManager tm = (TelephonyManager) UILApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice,tmSerial,androidId;
			// The "" + concatenation turns a null result into the text "null", so hashCode() below
			// never sees null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + android.provider.Settings.Secure.getString(UILApplication.getAppContext().getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			
			// The android id hash forms the high 64 bits. The device id hash is shifted into the
			// upper 32 bits of the low word and OR'd with the serial hash. The same three inputs
			// always give the same UUID.
			UUID deviceUuid = new UUID(androidId.hashCode(),((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
			uuid = deviceUuid.toString();
		}catch(Exception e){
		}
		return uuid;
	}
	
	/**
	 * 清空统计信息
	 */
	public static void clearTempPages() {
		// Resets only the in-memory buffer and flags; stored statistics in SharedPreferences stay.
		if(DeviceUtil.getAndroidSDKVersion() >= 14) {
			if (tempPagesList != null) {
				tempPagesList = null;
			}
			if (tempPages != null) {
				tempPages = null;
			}
			isSending = false;
			IsHome = false;
		}
	}

	/**
	 * 发送单纯数据，记录存入
	 * @param context 上下文
	 * @param strPage  页名
	 */
	public static void statusAppLogPage(Context context, String strPage) {
		if(DeviceUtil.getAndroidSDKVersion() >= 14) {
			// A zero-duration marker page that is appended at once. It overwrites any page still
			// open in tempPages.
			tempPages = new Pages();
			tempPages.setPage(strPage);
			tempPages.setParam("");
			tempPages.setDuration("0");
			tempPages.setBeginAt(String.valueOf(System.currentTimeMillis()));
			addPages(context);
		}
	}
	
	/**
	 * 记录开启一页
	 * 
	 */
	public static void beginLogPage(Context context, String strPage, String strParam)  {
		if(DeviceUtil.getAndroidSDKVersion() >= 14) {
			// The first page opened after HomeSendStatistics is preceded by a START marker.
			if (IsHome) {
				statusAppLogPage(context,PAGENAME_START);
				IsHome = false;
			}
			tempPages = new Pages();
			tempPages.setPage(strPage);
			tempPages.setParam(strParam == null ? "" : strParam);
			tempPages.setBeginAt(String.valueOf(System.currentTimeMillis()));
		}
	}
	
	/**
	 * 记录关闭一页
	 *
	 */
	public static void endLogPage(Context context, String strPage, String strParam) {
		if(DeviceUtil.getAndroidSDKVersion() >= 14) {
			// Nothing is open, so there is nothing to close.
			if (tempPages == null || tempPages.getPage() == null) {
				return;
			}
			strParam = strParam == null ? "" : strParam;
			// Closes the page only if both its name and its param match the open page, with null
			// params compared as "".
			if (tempPages.getPage().equals(strPage) && strParam.equals(tempPages.getParam() == null  ? "" : tempPages.getParam())) {
				if (tempPages.getBeginAt() == null) {
					return;
				}
				long beginAt = Long.valueOf(tempPages.getBeginAt());
				long endAt = System.currentTimeMillis();
				// Milliseconds; a zero or negative duration means the page is not recorded.
				long duration = endAt - beginAt;
				//最少统计大于0毫秒的数据
				if (duration > 0) {
					tempPages.setDuration(String.valueOf(duration));
					addPages(context);
				}
			}
		}
	}
	
	/**
	 * 记录关闭一页
	 * 
	 */
	public static void endLogPage(Context context) {
		// Closes whatever page is open, without matching its name or param.
		if(DeviceUtil.getAndroidSDKVersion() >= 14) {
			if (tempPages == null) {
				return;
			}
			if (tempPages.getBeginAt() == null) {
				return;
			}
			long beginAt = Long.valueOf(tempPages.getBeginAt());
			long endAt = System.currentTimeMillis();
			long duration = endAt - beginAt;
			if (duration > 0) {
				tempPages.setDuration(String.valueOf(duration));
				addPages(context);
			}
		}
	}
	
	/**
	 * 清除数据
	 *
	 */
	public static void deleteStatistics() {
		if(DeviceUtil.getAndroidSDKVersion() >= 14) {
			// Wipes the stored batch and releases the send lock so a later sendStatistics can run.
			SharedPreferencesUtil.getInstance().clearSharedPStatistics();
			isSending = false;
		}
	}
	
	/**
	 * 按下HOME键
	 * 
	 */
	public static void HomeSendStatistics(Context context) {
		if(DeviceUtil.getAndroidSDKVersion() >= 14) {
			// The flag is set first. endLogPage closes the current page, then the EXIT marker
			// flushes the buffer and, through addPages, triggers the upload.
			IsHome = true;
			endLogPage(context);
			statusAppLogPage(context,PAGENAME_EXIT);
		}
	}
	
	/**
	 * 统计数据发送
	 */
	public static void sendStatistics() {
		if(DeviceUtil.getAndroidSDKVersion() >= 14) {
			// isSending is reset when a response arrives, or by deleteStatistics or clearTempPages,
			// so until then later calls are skipped.
			if (!isSending) {
				// The lock is set before reading storage, so re-entrant calls return immediately.
				isSending = true;
				
				Statistics statistics = getAppStatistics();
				if (statistics != null
						&& statistics.getPages() != null
						&& statistics.getPages().size() > 0 ) {
					
					String strPages = "";
					try {
						Gson gson = new Gson();
						strPages = gson.toJson(statistics.getPages());
					} catch (Exception ex) {
					}
					if (strPages == null) {
						strPages = "";
					}
					// uid comes from UserCenter at send time, while the UUID, device and version
					// come from the stored record.
					String strUid = UserCenter.getInstance().getUid();
					if (strUid == null) {
						strUid = "";
					}
					String strUuid = statistics.getUdid();
					String strDevice = statistics.getDevice();
					String strVersion = statistics.getVersion();
					if (!"".equals(strPages)) {
						NetWorkHttpHelper.getInstance().postHttp_Statistics(strUid,strUuid,strVersion,strDevice,strPages,new HttpHelperCallBack() {
							@Override
							public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
								// Status 1 means the upload was accepted and the local store is
								// cleared. Any other status only unlocks, so the stored pages wait
								// for the next send.
								if (returnJsonData.getStatus() == 1) {
									deleteStatistics();
								} else {
									isSending = false;
								}
							}
						});
						//超过1000条时清除本地数据
						if (statistics.getPages().size() > 1000) {
							// This runs right after posting without waiting for the response, so
							// more than 1000 stored pages are dropped locally whatever the upload
							// result.
							deleteStatistics();
						}
					}
				}
			}
		}
	}
}
