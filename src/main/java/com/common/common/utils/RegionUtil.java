/*
 * Reads the JVM default locale rather than a context's configuration, and compares the country
 * ignoring case.
 */
package com.common.common.utils;

import java.util.Locale;

/**
 * Whether the device is set to the China region.
 */
public class RegionUtil {

    /** True when the system locale's country is CN. */
    public static boolean isChinaRegion() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
