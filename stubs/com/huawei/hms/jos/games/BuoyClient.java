// Stand-in for the games service's floating buoy: only records whether it is shown.
package com.huawei.hms.jos.games;

import android.util.Log;

public class BuoyClient {
    public static boolean shown;

    /**
     * Draws nothing, unlike the real floating buoy window.
     */
    public void showFloatWindow() {
        shown = true;
        Log.i("Buoy", "shown");
    }

    public void hideFloatWindow() {
        shown = false;
        Log.i("Buoy", "hidden");
    }
}
