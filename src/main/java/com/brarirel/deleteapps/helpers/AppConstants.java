/*
 * Shared static Context reference that other code assigns and reads.
 */
package com.brarirel.deleteapps.helpers;

import android.content.Context;

public class AppConstants {
    public static Context context;
}
