/*
 * Compile-time build constants: debug flag, application id, build type, flavor, and version code
 * and name.
 */
package app.pay;

public final class AppConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lantetia.game";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yingyongbao";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "11.0";
}
