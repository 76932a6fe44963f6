package com.brarirel.deleteapps.utils;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Sizes of the internal storage (the data partition).
 */
public class Memory {

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * Gigabytes as a plain decimal string ("12.34"), whatever the device locale, so that
     * Float.parseFloat reads it back.
     */
    public static String formatSize(long size) {
        return String.format(Locale.US, "%.2f", size / (1024f * 1024f * 1024f));
    }
}
