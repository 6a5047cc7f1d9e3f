/*
 * Runs HTTP requests one after another on a background HandlerThread and hands each parsed reply
 * back with its key. startThread adds a request map to threadinfoList and posts
 * mBackgroundRunnable. In queue mode, each pass copies the head of the list into the url, params,
 * type, key, isEtag and httpCallBack fields, sends it through the HttpUtil methods, delivers the
 * reply and then drops the head in endRequest. Replies go to an OnGetReturnJsonListener on the
 * worker thread when one is set, and otherwise through basehandler to the looper of the thread
 * that built the helper. Every change to the queue happens in a method synchronized on the helper.
 */
package com.pelvevex.quickquan.thread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.gson.JsonObject;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Singleton.VersionCenter;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.json.To_Json;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.HttpUtil;
import com.pelvevex.quickquan.uitl.NetWorkHelper;
import com.pelvevex.quickquan.uitl.QuickLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HandlerThreadHelper extends HttpUtil {
	
	private String threadName;
	private Context context;
	
	/**
	 * This is the loop condition for mBackgroundRunnable. It is cleared when the queue empties,
	 * when a single-request pass ends, or by stopThread, and the loop returns at its next check.
	 */
	private boolean mRunning = false;
	
	HandlerThread thread = null;
	private Handler mHandler;
	
	private String url = "";
	private List<NameValuePair> params;
	private int type = 0, key = 0;
	private int isEtag = 0;
	private String returnJson;
	private HttpHelperCallBack httpCallBack;
	
	/**
	 * Holds pending requests, each a map with the keys url, params, type, key, isetag and
	 * httpCallBack. Index 0 is the request being run, and it stays in the list until endRequest
	 * removes it.
	 */
	private ArrayList<Map<String, Object>> threadinfoList = null;
	
	/**
	 * True means queue mode, where each pass reads the head of threadinfoList. False makes the
	 * loop run once with the fields as they stand. startThread always sets this to true.
	 */
	private boolean isNew = false;
	
	/** Failed passes of the current request in a row. */
	private int failedPasses = 0;
	
	Runnable mBackgroundRunnable = new Runnable() {
	    @Override
	    public void run() {
	        while (mRunning) {
	            try {
	            	// The helper's lock is held here so set_threadinfoList cannot add a request
	            	// while the head is checked and copied into the fields.
	            	if(isNew == true){
		            	synchronized (HandlerThreadHelper.this) {
		            	if(threadinfoList.size() > 0){
		            		get_threadinfoList();
		            	}
		            	else{
		            		mRunning = false;
		            		break;
		            	}
		            	}
		            }
	            	
		            ReturnJsonData returnJsonData = null;        	
	            
		            if(check_NetWork()){ // 网络正常		         
			            switch (type) {
			            	case 0: // GET
			
	                            // An isEtag of 1 selects the HttpGet overload that takes the flag.
	                            // Any other value sends a plain GET.
	                            if(isEtag == 1){
	                                returnJson = HttpGet(url, isEtag);
	                            }
	                            else{
	                                returnJson = HttpGet(url);
	                            }

		                        QuickLog.d("testthread", "testthread = url = " + NetWorkHttpHelper.stripQuery(url));
	
		                        // returnJsonData is still null at this point, because
		                        // returnJsonDataInfo parses returnJson itself.
		                        returnJsonDataInfo(returnJsonData);

			            		break;
			            	case 1: // POST
			
			                    returnJson = HttpPost(url, params);
		
			                    returnJsonDataInfo(returnJsonData);

			            		break;
			            	case 2: // PUT
			
			                    returnJson = HttpPut(url, params);
		
			                    returnJsonDataInfo(returnJsonData);

			            		break;
			            	case 3: // DELETE
			                    returnJson = HttpDelete(url);

			                    returnJsonDataInfo(returnJsonData);

			            		break;
			            
			            	default:
			            		break;
			            }
			        }
			        else{
			        	// With no network, no request is sent. An error reply goes through the
			        	// same delivery path, and endRequest still runs afterwards, so the request
			        	// is used up.
			        	isNetWorkFailed(returnJsonData);
			        }
			        
			        endRequest();
			        
		            // If an exception is thrown before endRequest, it is skipped and the catch
		            // below runs the same request again after a pause.
		            Thread.sleep(200);
	            } 
	            catch (Exception e) {
	                e.printStackTrace();
	                // A reply may come before its screen is ready, so a failed pass runs again
	                // after a pause. After three failed passes in a row the request is given up.
	                if(!(e instanceof InterruptedException) && ++failedPasses >= 3){
	                	endRequest();
	                }
	                try {
	                	Thread.sleep(200);
	                } catch (InterruptedException ie) {
	                }
	            }	
	        }
	    }
	};
	
	@SuppressLint("HandlerLeak")
	private Handler basehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// msg.obj holds {callback, reply} and arg1 holds the key, packed this way in
					// returnJsonDataInfo.
					tempCallback = (HttpHelperCallBack) ((Object[]) msg.obj)[0];
					tempReturnJsonData = (ReturnJsonData) ((Object[]) msg.obj)[1];
					tempKey = msg.arg1;
					// A null reply becomes an empty ReturnJsonData and a null data field becomes
					// an empty JsonObject, so the callback never receives null on this path.
					if(tempReturnJsonData == null){
						tempReturnJsonData = new ReturnJsonData();
					}
					else if(tempReturnJsonData != null && tempReturnJsonData.getData() == null){
						JsonObject tempObject = new JsonObject();
						tempReturnJsonData.setData(tempObject);
					}
					tempCallback.onHttpReturnJson(tempReturnJsonData, tempKey);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Starts in single-request mode with the given key. Nothing runs until restartThread posts the
	 * loop or startThread is called, which switches the helper to queue mode.
	 */
	public HandlerThreadHelper(String threadname, int key, Context context) {
		this.key = key;
		setName_Context(threadname, context);
		isNew = false;
	}
	
	public HandlerThreadHelper(String name, Context context) {
		setName_Context(name, context);
		isNew = true;
	}
	
	public void setName_Context(String name, Context context){
		threadName = name;
		this.context = context;	
		setHttpContext(this.context);
	}

	/* 发送一个http请求 */
	public boolean startThread(HttpHelperCallBack callback, String url, List<NameValuePair> params,  int type, int key, int isEtag) {
		
		QuickLog.d("startThreadurl", "startThread url = " + NetWorkHttpHelper.stripQuery(url));
		QuickLog.d("startThreadurl", "startThread type = " + type);
		QuickLog.d("startThreadurl", "startThread key = " + key);
		
		isNew = true;
		
		List<NameValuePair> temp_Params = null;
		
		// Only POST (type 1) gets the device and version fields appended. GET, PUT and DELETE keep
		// params as given.
		if(type == 0){
			temp_Params = params;
		}
		else if(type == 1){
			temp_Params = append_VsersionInfoPost(params);
		}
		else{
			temp_Params = params;
		}
		
		set_threadinfoList(callback, url, temp_Params, type, key, isEtag);
		
		startRunnable();
		return true;
	}
	
	/**
	 * The first call creates the HandlerThread and its Handler, and later calls reuse them. The
	 * looper runs one message at a time, so a post made while the loop is still running waits
	 * until that loop exits, then drains whatever is queued.
	 */
	private void startRunnable(){
		if(threadinfoList != null && threadinfoList.size() > 0){
			if (thread == null) {
				thread = new HandlerThread(threadName);
				thread.start();
				mHandler = new Handler(thread.getLooper());
				mRunning = true;
				mHandler.post(mBackgroundRunnable);
			}
			else {
				mRunning = true;
				mHandler.post(mBackgroundRunnable);
			}
		}
		
	}
	
	/**
	 * Ends the current request: single-request mode stops after one pass, while queue mode drops
	 * the head and goes on.
	 */
	private synchronized void endRequest(){
		// Resetting the counter here gives each request its own three tries.
		failedPasses = 0;
		if(isNew == false){
			mRunning = false;
		}
		else if(threadinfoList.size() > 0){
			threadinfoList.remove(0);
		}
	}
	
	private synchronized void set_threadinfoList(HttpHelperCallBack callback, String url, List<NameValuePair> params,  int type, int key, int isEtag){
		Map<String, Object> requestInfo = new HashMap<String, Object>();
		requestInfo.put("url", url);
		requestInfo.put("params", params);
		requestInfo.put("type", type);
		requestInfo.put("key", key);
		requestInfo.put("isetag", isEtag);
		requestInfo.put("httpCallBack", callback);
		
		if(threadinfoList == null){
			threadinfoList = new ArrayList<Map<String, Object>>();
		}
		
		threadinfoList.add(requestInfo);
	}
	
	private synchronized void get_threadinfoList(){
		
		// This runs before the head is read, so stale requests with a repeated key are dropped
		// first.
		check_repeat();
		
		Map<String, Object> requestInfo = threadinfoList.get(0);
		
		if(requestInfo != null){
			url = (String) requestInfo.get("url");
			params = (List<NameValuePair>) requestInfo.get("params");
			type = (Integer) requestInfo.get("type");
			key = (Integer) requestInfo.get("key");
			isEtag = (Integer) requestInfo.get("isetag");
			httpCallBack = (HttpHelperCallBack) requestInfo.get("httpCallBack");
		}
	}
	
	/**
	 * When the head and the next request share a key, the head is dropped and the check repeats
	 * through get_threadinfoList, so of a run of same-key requests only the last one is sent.
	 * Example: keys 5, 5, 7 become 5, 7, and the second 5 is the one run.
	 */
	private void check_repeat(){
		if(threadinfoList.size() >= 2){
			
			Map<String, Object> requestInfo = threadinfoList.get(0);
			Map<String, Object> nextrequestInfo = threadinfoList.get(1);
			
			if(requestInfo.get("key").equals(nextrequestInfo.get("key"))){
				threadinfoList.remove(0);
				get_threadinfoList();
			}
				
		}

	}
	
	/* 流程任务线程暂停 */
	public void stopThread() {
		mRunning = false;
	}
	
	/* 判断流程任务线程是否结束 */
	public boolean isFinish() {
		// This also reports true before the first start, because mRunning starts as false.
		return !mRunning;
	}
	
	/* 流程任务线程重新启动 */
	public void restartThread() {
		mRunning = true;
		if (mHandler != null) {
			mHandler.post(mBackgroundRunnable);
		}
	}
	
	/* 移除流程任务线程 */
	public void removeThread() {
		if (mHandler != null) {
			// This removes only posts that have not started. A running loop goes on until mRunning
			// is false; then the looper quits and the thread ends. A later request starts a new one.
			mHandler.removeCallbacks(mBackgroundRunnable);
			thread.quit();
			thread = null;
			mHandler = null;
		}
	}

	/**
	 * Parses returnJson when it is non-empty. Otherwise the passed value is delivered, which the
	 * loop always gives as null.
	 */
	private void returnJsonDataInfo(ReturnJsonData returnJsonData){
		QuickLog.d("testthread", "testthread = returnJsonDataInfo ");
		if(returnJson != null && !"".equals(returnJson)){
            returnJsonData = Json_Data_Info.Return_Json(returnJson);

		}
		QuickLog.d("testthread", "testthread = returnjsonListener " + returnjsonListener);
		if(returnjsonListener != null){			
			// A reply is withheld when a later queued request has the same key, so only the newest
			// request for a key reports back.
			if (!isRequest_Two()) {
				returnjsonListener.onHttpReturnJson(returnJsonData, key);
			}
		}
		else{	

			if (!isRequest_Two() && httpCallBack != null) {
				
				// 结果随消息带到主线程，下一个请求的结果不会在送达前把它覆盖
				basehandler.obtainMessage(0, key, 0, new Object[] { httpCallBack, returnJsonData }).sendToTarget();
			}
		}
	}
	
	private HttpHelperCallBack tempCallback;
	private ReturnJsonData tempReturnJsonData;
	private int tempKey;
	
	/**
	 * Compares the key field, which was set from the head, with every queued request after the
	 * head. A cast error or any other exception is swallowed and counts as no match.
	 */
	private synchronized boolean isRequest_Two(){
		boolean isRequest_Two = false;
		
		try {
			if(threadinfoList != null && threadinfoList.size() >= 2){
				for (int i = 1; i < threadinfoList.size(); i++) {
					Map<String, Object> requestInfo = threadinfoList.get(i);
					if(requestInfo != null){
						int tempKey = (Integer) requestInfo.get("key");
						if(key == tempKey){
							return true;
						}
					}
				}
			}
		}
		catch(Exception e){}
		
		return isRequest_Two;
	}
	
	/* 检查网络 */
	private boolean check_NetWork() {
		if (context != null && NetWorkHelper.checkNetState(context)) {
			return true;
		} 
		else {
			return false;
		}
	}
	
	private void isNetWorkFailed(ReturnJsonData returnJsonData){
        // Builds an error reply with code -100006 and a not-connected message, which then flows
        // through returnJsonDataInfo like a server reply.
        returnJson = To_Json.ReturnDataToJson(-100006, "网络未连接");

        returnJsonDataInfo(returnJsonData);
	}
	
	public void setOnGetReturnJsonListener(OnGetReturnJsonListener listener){
		returnjsonListener = listener;
	}
	
	private OnGetReturnJsonListener returnjsonListener;

	public interface OnGetReturnJsonListener{
		public void onHttpReturnJson(ReturnJsonData returnJsonData, int key);
	}
	
	/**
	 * Adds the device name, app version and API version from VersionCenter to the caller's list in
	 * place. A new list is created only when params is null.
	 */
	private List<NameValuePair> append_VsersionInfoPost(List<NameValuePair> params){
		if(params == null){
			params = new ArrayList<NameValuePair>();
		}
		
		params.add(new BasicNameValuePair("device", VersionCenter.getInstance().getDeviceName()));
		params.add(new BasicNameValuePair("appVersion", VersionCenter.getInstance().getAppVersion()));
		params.add(new BasicNameValuePair("version", VersionCenter.getInstance().getApiVersion()));
		
		return params;		
	}

}
