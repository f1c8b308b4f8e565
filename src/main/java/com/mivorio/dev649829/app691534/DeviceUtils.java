package com.mivorio.dev649829.app691534;

import android.content.Context;

final class DeviceUtils {
    /**
     * A tablet's smallest screen width is at least 600 dp.
     */
    static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
