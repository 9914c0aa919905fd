package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * content:// Uris for the app's files, under the app's file-provider authority.
 */
public class FileUriUtil {

    public static Uri getUriForFile(Context context, File file) {
        return new Uri.Builder()
                .scheme("content")
                .authority(getAuthority(context))
                .path(file.getAbsolutePath())
                .build();
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
