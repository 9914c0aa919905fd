package engine;

import android.content.Context;
import android.text.TextUtils;

import app.host.FeatureFlags;
import config.ConfigStore;

/**
 * Where the game downloads its online resource archive: the online parameter "ZipDownloadUrl",
 * else the local flag of the same name, else "".
 */
public class ZipUrlProvider {
    private static final ZipUrlProvider instance = new ZipUrlProvider();

    public static ZipUrlProvider getInstance() {
        return instance;
    }

    public String getZipDownloadUrl(Context context) {
        String url = ConfigStore.getOnlineConfig("ZipDownloadUrl");
        return TextUtils.isEmpty(url) ? FeatureFlags.getString("ZipDownloadUrl", "") : url;
    }
}
