/*
 * Tells whether the device runs Honeycomb's API level or later.
 */
package com.zalnorel.e_paper.imageutil;

import android.os.Build;

public class Utils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
