/*
 * Three static methods taking a tag and a message; each body is empty, so calling them has no
 * effect.
 */
package com.brarirel.deleteapps.helpers;

public class LogHelper {

    public static void logI(String tag, String message) {
    }

    public static void logD(String tag, String message) {
    }

    public static void logE(String tag, String message) {
    }
}
