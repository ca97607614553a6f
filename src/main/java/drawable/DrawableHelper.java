/*
 * Switches bitmap filtering and dithering together from one int flag; any non-zero value,
 * negatives included, turns both on.
 */
package drawable;

import android.graphics.drawable.Drawable;

public class DrawableHelper {

    // Bitmap filtering and dither on for a non-zero value, off for 0.
    public static void setHighQuality(Drawable drawable, int enabled) {
        drawable.setFilterBitmap(enabled != 0);
        drawable.setDither(enabled != 0);
    }
}
