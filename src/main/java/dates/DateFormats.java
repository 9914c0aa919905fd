/*
 * Returns a new formatter on every call, never a shared one; the English locale keeps its digits
 * ASCII.
 */
package dates;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's date-time format for log lines.
 */
public class DateFormats {

    public static SimpleDateFormat create() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }
}
