/*
 * Keeps one static debug-print flag that starts on and can only be turned off.
 */
package com.prilaren.common.debug;

public class Debugger {
    private static boolean printDebugInfo = true;

    public static void setPrintDebugInfoFalse() {
        printDebugInfo = false;
    }
}
