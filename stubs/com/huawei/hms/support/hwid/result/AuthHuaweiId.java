// Stand-in for a signed-in Huawei ID account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    public final String openId;

    public AuthHuaweiId(String openId) {
        this.openId = openId;
    }
}
