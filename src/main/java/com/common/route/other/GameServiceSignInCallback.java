/*
 * Success and failure come through separate methods; only the failure carries an int code.
 */
package com.common.route.other;

/**
 * Receives the result of a Play Games sign-in: the player's data, or the error code and message.
 */
public interface GameServiceSignInCallback {
    void onSignInSuccess(String data);

    void onSignInFailed(int errorCode, String errorMessage);
}
