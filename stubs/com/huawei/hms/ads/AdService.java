// Stand-in for what Huawei's ad service has to give, shared by the banner, native and rewarded stand-ins:
// the ad that fills each slot id, set by the service's side (a test or a run). A load for a slot with
// nothing set fails with NO_FILL. Results reach the listeners on the main looper.
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.reward.Reward;

import java.util.HashMap;
import java.util.Map;

public class AdService {
    public static final int NO_FILL = 3;
    public static final Map<String, Ad> ads = new HashMap<>();

    public static class Ad {
        public final String title;
        public final String source;
        public final String callToAction;
        public final String description;
        public final Reward reward;

        public Ad(String title, String source, String callToAction, String description, Reward reward) {
            this.title = title;
            this.source = source;
            this.callToAction = callToAction;
            this.description = description;
            this.reward = reward;
        }
    }

    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
