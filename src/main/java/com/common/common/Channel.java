package com.common.common;

/**
 * Names of the distribution channels the code tests for.
 */
public class Channel {
    public static final String OPPO = "oppo";
    public static final String GOOGLE = "google";
    public static final String SAMSUNG = "samsung";
    public static final String AMAZON = "amazon";
}
