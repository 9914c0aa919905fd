/*
 * Extracts a zip archive into a folder on a named background task, then reports through the
 * callback either success or the IOException message, always with the caller's mark. unzip only
 * schedules the work and returns at once, so the callback runs on the task's thread. unzipTo walks
 * the entries, creates folders, copies each file through one shared buffer and counts the entries
 * for the log.
 */
package unzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util.GameLogger;
import task.NamedTask;
import task.TaskExecutor;

/**
 * Unzips an archive into a folder on a background task and tells the callback the outcome, with
 * the mark the caller gave.
 */
public class UnzipManager {
    private static final String TAG = "COM-UnzipManager";
    private static final UnzipManager instance = new UnzipManager();

    public static UnzipManager getInstance() {
        return instance;
    }

    public void unzip(final String src, final String dst, final String mark, final UnzipCallback callback) {
        TaskExecutor.run(new NamedTask("common-UnzipThread") {
            @Override
            public void execute() {
                try {
                    // Any IOException from opening, reading or writing stops at that entry; files
                    // already written stay where they are.
                    int count = unzipTo(new File(src), new File(dst));
                    GameLogger.d(TAG, "unzip " + src + " -> " + dst + ": " + count + " entries");
                    callback.onSuccess(src + " unzipped to " + dst, mark);
                } catch (IOException e) {
                    GameLogger.e(TAG, "unzip " + src + " failed: " + e);
                    // String.valueOf passes the text "null" when the exception has no message.
                    callback.onFail(String.valueOf(e.getMessage()), mark);
                }
            }
        });
    }

    private static int unzipTo(File zip, File dir) throws IOException {
        int count = 0;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Entry names are resolved under dir, so an entry a/b.txt lands in dir/a/b.txt.
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(out);
                } else {
                    // Creates the parent folders of files whose directory entry is missing or
                    // comes later in the archive.
                    mkdirs(out.getParentFile());
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(in, os, buffer);
                    }
                }
                // Directory entries are counted too, not only files.
                count++;
            }
        }
        return count;
    }

    private static void mkdirs(File dir) throws IOException {
        // An existing directory is accepted; otherwise a false result from mkdirs means the folder
        // could not be made, and extraction fails rather than writing into a missing folder.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        // ZipInputStream.read returns -1 at the end of the current entry, so this loop copies one
        // entry, not the rest of the archive.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
