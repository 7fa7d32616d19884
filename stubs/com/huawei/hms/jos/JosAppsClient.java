// Stand-in for Huawei's JOS apps client: init only logs.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    /**
     * Only logs, whereas the real init starts the game service.
     */
    public void init() {
        Log.i("JosApps", "init");
    }
}
