package com.common.route.redeem;

/**
 * Receives a redeem code server's answer: its data, or its error code and message.
 */
public interface RedeemCallback {
    void onSuccess(String data);

    void onFail(String errorCode, String errorMessage);
}
