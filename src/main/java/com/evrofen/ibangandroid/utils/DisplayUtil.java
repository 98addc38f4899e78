/*
 * Returns the screen width in raw pixels from the display metrics.
 */
package com.evrofen.ibangandroid.utils;

import android.content.Context;

public class DisplayUtil {
    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
