// Stand-in for com.android.volley.RequestIntercepter, the interceptor interface of the maker's private
// Volley extension, which no registry serves.
package com.android.volley;

public interface RequestIntercepter {
    void networkOnStart(String event, String website, String url);

    void networkOnSuccess(String event, String website, int resultLength, String url);

    void networkOnTimeoutFail(String event, String url, String website, int time, String error);

    void networkOnFail(String event, String url, String website, int resultLength, String error);

    void networkOnCodeFail(String event, String url, String website, String model, int resultLength, String rspMsg);

    boolean isNetworkReachable();

    boolean isRequestOnIntercept(String url, String tag);
}
