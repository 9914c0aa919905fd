/*
 * Reads one boolean feature flag, defaulting to false, to choose between the old and the new
 * app-info page.
 */
package util;

import app.host.FeatureFlags;

/** Which version of the app-info page the game shows. */
public class VersionHelper {

    /** True for the new page: the manifest flag isNewVersion (absent = the old page). */
    public static boolean isNewVersion() {
        return FeatureFlags.getBoolean("isNewVersion", false);
    }
}
