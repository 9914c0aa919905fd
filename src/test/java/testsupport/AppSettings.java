/*
 * Test helpers for the app's two setting sources. flags() returns the meta-data Bundle held in
 * Robolectric's internal package info, so puts into it change what the package manager reports.
 * online() builds a flat JSON object from alternating keys and values, caches it through
 * OnlineParams and then initializes ConfigStore.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import config.ConfigStore;
import online.torranor.OnlineParams;

/** The app's two sources of settings as a test sets them: its manifest meta-data and its online parameters. */
public final class AppSettings {

    /** The application's meta-data (the local flags), to change in place. */
    public static Bundle flags() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    /** The online parameters (key, value, ...) as the server would send them, stored and loaded. */
    public static void online(String... keyValues) {
        JsonObject info = new JsonObject();
        // keyValues must have an even length: for ("a", "1", "b") the loop reads index 3 when i is
        // 2 and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            info.addProperty(keyValues[i], keyValues[i + 1]);
        }
        // The values are cached first, and only then is ConfigStore initialized, with a separate
        // new OnlineParams.
        new OnlineParams().cacheUnvalidatedParams(RuntimeEnvironment.getApplication(), info, null);
        ConfigStore.init(new OnlineParams());
    }
}
