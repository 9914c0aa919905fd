/*
 * Progress reports the transferred amount and the total size as longs for each pack name; the end
 * is either a local path or an int error code.
 */
package com.common.route.other;

/**
 * Receives the progress and the end of an asset pack download.
 */
public interface GoogleAssetDownloadCallBack {
    void downloadScheduleCallBack(String name, long transferred, long size);

    void downloadSuccessCallBack(String name, String path);

    void downloadFailCallBack(String name, int errCode);
}
