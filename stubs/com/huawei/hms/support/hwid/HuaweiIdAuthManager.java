// Stand-in for Huawei ID sign-in. The sign-in screen's result intent carries the account's open id under
// EXTRA_OPEN_ID; a result without one is a sign-in that did not happen.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static final String EXTRA_OPEN_ID = "openId";
    public static final int SIGN_IN_FAILED = 2002;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    /**
     * Reads only the openId extra, whereas the real parser decodes the full account that the
     * sign-in screen returned.
     */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data.getStringExtra(EXTRA_OPEN_ID);
        if (openId == null) {
            return Task.forException(new ApiException(SIGN_IN_FAILED));
        }
        return Task.forResult(new AuthHuaweiId(openId));
    }
}
