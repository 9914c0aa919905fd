// Stand-in for SafeDK's runtime Logger (com.safedk.android.utils.Logger), which AppLovin's ad-review
// build plugin injects and no registry serves. It writes the line it is given to the debug log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String msg) {
        Log.d("SafeDK", String.valueOf(msg));
    }
}
