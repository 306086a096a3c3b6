package com.zalterix.xiaole.mj.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowUtil {
    /** The height of the activity's display in pixels. */
    public static int getWindowHight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
