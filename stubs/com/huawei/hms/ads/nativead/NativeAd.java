// Stand-in for a loaded Huawei native ad. Its media is a plain solid placeholder, and it has no video.
package com.huawei.hms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.huawei.hms.ads.AdService;

public class NativeAd {
    private final AdService.Ad ad;
    private DislikeAdListener dislikeAdListener;

    public NativeAd(AdService.Ad ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getAdSource() {
        return ad.source;
    }

    public String getCallToAction() {
        return ad.callToAction;
    }

    public String getDescription() {
        return ad.description;
    }

    public Drawable getMediaContent() {
        return new ColorDrawable(Color.rgb(60, 160, 80));
    }

    public Object getVideoOperator() {
        return null;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeAdListener = listener;
    }

    /** What a user's "not interested" on the ad does. */
    public void dislikeAd() {
        if (dislikeAdListener != null) {
            dislikeAdListener.onAdDisliked();
        }
    }

    public void destroy() {
        // Only logs here; the library's destroy releases the ad's resources.
        Log.i("NativeAd", "destroy " + ad.title);
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
