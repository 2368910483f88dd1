/*
 * Shared compile-time constants: a logging flag, a string key and an int.
 */
package com.lantetia.game.value;

public class ConstsObject {

    public static final boolean isLog = true;
    public static final String SERVICE_KEY = "SERVICE_KEY";

    public static final int Init_Data = 99;
}
