package tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the Weibo app, which opens the game's profile links, is installed.
 */
public class InstallChecker {
    private static final InstallChecker instance = new InstallChecker();

    public static InstallChecker getInstance() {
        return instance;
    }

    public boolean canOpen(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
