/*
 * Looks up values in the engine's key-value store without changing it. Each public call opens the
 * database read-only and runs one parameterized query per key through query. It then closes the
 * database in a finally block, so no connection is kept between calls. A missing file, an open
 * error or a query error is logged where it happens and reported as an absent value rather than
 * thrown.
 */
package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.util.GameLogger;

/**
 * Reads the game's local storage: the engine keeps it in the SQLite database "jsb.sqlite", table
 * "data" (key, value), as Cocos2d-x's local storage does. The store is only read, never created.
 */
public class SqliteStore {
    private static final String TAG = "COM-SqliteStore";
    private static final String DATABASE = "jsb.sqlite";

    /** The value stored under key, or null when the store or the key is absent. */
    public static String getValue(Context context, String key) {
        SQLiteDatabase db = open(context);
        if (db == null) {
            return null;
        }
        try {
            return query(db, key);
        } finally {
            db.close();
        }
    }

    /** A JSON object of the keys found, each with its value; "{}" when none is. */
    public static String getValues(Context context, String[] keys) {
        JSONObject result = new JSONObject();
        SQLiteDatabase db = open(context);
        if (db == null) {
            return result.toString();
        }
        try {
            // All keys share one open connection. A key with no row is left out of the object, and
            // a repeated key writes the same entry again.
            for (String key : keys) {
                String value = query(db, key);
                if (value != null) {
                    result.put(key, value);
                }
            }
        } catch (JSONException e) {
            GameLogger.e(TAG, "getValues: " + e.getMessage());
        } finally {
            db.close();
        }
        return result.toString();
    }

    private static SQLiteDatabase open(Context context) {
        // The existence check comes first, so a game that has never saved gives null without an
        // open error being logged.
        File file = context.getDatabasePath(DATABASE);
        if (!file.exists()) {
            return null;
        }
        try {
            return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            GameLogger.e(TAG, "open " + file + ": " + e.getMessage());
            return null;
        }
    }

    private static String query(SQLiteDatabase db, String key) {
        // The key is bound as a parameter, so any text, quotes included, is matched literally;
        // only the first matching row is read.
        try (Cursor cursor = db.rawQuery("SELECT value FROM data WHERE key = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (SQLiteException e) {
            GameLogger.e(TAG, "query " + key + ": " + e.getMessage());
            return null;
        }
    }
}
