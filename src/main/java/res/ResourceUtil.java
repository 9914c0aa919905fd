/*
 * Resolves a string by name through getIdentifier, which returns 0 for an unknown name, so no
 * lookup by id is attempted then.
 */
package res;

import android.content.Context;

/**
 * Resources looked up by name.
 */
public class ResourceUtil {

    /** The string resource with this name, or "" when the app has none. */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
