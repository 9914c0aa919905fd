// Stand-in for the sign-in SDK's login-type helper (the configured login type of the build).
// No sign-in service is configured here, so the type is NONE; 2 would be the direct login.
package com.common.common.login;

import android.content.Context;

public class LoginTypeUtil {
    public static final int NONE = 0;

    public static int getLoginType(Context context) {
        return NONE;
    }
}
