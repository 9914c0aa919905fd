package app.util;

import data.ParamParser;

/**
 * Turns loosely typed config values (meta-data, stored strings) into typed ones.
 */
public class ConfigParser {

    /** The value as text; null stays null. */
    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /** The text as an int, or {@code def} when it is null or not a number. */
    public static int parseInt(String value, int def) {
        return ParamParser.parseInt(value, def);
    }

    /** The value (a number, or text of one) as an int, or {@code def} when it is not one. */
    public static int asInt(Object value, int def) {
        return value instanceof Number ? ((Number) value).intValue() : parseInt(asString(value), def);
    }

    /** "true" or "false" (any case); null or any other text gives {@code def}. */
    public static boolean parseBoolean(String value, boolean def) {
        return ParamParser.parseBoolean(value, def);
    }
}
