// Stand-in for com.android.volley.VolleySingleton, the maker's private extension of Volley (request
// interception and API-gateway encryption), which no registry serves. It only holds what it is given.
package com.android.volley;

public class VolleySingleton {
    private static RequestIntercepter intercepter;
    private static String appId;
    private static String key;
    private static String publicKey;

    public static void registerIntercepter(RequestIntercepter requestIntercepter) {
        intercepter = requestIntercepter;
    }

    public static void initEncryptionData(String encryptAppId, String encryptKey, String encryptPublicKey) {
        appId = encryptAppId;
        key = encryptKey;
        publicKey = encryptPublicKey;
    }
}
