// Stand-in for a Huawei rewarded video ad. No video plays: showing a loaded ad opens it, gives the slot's
// reward and closes it. A slot the service no longer fills fails to show.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdService;

public class RewardAd {
    private final String slotId;
    private boolean loaded;

    public RewardAd(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void loadAd(AdParam param, final RewardAdLoadListener listener) {
        AdService.post(new Runnable() {
            @Override
            public void run() {
                loaded = AdService.ads.containsKey(slotId);
                if (loaded) {
                    listener.onRewardedLoaded();
                } else {
                    listener.onRewardAdFailedToLoad(AdService.NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        loaded = false;
        AdService.post(new Runnable() {
            @Override
            public void run() {
                AdService.Ad ad = AdService.ads.get(slotId);
                if (ad == null) {
                    listener.onRewardAdFailedToShow(AdService.NO_FILL);
                    return;
                }
                listener.onRewardAdOpened();
                listener.onRewarded(ad.reward);
                listener.onRewardAdClosed();
            }
        });
    }
}
