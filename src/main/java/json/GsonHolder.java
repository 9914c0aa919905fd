/*
 * Holds a single Gson with default settings for callers to share.
 */
package json;

import com.google.gson.Gson;

/**
 * The app's one shared Gson instance.
 */
public class GsonHolder {
    public static final Gson GSON = new Gson();
}
