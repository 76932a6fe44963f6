/*
 * Formats a byte count for display, as whole bytes below 1024 and otherwise in KB, MB or GB with
 * two decimals.
 */
package com.brarirel.deleteapps.utilss;

import java.util.Locale;

public class Utility {

    /**
     * A size for people: 512 B, 1.50 KB, 2.00 MB, 3.25 GB.
     */
    public static String bytes2String(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // GB is the last unit, so 2^40 bytes stops at 1024.00 GB instead of going higher.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", size, units[unit]);
    }
}
