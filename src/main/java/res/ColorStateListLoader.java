/*
 * Loads a colour state list resource resolved against the context's theme, turning a missing
 * resource id into null instead of an exception.
 */
package res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

public class ColorStateListLoader {

    // The colour state list (or plain colour) of the resource, through the context's theme; null
    // when there is none.
    public static ColorStateList load(Context context, int id) {
        try {
            return context.getResources().getColorStateList(id, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
