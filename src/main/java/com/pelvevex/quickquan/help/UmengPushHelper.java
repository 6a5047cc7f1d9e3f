/*
 * Turns the Umeng push service on or off from a stored setting, and adds or removes a per-user
 * alias, running every PushAgent call on a newly started background thread so callers return at
 * once. Init_Push reads isPush and sends control to Start_Push or Close_Push. When the agent is
 * off, the alias methods briefly enable it, apply the alias change and disable it again. They hold
 * PUSH_LOCK during that window, as Start_Push does around its enable. Each call starts its own
 * thread, so separate calls have no set order beyond what the lock serialises.
 */
package com.pelvevex.quickquan.help;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.UILApplication;

import org.json.JSONException;

public class UmengPushHelper {

    /**
     * Shared by Start_Push and both alias methods, so an enable from Start_Push cannot fall inside
     * another thread's temporary enable/disable window and then be undone by its disable.
     */
    private static final Object PUSH_LOCK = new Object();


    public static void Init_Push() {

        Context context = UILApplication.getAppContext();


        boolean push = isPush();

        if (push) {

            Start_Push(context);

        } else {

            Close_Push(context);
        }

    }

    public static boolean isPush() {

        SharedPreferencesUtil shared = SharedPreferencesUtil.getInstance();

        // The stored flag is returned unchanged; Init_Push treats true as push on.
        boolean setting_sharedPreference = shared.getSetting_SharedPreference(1);

        return setting_sharedPreference;

    }

    public static void Start_Push(final Context context) {
        // 开启推送

        new Thread(new Runnable() {

            @Override
            public void run() {

                PushAgent mPushAgent = PushAgent.getInstance(context);

                synchronized (PUSH_LOCK) {
                    mPushAgent.enable();
                }

                // The returned registration id is discarded; the call is only made after enable
                // has run.
                UmengRegistrar.getRegistrationId(context);

            }
        }).start();

    }

    public static void Close_Push(final Context context) {
        // 关闭推送

        new Thread(new Runnable() {

            @Override
            public void run() {

                PushAgent mPushAgent = PushAgent.getInstance(context);

                if (mPushAgent.isEnabled()) {

                    mPushAgent.disable();
                }

            }
        }).start();

    }

    public static void Close_User_Push(final Context context,
                                       final String uid) {
        // 关闭特定用户推送

        new Thread(new Runnable() {

            @Override
            public void run() {

                // A null uid only skips this log line; CloseUserPush also does nothing for null.
                if (uid != null)
                    QuickLog.d("Close_User_Push", "Close_User_Push = " + uid);

                PushAgent mPushAgent = PushAgent.getInstance(context);

                QuickLog.d("Close_User_Push", "mPushAgent = " + mPushAgent);

                synchronized (PUSH_LOCK) {
                if (mPushAgent.isEnabled()) {

                    CloseUserPush(mPushAgent, uid);

                } else {

                    // The agent was off, so it is switched on just long enough to remove the alias
                    // and then switched off again, leaving the user's off state as it was.
                    mPushAgent.enable();

                    CloseUserPush(mPushAgent, uid);

                    mPushAgent.disable();

                }
                }

                QuickLog.d("Close_User_Push", "mPushAgent = " + mPushAgent);

            }
        }).start();

    }

    /**
     * Removes the alias uid of type AppEnvironment.message_quickquan; null uid is a no-op, and any
     * exception is printed and swallowed so the worker thread ends normally.
     */
    private static void CloseUserPush(PushAgent mPushAgent, String uid) {

        if (uid != null) {

            try {
                mPushAgent.removeAlias(uid,
                        AppEnvironment.message_quickquan);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void Open_User_Push(final Context context,
                                      final String uid) {
        // 恢复特定用户推送

        new Thread(new Runnable() {

            @Override
            public void run() {

                PushAgent mPushAgent = PushAgent.getInstance(context);

                synchronized (PUSH_LOCK) {
                if (mPushAgent.isEnabled()) {

                    OpenUserPush(mPushAgent, uid);

                } else {

                    mPushAgent.enable();

                    OpenUserPush(mPushAgent, uid);

                    mPushAgent.disable();

                }
                }

            }
        }).start();

    }

    /**
     * Mirror of CloseUserPush using addAlias: null uid is skipped and exceptions are printed and
     * swallowed.
     */
    private static void OpenUserPush(PushAgent mPushAgent, String uid) {

        if (uid != null) {

            try {
                mPushAgent.addAlias(uid, AppEnvironment.message_quickquan);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
