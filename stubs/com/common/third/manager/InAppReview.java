// Stands in for Google Play's in-app review flow (called by reflection). There is no Play Store
// here, so no review sheet is shown; the request is only logged.
package com.common.third.manager;

import app.util.GameLogger;

public class InAppReview {
    public static void reviewToGooglePlay() {
        GameLogger.d("COM-InAppReview", "reviewToGooglePlay: no Play Store, no review shown");
    }
}
