// Stand-in for the app store's update check. The update the store offers, if any, is set by the store's
// side (a test or a run) in `offered`; the answer reaches the callback on the main looper.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int HAS_UPGRADE_INFO = 7;
    public static final int NO_UPGRADE_INFO = 3;
    public static ApkUpgradeInfo offered;

    public void checkAppUpdate(Context context, final CheckUpdateCallBack callBack) {
        final Intent intent = new Intent();
        if (offered != null) {
            intent.putExtra("status", HAS_UPGRADE_INFO);
            intent.putExtra("updatesdk_update_info", offered);
        } else {
            intent.putExtra("status", NO_UPGRADE_INFO);
            intent.putExtra("failreason", "no update");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onUpdateInfo(intent);
            }
        });
    }

    /**
     * Shows a plain dialog whose OK does nothing and ignores isForce; the library shows the
     * store's update dialog, which can download the new version.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setMessage("Version " + info.version + " is available.")
                .setPositiveButton("OK", null)
                .show();
    }
}
