package com.fenrevel.library.util;

import android.content.Context;

public class PxUtil {

    /**
     * dp to pixels for the context's screen density, rounded.
     */
    public static int convertDIP2PX(Context context, int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
