/*
 * Process-wide location helper built on the holder-class singleton. readResolve makes
 * deserialization hand back the same instance. init_location stores a context and creates a
 * TLocationUtil once, configures it, registers this object as its listener and starts locating.
 * Results with key 1 are converted by TextHelper.changeTLocation into the static tlocation, which
 * the rest of the app can read. Any exception in these steps starts an AndroidLocationHelper
 * fallback and reports an analytics event at most once per process.
 */
package com.pelvevex.quickquan.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.model.TLocation;
import com.pelvevex.quickquan.tmap.TLocationUtil;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.QuickLog;

import java.io.Serializable;

/**
* 单例模式:实现Serializable接口,使之在序列化时仍然保证单例性
*/
@SuppressLint("HandlerLeak")
public class LocationHelper implements Serializable, TLocationUtil.OnGetReturnLocationListener {

	private Context context;
	
	TLocationUtil tlocUtil;

	/**
	 * Written only in the key 1 branch; it stays null until the first real-time result has
	 * arrived.
	 */
	public static TLocation tlocation = null;
	
	/**
	 * Static, so once set it stays true for the life of the process and later SDK errors still
	 * start the fallback but send no more events.
	 */
	private static boolean isGetError = false;//定位出错事件是否已上报
	
	public static LocationHelper getInstance() { 
		return SingletonHolder.INSTANCE;
	}

	/**
	 * The JVM initialises the holder class only on the first getInstance call, which gives lazy,
	 * thread-safe creation with no locking.
	 */
	private static class SingletonHolder { 
	    static final LocationHelper INSTANCE = new LocationHelper(); 
	}

	private LocationHelper(){ 
	}
	
	/**
	 * Deserialization replaces the new object with the existing instance, keeping the singleton
	 * unique.
	 */
	private Object readResolve() {
		return getInstance(); 
	}
	
	public void init_location(Context context){
		try {
			this.context = context;
			if(tlocUtil==null){
				tlocUtil = new TLocationUtil(context);
				tlocUtil.setRequestInfo(1, 200, false, 5, true);
				
				tlocUtil.setOnGetReturnLocationListener(this);
			}
			// Locating starts whether the utility was just created or already existed, so calling
			// init_location again with a new context restarts the request.
			startLocation(context);
		} catch (Exception e) {
			QuickLog.d("init_location", "init_location"+e.getMessage());
			tLocation_Sdk_Error();
		}
	}
	
	public void startLocation(Context context){
		try {
			if(tlocUtil!=null){
				// Stopping before starting restarts any request already running. With no utility
				// yet, init_location creates one and calls back here; if creation throws, its
				// catch handles the error, so the two methods do not recurse endlessly.
				tlocUtil.stopLocation();
				tlocUtil.startLocation();
			}else{
				init_location(context);
			}
		} catch (Exception e) {
			QuickLog.d("init_location", "startLocation"+e.getMessage());
			tLocation_Sdk_Error();
		}
	}
	/**=============================
	 * 停止定位
	 * =============================*/
	public void stopLocation(){
		try {
			if(tlocUtil!=null){
				tlocUtil.stopLocation();
			}
		} catch (Exception e) {
			QuickLog.d("init_location", "stopLocation"+e.getMessage());
			tLocation_Sdk_Error();
		}
	}
	
	public void removeLocation(){
		try {
			if(tlocUtil!=null){
				tlocUtil.removeLocation();
			}
		} catch (Exception e) {
			QuickLog.d("init_location", "removeLocation"+e.getMessage());
			tLocation_Sdk_Error();
		}
	}
	
	/**========================================================================
	 * 获取定位结果的回调函数
	 * key 定位结果获得方式
	 * 0 缓存定位
	 * 1 实时定位,结果保存到tlocation
	 * ========================================================================*/
	@Override
	public void onTLocationReturnLocation(TLocation returnLocationData, int key) {
		switch (key) {
		//========================================================================
		case 0://缓存定位
			try {
				QuickLog.d("init_location", "onTLocationReturnLocation"+key);
				if(returnLocationData!=null){
					QuickLog.d("returnLocationData", "key = "+key);
					QuickLog.d("returnLocationData", "returnLocationData = "+returnLocationData.getString());
				}
			} catch (Exception e) {
				QuickLog.d("init_location", "onTLocationReturnLocation"+e.getMessage());
				tLocation_Sdk_Error();
			}
			break;
		//========================================================================
		case 1://实时定位
			try {
				QuickLog.d("init_location", "onTLocationReturnLocation"+key);
				tlocation = TextHelper.changeTLocation(returnLocationData);
				QuickLog.d("init_location", "onTLocationReturnLocation"+returnLocationData);
				QuickLog.d("init_location", "onTLocationReturnLocation"+tlocation);
				if(returnLocationData!=null){
					QuickLog.d("returnLocationData", "key = "+key);
					QuickLog.d("returnLocationData", "returnLocationData = "+returnLocationData.getString());
				}
			} catch (Exception e) {
				QuickLog.d("init_location", "onTLocationReturnLocation"+e.getMessage());
				tLocation_Sdk_Error();
			}
			break;
		//========================================================================
		}
	}
	

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the singleton, so the
	 * first getInstance call must run on a thread with a Looper; message what 0 restarts locating
	 * with the stored context.
	 */
	protected Handler locationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				startLocation(context);
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	
	private void tLocation_Sdk_Error(){
		// Does nothing until init_location has stored a context, so an error from stopLocation or
		// removeLocation before initialisation is only logged.
		if(context != null){
			try {
				AndroidLocationHelper localLocation = new AndroidLocationHelper();
				localLocation.startLocalLocation(context);
			} catch (Exception e) {
			}
			if(isGetError == false){
				isGetError = true;
				MobclickAgent.onEvent(context, AppEnvironment.Event_ID_s_tLocationSdkError);
			}
		}
	}
	
}
