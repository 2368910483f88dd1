/*
 * Compile-time constants; Java inlines these static final values into every class that uses them.
 */
package app.config;

public class AppConfig {

    public static final boolean ENABLED = true;
    public static final int VERSION_CODE = 99;
    public static final String SERVICE_KEY = "SERVICE_KEY";
}
