package com.common.route.ranklist;

/**
 * Receives a leaderboard server's answer: its data, or its error code and message.
 */
public interface IRanklistCallback {
    void onSuccess(String data);

    void onFail(String errorCode, String errorMessage);
}
