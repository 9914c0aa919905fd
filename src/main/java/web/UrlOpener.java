/*
 * Starts an ACTION_VIEW intent for the URL from the given activity, and does nothing when the
 * activity is null or the URL is empty.
 */
package web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a web page in the browser.
 */
public class UrlOpener {

    public static void open(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
