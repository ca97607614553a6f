/*
 * Calls the Drawable layout-direction getter and setter directly; the setter passes on the
 * platform's boolean result unchanged.
 */
package drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompatApi23 {

    public static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }

    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return drawable.setLayoutDirection(layoutDirection);
    }
}
