// Stands in for the maker's geo-IP request (a server call that answers the caller's country as
// {"isoCode": ...}). This replacement answers from this machine, without network: the country of
// the device's default Locale.
package com.common.common.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Locale;

public class OkHttpUtil {

    public interface RequestCallback {
        void onFail(String error);

        void onSuccess(String response);
    }

    public static void requestLocationInfo(RequestCallback callback) {
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            callback.onFail("the default locale has no country");
        } else {
            callback.onSuccess("{\"isoCode\":" + JSONObject.quote(country) + "}");
        }
    }
}
