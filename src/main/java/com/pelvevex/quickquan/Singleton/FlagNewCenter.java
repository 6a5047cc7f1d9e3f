/*
 * Keeps the red-dot state for each badge key, backed by SharedPreferences, and pushes it to
 * registered badge callbacks. The private constructor loads the saved flags into flagNew once,
 * when getInstance first touches the holder class. Each public update method writes through
 * setFlagNew, which changes both the map and preferences, then calls notifyCallBacks. That sends
 * each registered callback the state recomputed for its type. isFlagNew maps a callback type to
 * one or more keys, so several types can share a key and type 1 combines others.
 */
package com.pelvevex.quickquan.Singleton;

import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/** 小红点中心：管理"新"角标的状态（保存在SharedPreferences），状态改变时回调各个角标 */

public class FlagNewCenter {
	
	/**
	 * 回调类型：
	 * 1-标题栏头像（个人中心内任一项有新内容） 2-积分 3-消息 4-设置 5-新手指南 6-梦想实现
	 * 7-动态 8-积分商城 10-广播消息 11-系统消息 12-版本更新
	 */
	public interface FlagNewCallBack {
		void onFlagCallBack(boolean isNew);
	}
	
	/** 每种类型保存一个回调，后注册的替换先注册的 */
	private HashMap<Integer, FlagNewCallBack> callBacks = new HashMap<Integer, FlagNewCallBack>();
	/** 各项是否有新内容 */
	private HashMap<String, Boolean> flagNew = new HashMap<String, Boolean>();
	
	private FlagNewCenter(){
		SharedPreferencesUtil.getInstance().getFlagNew_SharedPreference(flagNew);
	}
	private static class SingletonHolder{
		private static FlagNewCenter instance=new FlagNewCenter();
	}
	public static FlagNewCenter getInstance(){
		return SingletonHolder.instance;
	}
	
	/** 注册角标回调，并立即回调当前状态 */
	public void addCallBack(int type, FlagNewCallBack callBack) {
		callBacks.put(type, callBack);
		if (callBack != null) {
			// Lets a badge show the correct state at once instead of waiting for the next change.
			callBack.onFlagCallBack(isFlagNew(type));
		}
	}
	
	/** 已查看，清除该项角标 */
	public void clearFlagNew(String key) {
		setFlagNew(key, false);
		notifyCallBacks();
	}
	
	/** 版本更新 / 梦想实现回复：直接设置角标 */
	public void updateFlagNewVersion_Feedback(String key, boolean isNew) {
		setFlagNew(key, isNew);
		notifyCallBacks();
	}
	
	/** 用户信息返回后：服务器最新ID与本地记录不同则显示角标，并记录最新ID */
	public void updateFlagNewIds() {
		UserCenter userCenter = UserCenter.getInstance();
		String statusId = userCenter.getLastStatusId();
		String mallId = userCenter.getLastPointsMallId();
		String boardcastId = userCenter.getLastBroadcastId();
		String systemNewsId = userCenter.getLastNewsId();
		
		// The IDs stored by the previous call. Example: stored mall ID 5 and server ID 7 make
		// checkNewId set the mall flag, and the save below stores 7. A later call with 7 leaves
		// the flag as it is until clearFlagNew clears it.
		HashMap<String, String> flagNewId = SharedPreferencesUtil.getInstance()
				.getFlagNewId_SharedPreference(new HashMap<String, String>());
		checkNewId(AppEnvironment.SPKey_FlagNewMyStatus, statusId, flagNewId);
		checkNewId(AppEnvironment.SPKey_FlagNewMall, mallId, flagNewId);
		checkNewId(AppEnvironment.SPKey_FlagNewBoardCast, boardcastId, flagNewId);
		checkNewId(AppEnvironment.SPKey_FlagNewSystemNews, systemNewsId, flagNewId);
		
		// A null server ID keeps the previously stored ID, so a missing field does not erase the
		// record.
		SharedPreferencesUtil.getInstance().setFlagNewId_SharedPreference(
				value(statusId, flagNewId.get(AppEnvironment.SPKey_FlagNewMyStatus)),
				value(mallId, flagNewId.get(AppEnvironment.SPKey_FlagNewMall)),
				value(boardcastId, flagNewId.get(AppEnvironment.SPKey_FlagNewBoardCast)),
				value(systemNewsId, flagNewId.get(AppEnvironment.SPKey_FlagNewSystemNews)));
		notifyCallBacks();
	}
	
	/** 退出登录：清除与用户相关的角标（记录的ID保留） */
	public void updateFlagNewLoginOut() {
		setFlagNew(AppEnvironment.SPKey_FlagNewMyStatus, false);
		setFlagNew(AppEnvironment.SPKey_FlagNewMall, false);
		setFlagNew(AppEnvironment.SPKey_FlagNewBoardCast, false);
		setFlagNew(AppEnvironment.SPKey_FlagNewSystemNews, false);
		notifyCallBacks();
	}
	
	private void checkNewId(String key, String newId, Map<String, String> flagNewId) {
		// Only ever sets a flag to true; a matching or null ID leaves the current flag untouched.
		if (newId != null && !newId.equals(flagNewId.get(key))) {
			setFlagNew(key, true);
		}
	}
	
	private String value(String newId, String oldId) {
		return newId != null ? newId : oldId;
	}
	
	private void setFlagNew(String key, boolean isNew) {
		flagNew.put(key, isNew);
		SharedPreferencesUtil.getInstance().setFlagNew_SharedPreference(key, isNew);
	}
	
	private boolean isNew(String key) {
		Boolean b = flagNew.get(key);
		// A key that was never set counts as not new.
		return b != null && b;
	}
	
	private boolean isFlagNew(int type) {
		switch (type) {
		case 1:
			// Example: if only the feedback key is set, type 6 is true, so type 1 is true as well.
			// Type 1 covers types 2 to 6, not 7, 10 or 11.
			return isFlagNew(2) || isFlagNew(3) || isFlagNew(4) || isFlagNew(5) || isFlagNew(6);
		case 2:
		// Types 2 and 8 share the mall key, as types 4 and 12 share the version key, so clearing
		// the key clears both badges.
		case 8:
			return isNew(AppEnvironment.SPKey_FlagNewMall);
		case 3:
			return isNew(AppEnvironment.SPKey_FlagNewBoardCast) || isNew(AppEnvironment.SPKey_FlagNewSystemNews);
		case 4:
		case 12:
			return isNew(AppEnvironment.SPKey_FlagNewVersion);
		case 5:
			return isNew(AppEnvironment.SPKey_FlagNewTutorial);
		case 6:
			return isNew(AppEnvironment.SPKey_FlagNewFeedBack);
		case 7:
			return isNew(AppEnvironment.SPKey_FlagNewMyStatus);
		case 10:
			return isNew(AppEnvironment.SPKey_FlagNewBoardCast);
		case 11:
			return isNew(AppEnvironment.SPKey_FlagNewSystemNews);
		default:
			return false;
		}
	}
	
	private void notifyCallBacks() {
		for (Map.Entry<Integer, FlagNewCallBack> entry : callBacks.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().onFlagCallBack(isFlagNew(entry.getKey()));
			}
		}
	}
}
