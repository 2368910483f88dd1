/*
 * Writes debug messages under the tag "game", but only while ConstsObject.isLog is true.
 */
package util;

import android.util.Log;

import com.lantetia.game.value.ConstsObject;

public class LogUtil {

    public static final String TAG = "game";

    public static void log(String message) {
        if (ConstsObject.isLog) {
            Log.d(TAG, message);
        }
    }
}
