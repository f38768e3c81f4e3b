/*
 * Reads and writes string values in the private "MyPref" SharedPreferences file; getString returns
 * the passed value when the key is absent.
 */
package app.track.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static String getString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        value = prefs.getString(key, value);
        return value;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // commit writes synchronously and returns only once the value is stored.
        prefs.edit().putString(key, value).commit();
    }
}
