package cn.hzw.doodle.p.e;

import android.graphics.Bitmap;

/**
 * Stand-in for Doodle's image helper (not served by the registry), under the names the app uses.
 */
public class b_2 {

    /** Fills the bitmap (a mutable copy if it is immutable) with one colour and returns it. */
    public static Bitmap a(Bitmap bitmap, int color) {
        Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        result.eraseColor(color);
        return result;
    }
}
