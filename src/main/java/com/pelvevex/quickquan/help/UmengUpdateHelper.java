/*
 * Configures the static Umeng update agent and starts an update check in three ways. Update_Apk
 * checks with the popup left on and records the result in AppEnvironment. Setting_Update_Apk
 * forces a check and installs no listener of its own. Check_App_Update turns the auto popup off
 * and also writes the result into a settings TextView. Both listeners set the update flag and
 * version, notify CustomListenerHelper, then pass AppEnvironment.isNeed_Update to FlagNewCenter.
 * Each method calls setDefault before its own options because the agent's settings are static and
 * shared between calls.
 */
package com.pelvevex.quickquan.help;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.FlagNewCenter;
import com.pelvevex.quickquan.uitl.AppEnvironment;

public class UmengUpdateHelper {


    public static void Update_Apk(Context context) {
        // 自动弹出更新UI

        UmengUpdateAgent.setDefault();

        UmengUpdateAgent.setUpdateUIStyle(0);

        UmengUpdateAgent.setRichNotification(true);
        // true表示通知栏样式为丰富样式；

        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // true表示本次只在Wifi环境下检测更新；false表示在所有网络环境下进行更新检测；

        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update

                        // Only ever set to true in this file; nothing here resets it, so a later
                        // "no update" result leaves it true.
                        AppEnvironment.isNeed_Update = true;

                        AppEnvironment.isNeed_Update_Version = updateInfo.version;

                        CustomListenerHelper.getInstance().MainMyNewChange();

                        break;

                    default:

                        break;

                }

                // Runs for every status, including unknown ones, so FlagNewCenter always receives
                // the current value of isNeed_Update, which may be true from an earlier check.
                FlagNewCenter.getInstance()
                        .updateFlagNewVersion_Feedback(AppEnvironment.SPKey_FlagNewVersion,
                                AppEnvironment.isNeed_Update);

            }
        });

        // The listener above receives the result of this check.
        UmengUpdateAgent.update(context);

    }

    /**
     * Uses forceUpdate in place of update and sets no listener here, so this method itself writes
     * nothing to AppEnvironment or FlagNewCenter.
     */
    public static void Setting_Update_Apk(Context context) {
        // 自动弹出更新UI

        UmengUpdateAgent.setDefault();

        UmengUpdateAgent.setUpdateUIStyle(0);

        UmengUpdateAgent.setRichNotification(true);
        // true表示通知栏样式为丰富样式；

        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // true表示本次只在Wifi环境下检测更新；false表示在所有网络环境下进行更新检测；

        UmengUpdateAgent.forceUpdate(context);
    }

    public static void Check_App_Update(Context context,
                                        final TextView change_text, final ImageView change_image) {

        UmengUpdateAgent.setDefault();

        UmengUpdateAgent.setUpdateUIStyle(0);

        UmengUpdateAgent.setRichNotification(true);
        // true表示通知栏样式为丰富样式；

        UmengUpdateAgent.setUpdateAutoPopup(false);
        // 不自动弹出

        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // true表示本次只在Wifi环境下检测更新；false表示在所有网络环境下进行更新检测；

        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update

                        AppEnvironment.isNeed_Update = true;

                        AppEnvironment.isNeed_Update_Version = updateInfo.version;

                        CustomListenerHelper.getInstance().MainMyNewChange();

                        // Must run after isNeed_Update_Version is set, because change_text_image
                        // appends that static value to the label.
                        change_text_image(0, change_text, change_image);

                        break;
                    case 1: // has no update
                        change_text_image(1, change_text, change_image);

                        break;
                    // No-update, no-wifi and timeout all show the same up-to-date text, so the
                    // label cannot tell a failed check from a current version.
                    case 2: // none wifi
                        change_text_image(1, change_text, change_image);

                        break;
                    case 3: // time out
                        change_text_image(1, change_text, change_image);

                        break;

                    default:

                        break;

                }

                FlagNewCenter.getInstance()
                        .updateFlagNewVersion_Feedback(AppEnvironment.SPKey_FlagNewVersion,
                                AppEnvironment.isNeed_Update);

            }
        });

        UmengUpdateAgent.update(context);

    }

    /**
     * Only i == 0 selects the update-available text; any other value falls to the up-to-date text.
     * For example, with isNeed_Update_Version "2.1" the label becomes the update-available string
     * followed by " V2.1".
     */
    public static void change_text_image(int i, TextView change_text,
                                         ImageView change_image) {

        if (i == 0) {

            change_text.setText(R.string.my_setting_version_isNewfalse);

            change_text.append(" V" + AppEnvironment.isNeed_Update_Version);

        } else {

            change_text.setText(R.string.my_setting_version_isNewtrue);

        }

    }

}
