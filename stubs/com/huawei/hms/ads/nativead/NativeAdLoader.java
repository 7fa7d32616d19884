// Stand-in for Huawei's native-ad loader: hands the slot's ad to the loaded listener, or fails.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdService;

public class NativeAdLoader {
    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The param is ignored here; the library sends its targeting settings with the request.
     */
    public void loadAd(AdParam param) {
        AdService.post(new Runnable() {
            @Override
            public void run() {
                AdService.Ad ad = AdService.ads.get(builder.slotId);
                if (ad == null) {
                    builder.adListener.onAdFailed(AdService.NO_FILL);
                } else {
                    builder.loadedListener.onNativeAdLoaded(new NativeAd(ad));
                }
            }
        });
    }

    public static class Builder {
        private final String slotId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String slotId) {
            this.slotId = slotId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
