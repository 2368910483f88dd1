/*
 * Process-wide mutable flags shared through static fields; both start false until code sets them.
 */
package app.state;

/**
 * 全局状态标志类
 */
public class GlobalFlags {
    public static boolean vipUnlocked = false;
    
    public static boolean paymentReady = false;
}
