package tools;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The resource type the game loads for a channel's locale: the id of the locale in the game's
 * language table, or 100 (the default resources) for a locale not in it.
 */
public class LocationMapper {
    // ids by index, the game's language table
    private static final String[] LANGUAGE_CODES = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX",
            "AF", "RU", "KO", "JA", "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI",
            "BD", "MS_MY"};

    public static int map(String local) {
        if (TextUtils.isEmpty(local)) {
            return 100;
        }
        String code = local.toUpperCase(Locale.ENGLISH);
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (code.equals(LANGUAGE_CODES[i])) {
                return i;
            }
        }
        return 100;
    }
}
