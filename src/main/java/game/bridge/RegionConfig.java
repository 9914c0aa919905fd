/*
 * Hands out the app's AppLocation flag as a string, for callers that take region values as text.
 */
package game.bridge;

import app.host.FeatureFlags;

/** The app's region as the manifest's AppLocation flag gives it. */
public class RegionConfig {

    /** "0" for a domestic app, "1" for an overseas one (AppLocation, absent = 0). */
    public static String getOverseasFlag() {
        return String.valueOf(FeatureFlags.getInt("AppLocation", 0));
    }
}
