/*
 * Screen helpers: isTablet and getScreenWidth read the given context's resources, while dpToPx
 * uses the Application's display density through AppHolder.
 */
package ui;

import android.content.res.Configuration;

import base.AppHolder;
import base.BaseContext;

public class DimensionUtils {

    // A large screen or more.
    public static boolean isTablet(BaseContext context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Size classes rise from small to xlarge, so this covers both large and xlarge.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, which rounds to 5.
        return Math.round(dp * AppHolder.get().getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(BaseContext context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
