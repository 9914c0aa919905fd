/*
 * On API 28 and later, checks a lock file under the app's data directory and deletes and recreates
 * it when it cannot be locked. lockDataDirs builds candidate lock-file paths from the process name
 * and sets a WebView data directory suffix for non-main processes. It then passes the first
 * existing path to tryLockAndRelease, and resetFile does the delete-and-create. Directory and file
 * names come from the static fields. Exceptions are printed and swallowed throughout.
 */
package R;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DataDirLocker {
    /**
     * Parts combined in lockDataDirs as dataDir/dirName/lockFileName, or dataDir/dirName +
     * separator + processName/lockFileName for the per-process variant.
     */
    private static String primaryDirName = "";
    private static String processSuffixSeparator = "";
    private static String lockFileName = "";
    private static String secondaryDirName = "";

    public static void lockDataDirs(Context ctx) {
        // Application.getProcessName and WebView.setDataDirectorySuffix, used below, exist only
        // from API 28, hence the early return on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Set<String> lockFilePaths = new HashSet<>();
            String dataDirPath = ctx.getDataDir().getAbsolutePath();
            String procName = Application.getProcessName();
            // A process whose name equals the package name also gets the unsuffixed directories
            // checked, giving four candidates instead of two.
            if (TextUtils.equals(ctx.getPackageName(), procName)) {
                lockFilePaths.add(dataDirPath + File.separator + primaryDirName + File.separator + lockFileName);
                lockFilePaths.add(dataDirPath + File.separator + primaryDirName + processSuffixSeparator + procName + File.separator + lockFileName);
                lockFilePaths.add(dataDirPath + File.separator + secondaryDirName + File.separator + lockFileName);
                lockFilePaths.add(dataDirPath + File.separator + secondaryDirName + processSuffixSeparator + procName + File.separator + lockFileName);
            } else {
                // WebView accepts this suffix only before it is first used in the process; a later
                // call throws, and the catch below swallows it, so no path is checked.
                WebView.setDataDirectorySuffix(procName);
                lockFilePaths.add(dataDirPath + File.separator + primaryDirName + processSuffixSeparator + procName + File.separator + lockFileName);
                lockFilePaths.add(dataDirPath + File.separator + secondaryDirName + processSuffixSeparator + procName + File.separator + lockFileName);
            }
            // HashSet order is unspecified, so when several candidates exist, which one gets
            // handled is not fixed. The loop handles only the first existing file and then
            // returns.
            Iterator<String> pathIter = lockFilePaths.iterator();
            while (true) {
                if (!pathIter.hasNext()) {
                    return;
                }
                File lockFile = new File(pathIter.next());
                if (lockFile.exists()) {
                    tryLockAndRelease(lockFile);
                    return;
                }
            }
        } catch (Exception lockEx) {
            lockEx.printStackTrace();
        }
    }

    /**
     * The new empty file is created only if the delete reported success and the file is confirmed
     * gone; otherwise the file is left untouched.
     */
    private static void resetFile(File targetFile) {
        try {
            boolean deleted = targetFile.delete();
            boolean stillExists = targetFile.exists();
            if (deleted && !stillExists) {
                targetFile.createNewFile();
            }
        } catch (Exception resetEx) {
            resetEx.printStackTrace();
        }
    }

    // A file that cannot be locked is recreated; a held lock is released again.
    private static void tryLockAndRelease(File targetFile) {
        FileLock fLock = null;
        RandomAccessFile lockAccess = null;
        try {
            lockAccess = new RandomAccessFile(targetFile, "");
            // tryLock returns null when another process holds an overlapping lock, and it throws
            // when this JVM already holds one; both cases lead to resetFile.
            fLock = lockAccess.getChannel().tryLock();
            if (fLock != null) {
                fLock.close();
            } else {
                resetFile(targetFile);
            }
        } catch (Exception lockEx) {
            lockEx.printStackTrace();
            resetFile(targetFile);
        } finally {
            if (fLock != null) {
                try {
                    fLock.close();
                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
            }
            // Runs on every path, including after resetFile, so the file handle opened above is
            // closed however the try block ended.
            if (lockAccess != null) {
                try {
                    lockAccess.close();
                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
            }
        }
    }
}
