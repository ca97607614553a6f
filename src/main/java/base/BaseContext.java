/*
 * A plain ContextWrapper with no overrides, so every call goes straight to the wrapped context.
 */
package base;

import android.content.Context;
import android.content.ContextWrapper;

// The Context that the grid and intent helpers take: the caller's context, wrapped.
public class BaseContext extends ContextWrapper {

    public BaseContext(Context base) {
        super(base);
    }
}
