/*
 * Turns the loose text the bridge receives into typed values without throwing. Each parser catches
 * its own failures and returns the caller's default. The array helpers return a non-null array
 * unless toStringArray is given a null JSONArray. toByteArray builds on toJsonArray, so empty
 * text, bad JSON and a bad element all end in an empty result.
 */
package data;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the bridge's loosely typed arguments: the JSON array that the engine sends, and single
 * values given as text. Bad or empty input gives the caller's default (an empty array for arrays).
 */
public class ParamParser {

    /** The text as a JSON array; never null: empty or bad text gives an empty array. */
    public static JSONArray toJsonArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Null text fails at trim with a NullPointerException, and text outside int range fails in
     * parseInt; both are RuntimeExceptions, so " 42 " gives 42 while null, "4.2" or "3000000000"
     * give def.
     */
    public static int parseInt(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static long parseLong(String text, long def) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /**
     * Accepts Java float syntax after trimming, so "1e3" gives 1000.0; null, or text such as
     * "1,5", gives def.
     */
    public static float parseFloat(String text, float def) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** "true" or "false" (any case), as JSONArray.optBoolean reads them; anything else gives def. */
    public static boolean parseBoolean(String text, boolean def) {
        if (text != null) {
            String value = text.trim();
            if ("true".equalsIgnoreCase(value)) return true;
            if ("false".equalsIgnoreCase(value)) return false;
        }
        return def;
    }

    /** The elements as text; a null array gives null. */
    public static String[] toStringArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    /** The text as a JSON array of byte values; never null: bad text or a bad element gives an empty array. */
    public static byte[] toByteArray(String text) {
        JSONArray array = toJsonArray(text);
        byte[] result = new byte[array.length()];
        try {
            for (int i = 0; i < result.length; i++) {
                // getInt also reads numeric strings; the cast keeps only the low eight bits, so
                // 255 becomes -1 and 300 becomes 44.
                result[i] = (byte) array.getInt(i);
            }
        } catch (JSONException e) {
            // One unreadable element discards the whole result rather than leaving a partly filled
            // array.
            return new byte[0];
        }
        return result;
    }
}
