/*
 * Builds per-day preference keys from the local date as eight digits plus "_". The key changes at
 * midnight, so reads of a new day's count start from the default.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按天区分的键：每天的次数从0开始计
 */
public class PrefKeys {

    public static String getPrefix() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_";
    }

    public static String getPlayCountKey() {
        return getPrefix() + "touzi";
    }
}
