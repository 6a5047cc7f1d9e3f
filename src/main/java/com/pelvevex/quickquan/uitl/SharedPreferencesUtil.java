/*
 * Stores and reads small app settings and cached values in Android SharedPreferences. Each group
 * of values lives in its own private preference file, named by an AppEnvironment constant or by a
 * literal string. One shared instance, reached through getInstance, holds the application Context,
 * and every method opens its file by name on each call, so no values are cached in memory here.
 * Setters write with commit(), and most getters catch any exception and return a fixed default, so
 * a failed read looks the same as an absent value. String lists are joined with listToString when
 * written and split on the same separator when read.
 */
package com.pelvevex.quickquan.uitl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelvevex.quickquan.help.UmengPushHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every write here ends in commit(), which writes synchronously on the calling thread and returns
 * a boolean that no method in this class checks; the annotation turns off that lint check for the
 * whole class.
 */
@SuppressLint("CommitPrefEdits")
public class SharedPreferencesUtil {
	/**
	 * Captured once, when the single instance is built on the first getInstance call, and never
	 * refreshed; every preference file in this class is opened from this context, so it must
	 * already be available at that first call.
	 */
	private Context context = UILApplication.getAppContext();

	// 单例实现
	private static class SingletonHolder {
		/**
		 * Created when the holder class is first initialized, which the JVM does once under its
		 * class-initialization lock, so concurrent first calls to getInstance still share one
		 * instance.
		 */
		private static SharedPreferencesUtil instance = new SharedPreferencesUtil();
	}

	private SharedPreferencesUtil() {
	}

	public static SharedPreferencesUtil getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * @param versionCode
	 * @category 记录引导页版本号，version判断是否显示引导页
	 */
	public void setGuidePage_SharedPreference(int versionCode) {
		// Unlike the getter, there is no try here, so an exception from opening or writing the
		// file reaches the caller.
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.SharedP_Key_GuidePage, Context.MODE_PRIVATE);
		sp.edit()
				.putInt(AppEnvironment.SharedP_Key_IsFirstLoading, versionCode)
				.commit();
	}

	/**
	 * @category 返回引导页版本号,-1表示需要加载，其他返回版本号
	 * @return
	 */
	public int getGuidePage_SharedPreference() {
		// -1 comes back both when no version was ever stored and when the read throws, so the two
		// cases cannot be told apart.
		int versionCode = -1;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_GuidePage, Context.MODE_PRIVATE);
			versionCode = sp.getInt(AppEnvironment.SharedP_Key_IsFirstLoading,
					-1);
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * @param user
	 *            用户信息（全）
	 * @category 用户id、用户名、nickname、头像地址、Token，存储在本地
	 * @return 是否存储成功：成功或失败
	 */
	public boolean setUserInfo_SharedPreferences(User user) {
		// Each field is committed through its own editor, so the writes are not atomic: if
		// getUsername() returned null, toString() throws after the id is already saved, the method
		// returns false, and the stored id stays.
		boolean isSuccess = false;
		try {
			SharedPreferences userInfo = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_UserInfo, Context.MODE_PRIVATE);
			userInfo.edit()
					.putString(AppEnvironment.SharedP_Key_UId,
							user.getId().toString()).commit();
			userInfo.edit()
					.putString(AppEnvironment.SharedP_Key_UserName,
							user.getUsername().toString()).commit();
			userInfo.edit()
					.putString(AppEnvironment.SharedP_Key_NickName,
							user.getNickname().toString()).commit();
			userInfo.edit()
					.putString(AppEnvironment.SharedP_Key_AvatarUrl,
							user.getAvatarUrl().toString()).commit();
			userInfo.edit()
			.putString(AppEnvironment.SharedP_Key_SessionToken,
					user.getSessionToken().toString()).commit();
			// 用用户ID开启Push消息
			UmengPushHelper.Open_User_Push(context, user.getId().toString());
			// Reached only after all five commits and the Open_User_Push call return normally; a
			// throw anywhere before this leaves false.
			isSuccess = true;
		} catch (Exception e) {

		}
		return isSuccess;
	}

	/**
	 * @category 返回本地个人信息，UserId、UserName、NickName、AvatarUrl、SessionToken
	 * @return User
	 */
	public User getUserInfo_SharedPreferences() {
		// Null is returned only when opening the file throws. When nothing was saved, the result
		// is a User whose id is null and whose other four fields are "", so a missing login shows
		// up as a null id rather than a null User.
		User user = null;
		try {
			SharedPreferences userInfo = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_UserInfo, Context.MODE_PRIVATE);

			if (userInfo != null) {
				user = new User();
				user.setId(userInfo.getString(AppEnvironment.SharedP_Key_UId,
						null));// 没有默认保存为null
				user.setUsername(userInfo.getString(
						AppEnvironment.SharedP_Key_UserName, ""));
				user.setNickname(userInfo.getString(
						AppEnvironment.SharedP_Key_NickName, ""));
				user.setAvatarUrl(userInfo.getString(
						AppEnvironment.SharedP_Key_AvatarUrl, ""));
				user.setSessionToken(userInfo.getString(
						AppEnvironment.SharedP_Key_SessionToken, ""));
			}
		} catch (Exception e) {
			
		}
		return user;
	}

	/**
	 * @param user
	 *            用户信息（未使用）
	 * @category 置空本地Token
	 * @return 是否清除成功：成功或失败
	 */
	public boolean clearUserInfo_SharedPreferences(User user) {
		boolean isSuccess = false;
		try {
			SharedPreferences userInfo = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_UserInfo, Context.MODE_PRIVATE);

			// Only the token is blanked. The id, username, nickname and avatar stay stored, so a
			// later getUserInfo_SharedPreferences still returns them, with a token of "".
			userInfo.edit()
					.putString(AppEnvironment.SharedP_Key_SessionToken,
							"").commit();
			
			isSuccess = true;
		} catch (Exception e) {

		}
		return isSuccess;
	}
	
	/**
	 * @param nickname
	 *            昵称，为null时不修改
	 * @param avatarUrl
	 *            头像地址，为null时不修改
	 * @category 修改成功后，修改本地个人信息
	 * @return 是否修改成功：成功或失败
	 */
	public boolean updateUserInfo_SharedPreferences(String nickname, String avatarUrl) {
		boolean isSuccess = false;
		try {
			SharedPreferences userInfo = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_UserInfo, Context.MODE_PRIVATE);
			// A null argument keeps the stored value, while "" is written as given; the two fields
			// are committed separately.
			if (nickname != null) {
				userInfo.edit()
						.putString(AppEnvironment.SharedP_Key_NickName,
								nickname).commit();
			}
			if (avatarUrl != null) {
				userInfo.edit()
						.putString(AppEnvironment.SharedP_Key_AvatarUrl,
								avatarUrl).commit();
			}
			// True whenever nothing threw, including when both arguments were null and nothing was
			// written.
			isSuccess = true;
		} catch (Exception e) {

		}
		return isSuccess;
	}
	
	/**
	 * @param key
	 *            0消息接收 1广播消息 
	 * @param status
	 *               true 提醒   false  不提醒
	 * @category 提醒设置信息存储
	 */
	public void setSetting_SharedPreference(int key, boolean status) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_Setting, Context.MODE_PRIVATE);
			// Keys other than 0 and 1 match no case and write nothing, without any error.
			switch (key) {
			case 0:	// 消息接收
				sp.edit()
						.putBoolean(AppEnvironment.SharedP_Key_Station_Letters, status)
						.commit();
				break;
			case 1:	// 广播消息
				sp.edit()
						.putBoolean(AppEnvironment.SharedP_Key_Broadcast, status)
						.commit();
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @category 返回提醒设置（0消息接收 1广播消息），如果没有默认为 true
	 * @return
	 */
	public boolean getSetting_SharedPreference(int key) {
		// True is what comes back for an unknown key, an absent value and a failed read alike.
		boolean status = true;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_Setting, Context.MODE_PRIVATE);
			switch (key) {
			case 0:
				status = sp.getBoolean(
						AppEnvironment.SharedP_Key_Station_Letters, true);
				break;
			case 1:
				status = sp.getBoolean(AppEnvironment.SharedP_Key_Broadcast,
						true);
				break;
			}
		} catch (Exception e) {
		}
		return status;
	}
	
	/**
	 * @param newFbCount
	 *            消息数量
	 * @category 存储消息数量
	 */
	public void setNewFbCount_SharedPreference(int newFbCount) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_NewFb, Context.MODE_PRIVATE);
			sp.edit()
					.putInt(AppEnvironment.SharedP_Key_NewFbCount, newFbCount)
					.commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * @category 消息数量
	 * @return 消息总数
	 */
	public int getNewFbCount_SharedPreference() {
		// 0 both when no count was stored and when the read fails.
		int newFbCount = 0;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_NewFb, Context.MODE_PRIVATE);
			newFbCount = sp.getInt(AppEnvironment.SharedP_Key_NewFbCount, 0);
		} catch (Exception e) {
		}
		return newFbCount;
	}
	
	/**
	 * @param key
	 *            字段名
	 * @param newCount
	 *            消息数量
	 * @category 存储消息数量
	 */
	public void setNewCount_SharedPreference(String key, int newCount) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_NewCount, Context.MODE_PRIVATE);
			// The key is chosen by the caller within the NewCount file, so several counters can
			// sit side by side; the same key string must be passed to getNewCount_SharedPreference
			// to read a count back.
			sp.edit()
					.putInt(key, newCount)
					.commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * @category 消息数量
	 * @return 消息总数
	 */
	public int getNewCount_SharedPreference(String key) {
		// An unseen key, or a failed read, gives 0.
		int newFbCount = 0;
		try {
			newFbCount = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_NewCount, Context.MODE_PRIVATE).getInt(key, 0);
		} catch (Exception e) {
		}
		return newFbCount;
	}
	
	/**
	 * @param search_type_json
	 * @param key
	 *            0 类型 1 区域 2 排序 3 附近排序
	 * @category 存储门店类型、区域、排序方式
	 */
	public void setSearchType_SharedPreference(
			String search_type_json, int key) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_Search_Type,
					Context.MODE_PRIVATE);
			// A null json writes nothing, so the list cached earlier for that key is kept; a key
			// outside 0–3 also writes nothing.
			if (search_type_json != null) {
				switch (key) {
				case 0:
					sp.edit()
							.putString(AppEnvironment.SharedP_Key_ShopType,
									search_type_json).commit();
					break;
				case 1:
					sp.edit()
							.putString(AppEnvironment.SharedP_Key_District,
									search_type_json).commit();
					break;
				case 2:
					sp.edit()
							.putString(AppEnvironment.SharedP_Key_Order,
									search_type_json).commit();
					break;
				case 3:
					sp.edit()
							.putString(AppEnvironment.SharedP_Key_NearOrder,
									search_type_json).commit();
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @category 返回门店类型、区域、排序方式
	 * @param key
	 *            0 类型 1 区域 2 排序 3 附近排序
	 * @return
	 */
	public List<SearchType> getSearchType_SharedPreference(int key) {
		List<SearchType> search_typeList = null;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_Search_Type,
					Context.MODE_PRIVATE);
			// Starts as "" rather than null. For a key outside 0–3 no case runs, and because "" is
			// non-null, it is still handed to SearchType_Json below.
			String search_type = "";
			switch (key) {
			case 0: // 类型
				search_type = sp.getString(
						AppEnvironment.SharedP_Key_ShopType, null);
				break;
			case 1: // 区域
				search_type = sp.getString(
						AppEnvironment.SharedP_Key_District, null);
				break;
			case 2: // 排序
				search_type = sp.getString(AppEnvironment.SharedP_Key_Order,
						null);
				break;
			case 3:	// 附近排序
				search_type = sp.getString(AppEnvironment.SharedP_Key_NearOrder, null);
				break;
			}
			// Null means nothing was cached for that key, and the method then returns null without
			// parsing; otherwise the json and the same key are passed to the parser, and any
			// exception it throws also leaves null.
			if (search_type != null) {
				search_typeList = Json_Data_Info.SearchType_Json(search_type,
						key);
			}
		} catch (Exception e) {
		}
		return search_typeList;
	}
	
	/**
	 * @param key
	 *            字段名
	 * @param value
	 *            状态值
	 * @category 存储状态
	 */
	public void setStatus_SharedPreference(String key, boolean value) {
		// No try here, so an exception reaches the caller, unlike in getStatus_SharedPreference.
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.SharedP_Key_Status, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}
	
	/**
	 * @category 返回状态
	 * @param key
	 *            字段名
	 * @param defaultvalue
	 *            缺省值
	 * @return 状态值
	 */
	public boolean getStatus_SharedPreference(String key, boolean defaultvalue) {
		// The caller's default serves both for an absent key and for a failed read.
		boolean isShow = defaultvalue;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_Status, Context.MODE_PRIVATE);
			isShow = sp.getBoolean(key, defaultvalue);
		} catch (Exception e) {
		}
		return isShow;
	}
	
	
	/**
	 * @category 存储清除缓存时的版本号
	 */
	public void setClearCacha_SharedPreference(int version)
	{
		// No try here, so an exception from writing reaches the caller.
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.sharedP_Key_Cacha, Context.MODE_PRIVATE);
		sp.edit().putInt(AppEnvironment.sharedP_Key_CachaVersionCode, version).commit();
	}
	
	
	/**
	 * @category 返回清除缓存时的版本号，没有则为-1
	 */
	public int getClearCacha_SharedPreference()
	{
		// -1 when no version was ever saved or the read fails.
		int isShow = -1;
		try {
			SharedPreferences sp = context.getSharedPreferences(AppEnvironment.sharedP_Key_Cacha,
					Context.MODE_PRIVATE);
			isShow = sp.getInt(AppEnvironment.sharedP_Key_CachaVersionCode, -1);
		} catch (Exception e) {
		}
		return isShow;
	}
	
	
	/**
	 * @category 存储MyCombi popupwindow是否显示
	 */
	public void setShowMyCombiPopup_SharedPreference(boolean isShow)
	{
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.sharedP_Key_MyCombiPopup, Context.MODE_PRIVATE);
		sp.edit().putBoolean(AppEnvironment.sharedP_Key_IsShowMyCombiPopup, isShow).commit();
	}
	
	
	/**
	 * @category 返回MyCombi popupwindow是否显示，没有默认为 true
	 */
	public boolean getShowMyCombiPopup_SharedPreference()
	{
		// The stored default passed below is true, so this returns true until false is written;
		// the initial false comes back only if the read throws.
		boolean isShow = false;
		try {
			SharedPreferences sp = context.getSharedPreferences(AppEnvironment.sharedP_Key_MyCombiPopup,
					Context.MODE_PRIVATE);
			isShow = sp.getBoolean(AppEnvironment.sharedP_Key_IsShowMyCombiPopup, true);
		} catch (Exception e) {
		}
		return isShow;
	}
	
	
	/**
	 * @category 保存ServerUpdateJson
	 */
	public void setServerUpdate_SharedPreference(String data)
	{
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.sharedP_Key_ServerUpdate, Context.MODE_PRIVATE);
		// A null data argument is passed straight to putString.
		sp.edit().putString(AppEnvironment.sharedP_Key_ServerUpdateData, data).commit();
	}
	
	
	/**
	 * @category 返回ServerUpdateJson
	 */
	public String getServerUpdate_SharedPreference()
	{
		// "" when nothing is stored or the read fails.
		String data = "";
		try {
			SharedPreferences sp = context.getSharedPreferences(AppEnvironment.sharedP_Key_ServerUpdate,
					Context.MODE_PRIVATE);
			data = sp.getString(AppEnvironment.sharedP_Key_ServerUpdateData, "");
		} catch (Exception e) {
		}
		return data;
	}
	
	
	
/**
	 * @category 保存公告的最新时间及是否已读
	 */
	public void setAnnouncement_SharedPreference(String createdAt,boolean isRead)
	{
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.sharedP_Key_Announcement, Context.MODE_PRIVATE);
		// Two separate commits, time first: an exception between them leaves the new time stored
		// with the old read flag.
		sp.edit().putString(AppEnvironment.sharedP_Key_AnnouncementCreatedAt, createdAt).commit();
		sp.edit().putBoolean(AppEnvironment.sharedP_Key_AnnouncementIsRead, isRead).commit();
	}
	
	public String getAnnouncementCreatedAt_SharedPreference()
	{
		// "" when no announcement time is stored or the read fails.
		String createdAt = "";
		try {
			SharedPreferences sp = context.getSharedPreferences(AppEnvironment.sharedP_Key_Announcement,
					Context.MODE_PRIVATE);
			createdAt = sp.getString(AppEnvironment.sharedP_Key_AnnouncementCreatedAt, "");
		} catch (Exception e) {
		}
		return createdAt;
	}
	
	public Boolean getAnnouncementIsRead_SharedPreference()
	{
		// True when nothing is stored, so with no announcement saved it reads as already read; the
		// primitive is boxed into Boolean on return.
		boolean isread = true;
		try {
			SharedPreferences sp = context.getSharedPreferences(AppEnvironment.sharedP_Key_Announcement,
					Context.MODE_PRIVATE);
			isread = sp.getBoolean(AppEnvironment.sharedP_Key_AnnouncementIsRead, true);
		} catch (Exception e) {
		}
		return isread;
	}
	
	/**
	 * The key can be any name in the FlagNew file, but getFlagNew_SharedPreference reads back only
	 * its seven SPKey_FlagNew constants, so other keys are stored without appearing there.
	 */
	public void setFlagNew_SharedPreference(String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.SharedP_Key_FlagNew, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}
	
	/**
	 * Fills the caller's map in place and returns that same map. A null map throws on the first
	 * put; the exception is caught, so null is returned. A throw part-way leaves the earlier
	 * entries already put.
	 */
	public HashMap<String, Boolean> getFlagNew_SharedPreference(HashMap<String, Boolean> flagNew) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_FlagNew, Context.MODE_PRIVATE);
			
			boolean bStatus = sp.getBoolean(AppEnvironment.SPKey_FlagNewMyStatus, false);
			flagNew.put(AppEnvironment.SPKey_FlagNewMyStatus, bStatus);
			
			boolean bMall = sp.getBoolean(AppEnvironment.SPKey_FlagNewMall, false);
			flagNew.put(AppEnvironment.SPKey_FlagNewMall, bMall);
			
			boolean bBoardCast = sp.getBoolean(AppEnvironment.SPKey_FlagNewBoardCast, false);
			flagNew.put(AppEnvironment.SPKey_FlagNewBoardCast, bBoardCast);
			
			boolean bSystemNews = sp.getBoolean(AppEnvironment.SPKey_FlagNewSystemNews, false);
			flagNew.put(AppEnvironment.SPKey_FlagNewSystemNews, bSystemNews);
			
			boolean bFeedback = sp.getBoolean(AppEnvironment.SPKey_FlagNewFeedBack, false);
			flagNew.put(AppEnvironment.SPKey_FlagNewFeedBack, bFeedback);
			
			boolean bVersion = sp.getBoolean(AppEnvironment.SPKey_FlagNewVersion, false);
			flagNew.put(AppEnvironment.SPKey_FlagNewVersion, bVersion);
			
			// The tutorial flag is the only one of the seven whose default is true; the other six
			// default to false.
			boolean bTutorial = sp.getBoolean(AppEnvironment.SPKey_FlagNewTutorial, true);
			flagNew.put(AppEnvironment.SPKey_FlagNewTutorial, bTutorial);

			
		} catch (Exception e) {
		}
		return flagNew;
	}
	
	
	
	/**
	 * Reuses the same SPKey_FlagNew constants as the boolean flags, but in the separate FlagNewId
	 * file, so these string ids never overwrite the flags. The four ids are committed one by one,
	 * not together.
	 */
	public void setFlagNewId_SharedPreference(String statusId, String mallId, String boardcastId, String systemNewsId) {
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.SharedP_Key_FlagNewId, Context.MODE_PRIVATE);
		sp.edit().putString(AppEnvironment.SPKey_FlagNewMyStatus, statusId).commit();
		sp.edit().putString(AppEnvironment.SPKey_FlagNewMall, mallId).commit();
		sp.edit().putString(AppEnvironment.SPKey_FlagNewBoardCast, boardcastId).commit();
		
		sp.edit().putString(AppEnvironment.SPKey_FlagNewSystemNews, systemNewsId).commit();
	}
	
	
	public HashMap<String, String> getFlagNewId_SharedPreference(HashMap<String, String> flagNewId) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_FlagNewId, Context.MODE_PRIVATE);
			// Each of the four ids defaults to "0" when absent; the map is filled in place as in
			// getFlagNew_SharedPreference.
			String statusId = sp.getString(AppEnvironment.SPKey_FlagNewMyStatus, "0");
			flagNewId.put(AppEnvironment.SPKey_FlagNewMyStatus, statusId);
			
			String mallId = sp.getString(AppEnvironment.SPKey_FlagNewMall, "0");
			flagNewId.put(AppEnvironment.SPKey_FlagNewMall, mallId);
			
			String boardcastId = sp.getString(AppEnvironment.SPKey_FlagNewBoardCast, "0");
			flagNewId.put(AppEnvironment.SPKey_FlagNewBoardCast, boardcastId);
			String systemNewsId = sp.getString(AppEnvironment.SPKey_FlagNewSystemNews, "0");
			flagNewId.put(AppEnvironment.SPKey_FlagNewSystemNews, systemNewsId);
		} catch (Exception e) {
		}
		return flagNewId;
	}

	
	public void setEventInfo_SharedPreference(String key, String value){
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.SharedP_Key_EventInfo, Context.MODE_PRIVATE);
		// A free-form key in the EventInfo file; clearEventInfo_SharedPreference wipes every key
		// in that file at once.
		sp.edit().putString(key, value).commit();
	}
	
	public void clearEventInfo_SharedPreference(){
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.SharedP_Key_EventInfo, Context.MODE_PRIVATE);
		// clear() in this editor removes every key in the EventInfo file, not only those written
		// by setEventInfo_SharedPreference.
		sp.edit().clear().commit();
	}
	
	public String getEventInfo_SharedPreference(String key){
		// Null when the key is absent or the read fails.
		String eventInfo = null;
		try {
			SharedPreferences sp = context.getSharedPreferences(AppEnvironment.SharedP_Key_EventInfo, Context.MODE_PRIVATE);
			eventInfo = sp.getString(key, null);
		} catch (Exception e) {
		}

		return eventInfo;
	}

	public void setSharedPStatistics(String key, String value){
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.SharedP_Key_AppStatistics, Context.MODE_PRIVATE);
		// Same free-form pattern as the event info methods, but in the AppStatistics file, which
		// clearSharedPStatistics empties in one commit.
		sp.edit().putString(key, value).commit();
	}
	
	public void clearSharedPStatistics(){
		SharedPreferences sp = context.getSharedPreferences(
				AppEnvironment.SharedP_Key_AppStatistics, Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	public void setShared_HomeFloat() {
		SharedPreferences sp = context.getSharedPreferences(
				"homefloat", Context.MODE_PRIVATE);
		// This setter only ever writes true, and no method in this class writes false back, so
		// once it is called getShared_HomeFloat returns true from then on.
		sp.edit().putBoolean("isShow", true).commit();
	}
	public boolean getShared_HomeFloat() {
		SharedPreferences sp = context.getSharedPreferences(
				"homefloat", Context.MODE_PRIVATE);
		// False until setShared_HomeFloat has run at least once.
		return sp.getBoolean("isShow", false);
	}

	public boolean getShared_MyticketFloat() {
		SharedPreferences sp = context.getSharedPreferences(
				"myticketfloat", Context.MODE_PRIVATE);
		// Uses its own literal file, separate from homefloat, but the same "isShow" key; false
		// until setShared_MyticketFloat has run.
		return sp.getBoolean("isShow", false);
	}

	public void setShared_MyticketFloat() {
		SharedPreferences sp = context.getSharedPreferences(
				"myticketfloat", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isShow", true).commit();
	}

	public String getSharedPStatistics(String key){
		// Null when the key is absent or the read fails.
		String strAppStatistics = null;
		try {
			SharedPreferences sp = context.getSharedPreferences(AppEnvironment.SharedP_Key_AppStatistics, Context.MODE_PRIVATE);
			strAppStatistics = sp.getString(key, null);
		} catch (Exception e) {
		}

		return strAppStatistics;
	}
	
	/**
	 * @param lastNewsId 最新一条消息的 id
	 * @category 存储已读到的最新消息 id（旧版消息页）
	 */
	public void setNews_SharedPreference(String lastNewsId) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_News, Context.MODE_PRIVATE);
			sp.edit().putString(AppEnvironment.SharedP_Key_LastNews_Id, lastNewsId).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * @category 已读到的最新消息 id，没有时为 "0"
	 */
	public String getNews_SharedPreference() {
		// "0" when no id is stored or the read fails.
		String lastNewsId = "0";
		try {
			lastNewsId = context.getSharedPreferences(AppEnvironment.SharedP_Key_News,
					Context.MODE_PRIVATE).getString(AppEnvironment.SharedP_Key_LastNews_Id, "0");
		} catch (Exception e) {
		}
		return lastNewsId;
	}

	/**
	 * @param records 搜索记录，以分隔符连成一个字符串存储
	 * @category 存储搜索记录（旧版搜索页）
	 */
	public void setSearchRecords_SharedPreference(ArrayList<String> records) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_Search_Records, Context.MODE_PRIVATE);
			// The list is joined with StringSplitStr by listToString. A null list yields null,
			// which SharedPreferences treats as removing the key.
			sp.edit().putString(AppEnvironment.SharedP_Key_Record, listToString(records)).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * @category 搜索记录，没有时为空列表
	 */
	public ArrayList<String> getSearchRecords_SharedPreference() {
		ArrayList<String> records = new ArrayList<String>();
		try {
			String record = context.getSharedPreferences(AppEnvironment.SharedP_Key_Search_Records,
					Context.MODE_PRIVATE).getString(AppEnvironment.SharedP_Key_Record, "");
			// An absent or removed key reads as "", which gives an empty list.
			if (record != null && !"".equals(record)) {
				// String.split treats StringSplitStr as a regular expression and drops trailing
				// empty strings. So ["a", ""], stored as "a" followed by the separator, reads back
				// as ["a"], and an item that itself contains the separator comes back as two
				// items.
				for (String item : record.split(AppEnvironment.StringSplitStr)) {
					records.add(item);
				}
			}
		} catch (Exception e) {
		}
		return records;
	}

	/**
	 * @param versionCode 取商圈和排序条件时的应用版本号
	 * @category 存储商圈和排序条件对应的版本号
	 */
	public void setUpdateTypeInfo_SharedPreference(int versionCode) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_UpdateTypeInfo, Context.MODE_PRIVATE);
			sp.edit().putInt(AppEnvironment.SharedP_Key_UpdateVerionCode, versionCode).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * @category 商圈和排序条件对应的版本号，-1 表示还没有取过
	 */
	public int getUpdateTypeInfo_SharedPreference() {
		// -1 when no version was stored or the read fails.
		int versionCode = -1;
		try {
			versionCode = context.getSharedPreferences(AppEnvironment.SharedP_Key_UpdateTypeInfo,
					Context.MODE_PRIVATE).getInt(AppEnvironment.SharedP_Key_UpdateVerionCode, -1);
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * @param data 活动抵用券详情的 json
	 * @category 存储活动抵用券详情
	 */
	public void setEventCoupon_SharedPreference(String data) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					AppEnvironment.SharedP_Key_EventCouponInfo, Context.MODE_PRIVATE);
			// There is no matching getter in this class.
			sp.edit().putString(AppEnvironment.SharedP_Key_EventCouponInfoData, data).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Copies the element references into a new ArrayList, so later changes to either list do not
	 * affect the other; null in gives null out.
	 */
	public static ArrayList<String> listToArrayList(List<String> stringList) {
    	ArrayList<String> tempList;
    	if (stringList == null) {
    		tempList = null;
    	}else {
			tempList = new ArrayList<String>();
			tempList.addAll(stringList);
		}
		return tempList;
	}
	
	/**
	 * For example, ["a","b","c"] becomes "a", separator, "b", separator, "c": flag skips the
	 * separator before the first item. An empty list gives "", null gives null, and a null element
	 * is appended as the text "null".
	 */
	public static String listToString(List<String> stringList) {
		if (stringList != null) {
			StringBuilder result = new StringBuilder();
			boolean flag = false;
			for (String string : stringList) {
				if (flag) {
		        	result.append(AppEnvironment.StringSplitStr);
				}else {
		        	flag = true;
		        }
		        result.append(string);
		    }
			return result.toString();
		}
		return null; 
	} 
}
