// Stand-in for Huawei ID's sign-in service. No sign-in screen exists here: whoever plays the service's
// side delivers its result to the activity's onActivityResult.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.support.hwid.SIGN_IN";

    /**
     * Only an action is set, unlike the real intent, which opens the sign-in screen.
     */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
