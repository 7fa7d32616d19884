// Stand-in for Huawei's JOS entry point.
package com.huawei.hms.jos;

import android.app.Activity;

/**
 * Both arguments are ignored; every call returns a fresh client.
 */
public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity, Object options) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
