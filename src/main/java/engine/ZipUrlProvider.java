/*
 * Holds one eagerly created instance. The URL is read anew on every call, so a changed online
 * parameter shows up on the next request.
 */
package engine;

import android.content.Context;

import config.ConfigStore;

/**
 * Where the game downloads its online resource archive: the online parameter "ZipDownloadUrl".
 */
public class ZipUrlProvider {
    private static final ZipUrlProvider instance = new ZipUrlProvider();

    public static ZipUrlProvider getInstance() {
        return instance;
    }

    public String getZipDownloadUrl(Context context) {
        return ConfigStore.getOnlineConfig("ZipDownloadUrl");
    }
}
