// Stand-in for Huawei's banner sizes; the banner stand-in fills the bar its parent gives it.
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();
}
