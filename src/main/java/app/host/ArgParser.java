/*
 * Resolved once at class load from the application's package name; a name with no dots yields the
 * whole package name, because lastIndexOf returns -1.
 */
package app.host;

import com.common.UserAppEnv;

/**
 * Identifies the running app. {@link #current} is made from the application's package name.
 */
public class ArgParser {
    public static final ArgParser current = new ArgParser(UserAppEnv.getAppMain().getPackageName());

    /** The app identifier: the last segment of the package name, for example "game" for com.common.game. */
    public final String name;

    private ArgParser(String packageName) {
        this.name = packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
