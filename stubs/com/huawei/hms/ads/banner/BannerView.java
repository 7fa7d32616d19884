// Stand-in for Huawei's banner ad view: a loaded banner shows its ad's title on a solid bar.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdService;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private String adId;
    private AdListener adListener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * The size is ignored here; in the HMS library it sets the banner's width and height.
     */
    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setBannerRefresh(long seconds) {
        // This stand-in loads once; its ads do not change.
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam param) {
        AdService.post(new Runnable() {
            @Override
            public void run() {
                AdService.Ad ad = AdService.ads.get(adId);
                if (ad == null) {
                    adListener.onAdFailed(AdService.NO_FILL);
                    return;
                }
                TextView bar = new TextView(getContext());
                bar.setText(ad.title);
                bar.setTextColor(Color.WHITE);
                bar.setBackgroundColor(Color.rgb(200, 80, 20));
                removeAllViews();
                addView(bar);
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
