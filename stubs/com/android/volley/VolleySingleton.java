// Stand-in for com.android.volley.VolleySingleton, the maker's private extension of Volley (request
// interception and API-gateway encryption), which no registry serves. It sends no request, so it
// keeps neither the interceptor nor the encryption data it is given.
package com.android.volley;

public class VolleySingleton {
    public static void registerIntercepter(RequestIntercepter requestIntercepter) {
    }

    public static void initEncryptionData(String encryptAppId, String encryptKey, String encryptPublicKey) {
    }
}
