/*
 * Maps the context's current locale to the game's numeric language id, and exposes the locale's
 * language, country and tag. Every method reads the configuration afresh, so a language change
 * applies from the next call.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

import game.bridge.GameBridgeHelper3;

/**
 * The language the app runs in, read from the context's configuration.
 */
public class LocaleUtils {
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    private Locale getLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // From Android N the configuration holds a locale list whose first entry is the primary
        // locale; older versions have only the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    /**
     * The language id: 1 simplified Chinese, 2 other Chinese, 7 Spanish (Mexico), 6 other Spanish,
     * otherwise the index in the table; 0 (as English) when the language is not in it.
     */
    public int getLanguageType(Context context) {
        Locale locale = getLocale(context);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Chinese and Spanish are split by region, and nb, nn and in map to fixed ids, before the
        // table is searched.
        switch (language) {
            case "zh":
                // zh-Hans-SG and zh-CN give 1; zh-TW or a bare zh (no script, no country) gives 2.
                return "Hans".equals(locale.getScript()) || "CN".equals(country) ? 1 : 2;
            case "es":
                return "MX".equals(country) ? 7 : 6;
            case "nb":
            case "nn":
                return 15;
            case "in":
                return 22;
            default:
                break;
        }
        // Example: pt-BR gives the key PT_BR, which matches a table entry PT_BR exactly or an
        // entry PT by prefix; the first matching index in table order wins, and a locale with no
        // country such as fr gives FR. Locale.ROOT keeps the upper-casing independent of the
        // device's own locale.
        String key = (country.isEmpty() ? language : language + "_" + country).toUpperCase(Locale.ROOT);
        String[] codes = GameBridgeHelper3.languageCodes; // the game's table of language ids
        for (int i = 0; i < codes.length; i++) {
            if (key.equals(codes[i]) || key.startsWith(codes[i] + "_")) {
                return i;
            }
        }
        return 0;
    }

    /** The language code, for example "zh" or "es". */
    public String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /** The BCP 47 tag, for example "zh-CN". */
    public String getLanguageTag(Context context) {
        return getLocale(context).toLanguageTag();
    }

    /** The country code, for example "CN"; "" when the locale names none. */
    public String getCountry(Context context) {
        return getLocale(context).getCountry();
    }
}
