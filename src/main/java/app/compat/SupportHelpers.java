/*
 * Thin static wrappers: one loads a drawable resource with the given context's theme applied, the
 * other two create a ListBuilder and turn it into its read-only list.
 */
package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import builders.ListBuilder;

// Resource and list helpers for CompatUtils.
public class SupportHelpers {

    public static Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }

    public static ListBuilder createListBuilder() {
        return new ListBuilder();
    }

    public static List build(ListBuilder builder) {
        return builder.build();
    }
}
