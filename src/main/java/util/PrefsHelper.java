/*
 * Thin wrapper over one private SharedPreferences file, game_prefs, which is opened on every call;
 * reads return the given default when a key is absent.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好设置读写
 */
public class PrefsHelper {

    public static final String KEY_AGREED = "agreed";
    public static final String FILE_NAME = "game_prefs";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
