package com.bytsh.bytshlib.xutils.common.util;

import com.bytsh.bytshlib.xutils.x;

/** Stand-in for the maker library's xUtils DensityUtil: dp and screen sizes from the app's display metrics. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        float scale = x.app().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth() {
        return x.app().getResources().getDisplayMetrics().widthPixels;
    }
}
