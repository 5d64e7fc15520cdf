/*
 * Keeps string values in the private preferences file share_data, which is opened through the
 * given context on every call.
 */
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's SharedPreferences. Callers store and read Strings.
 */
public class SpUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key, so the next read gives the caller's default.
     */
    public static void saveData(Context context, String key, Object data) {
        // data must be a String or null for the cast to succeed; apply updates memory at once and
        // writes to disk in the background.
        preferences(context).edit().putString(key, (String) data).apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        // defValue must likewise be a String or null.
        return preferences(context).getString(key, (String) defValue);
    }
}
