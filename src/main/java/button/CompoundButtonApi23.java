/*
 * Returns the drawable a CompoundButton draws as its button, by calling the platform getter
 * directly.
 */
package button;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public class CompoundButtonApi23 {

    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
