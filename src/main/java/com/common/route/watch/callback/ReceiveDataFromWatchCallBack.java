package com.common.route.watch.callback;

/**
 * Receives what comes from the linked watch: connection changes, messages and files.
 */
public interface ReceiveDataFromWatchCallBack {
    void onConnect(int state);

    void onMessage(String message);

    void onFile(String filePath);
}
