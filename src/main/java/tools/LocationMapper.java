/*
 * Upper-cases the locale and returns its index in GameBridgeHelper3.languageCodes; for example,
 * "en" matches a stored "EN" and returns that entry's position.
 */
package tools;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

import game.bridge.GameBridgeHelper3;

/**
 * The resource type the game loads for a channel's locale: the id of the locale in the game's
 * language table, or 100 (the default resources) for a locale not in it.
 */
public class LocationMapper {

    public static int map(String local) {
        if (TextUtils.isEmpty(local)) {
            return 100;
        }
        // Locale.ENGLISH makes the upper-casing independent of the device's locale.
        int id = Arrays.asList(GameBridgeHelper3.languageCodes).indexOf(local.toUpperCase(Locale.ENGLISH));
        return id < 0 ? 100 : id;
    }
}
