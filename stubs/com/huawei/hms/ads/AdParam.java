// Stand-in for Huawei's ad request parameters; this stand-in needs none.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
