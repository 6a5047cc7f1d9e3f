/*
 * Wraps the Tencent location manager so that location results reach one listener on the thread
 * that built this object. startLocation registers this object for periodic updates, and their
 * callbacks run on a private background HandlerThread. onLocationChanged forwards each success,
 * and the failure that reaches the limit, as messages to TreturnHandler. That handler copies
 * fields into the shared tLocation and calls the listener. setRequestInfo only affects later
 * startLocation calls, and removeLocation ends both the updates and the background thread.
 */
package com.pelvevex.quickquan.tmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.pelvevex.quickquan.model.TLocation;
import com.pelvevex.quickquan.uitl.QuickLog;

@SuppressLint("HandlerLeak")
public class TLocationUtil implements TencentLocationListener {

    private TencentLocationManager mLocationManager;
    private int mLevel = 1;                                               // 定位请求的等级
    private long mInterval = 3 * 1000;                                    // 定位请求的时间间隔
    private boolean allowCache = true;                                    // 是否允许使用缓存
    private int failedReqCount = 3;                                       // 失败多少次后停止定位
    private boolean successReqStop = false;                               // 成功定位一次，定位是否停止
    private int failCount = 0;                                            // 失败次数
    private int key = 1;
    private OnGetReturnLocationListener returnlocationListener;           // 返回定位数据
    private TLocation tLocation = null;                                   // 存储定位的数据
    private Context context;
    private HandlerThread mThread;

    public TLocationUtil(Context context) {
        this.context = context;
        initTmapLocation();
    }

    private void initTmapLocation() {
        tLocation = new TLocation();
        // Math.random() * 10 lies in [0, 10), so the cast gives a name suffix from 0 to 9.
        mThread = new HandlerThread("Thread_demo_" + ((int) (Math.random() * 10)));
        mThread.start();
        mLocationManager = TencentLocationManager.getInstance(context);
        mLocationManager.setCoordinateType(1);
    }

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so TLocationUtil must
     * be created on a thread that has a Looper, such as the main thread, or construction throws.
     */
    private Handler TreturnHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // Updates are removed before the listener is called, though fixes already
                    // queued may still arrive.
                    if (successReqStop) {  //是否在成功后，停止定位
                        stopLocation();
                    }
                    // Every success writes into the same TLocation instance, so the listener
                    // always receives one object that later fixes overwrite; fields the current
                    // level does not set keep older values.
                    TLocationUtil.this.toString((TencentLocation) msg.obj, mLevel);
                    if (returnlocationListener != null) {
                        returnlocationListener.onTLocationReturnLocation(tLocation, key);
                    }
                    break;

                // Sent at most once per startLocation, when the failure count reaches the limit;
                // the listener then gets null.
                case 1:
                    stopLocation();
                    if (returnlocationListener != null) {
                        returnlocationListener.onTLocationReturnLocation(null, key);
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 设置定位请求的参数信息
     *
     * @param mLevel          定位的等级
     * @param mInterval       定位请求的时间间隔
     * @param allowCache      是否允许使用缓存
     * @param failedReqCount  定位失败多少次后停止定位
     * @param successReqStop  成功一次定位后，是否停止定位
     */
    public void setRequestInfo(int mLevel, long mInterval, boolean allowCache, int failedReqCount, boolean successReqStop) {
        this.mLevel = mLevel;
        this.mInterval = mInterval;
        this.allowCache = allowCache;
        this.failedReqCount = failedReqCount;
        this.successReqStop = successReqStop;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // Counters are reset on each start; key is set to 1 here and never changed elsewhere, so
        // listeners always receive 1.
        failCount = 0;
        key = 1;
        request.setInterval(mInterval);
        request.setRequestLevel(mLevel);                // 设置定位的等级
        request.setAllowCache(allowCache);              // 是否允许使用缓存
        // getLooper waits for the thread's Looper and returns null once the thread has ended, for
        // example after removeLocation; then no request is made and the listener is never called.
        Looper otherLooper = mThread.getLooper();
        if (otherLooper != null) {
            mLocationManager.requestLocationUpdates(request, this, otherLooper);
        }

    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        QuickLog.d("Location", "停止定位");
    }

    /**
     * 移除定位，并退出定位线程
     */
    public void removeLocation() {
        stopLocation();
        if (mThread != null && mThread.getLooper() != null) {
            // Quitting ends the background thread, so this object cannot deliver locations again.
            mThread.getLooper().quit();
        }
    }

    /**
     * 定位结果的回调
     * @param location  定位的信息
     * @param error     定位的错误码，0为成功
     * @param reason    错误原因
     */
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == 0) {
            // tLocation is filled on the handler's thread when the success message is handled.
            //成功
            Message message = new Message();
            message.what = 0;
            message.obj = location;
            TreturnHandler.sendMessage(message);
        } else {
            failCount++;
            // Equality means only the exact Nth failure reports. With the limit 3, failures one
            // and two do nothing and the third sends; a fourth that arrives before the stop is
            // ignored. Successes do not reset the count, so failures need not be consecutive, and
            // a limit of 0 or less never fires.
            if (failCount == failedReqCount) {
                //失败
                Message message = new Message();
                message.what = 1;
                TreturnHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    /**
     * 将定位信息写入tLocation
     *
     * @param location 各种定位的信息
     * @param level    展示不同的定位信息
     * @return String  空字符串
     */
    private String toString(TencentLocation location , int level) {
        // Nothing is ever appended, so the method returns an empty string; its caller ignores the
        // result and relies on the writes to tLocation.
        StringBuilder sb = new StringBuilder();
        // Concatenating with "" turns a null value into the text "null".
        tLocation.setLatitude(location.getLatitude()+"");             //纬度
        tLocation.setLongitude(location.getLongitude()+"");           //经度

        tLocation.setAltitude(location.getAltitude()+"");             //海拔高度
        tLocation.setAccuracy(location.getAccuracy()+"");             //为位置精度


        // Level 1 adds name and address, and levels 3, 4 and 7 add nation, province and city. Any
        // other level, such as 0, sets only latitude, longitude, altitude and accuracy.
        switch (level) {
            case 1:
                tLocation.setName(location.getName() + "");              //地理名称
                tLocation.setAddress(location.getAddress() + "");        //地址信息
                break;
            case 3:
            case 4:
            case 7:
                tLocation.setNation(location.getNation()+"");             //国家
                tLocation.setProvince(location.getProvince()+"");         //省
                tLocation.setCity(location.getCity()+"");                 //市
                break;
        }

        return sb.toString();
    }


    //***************************监听设置********************************//

    /**
     * 设置定位回调的接口
     */
    public void setOnGetReturnLocationListener(OnGetReturnLocationListener returnlocationListener) {
        // Read on the handler's thread at delivery time; while it is null, results are dropped.
        this.returnlocationListener = returnlocationListener;
    }

    /**
     * 回调的接口
     */
    public interface OnGetReturnLocationListener {
        /**
         * tLocation is null when the failure limit was reached.
         */
        void onTLocationReturnLocation(TLocation tLocation, int key);
    }


}
