/*
 * A Drawable that forwards drawing, sizing and state setters to one inner drawable and registers
 * itself as that drawable's callback, so the inner drawable's invalidations and animation frames
 * reach whoever holds the wrapper. internalWrap swaps in a new inner drawable, and newState builds
 * a ConstantState that deep-copies through the inner drawable's own state. wrappedDrawable must be
 * set before drawing, and state before getConstantState is used; the methods use them without
 * checks.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// The wrapper that CompatUtils.wrapDrawable makes below API 23: it draws the wrapped drawable and
// hands on bounds, alpha, colour filter, tint, opacity and intrinsic size.
public class ThemeDrawable extends Drawable implements Drawable.Callback, WrappedDrawable, TintAwareDrawable {

    /**
     * Copies made by newDrawable get their own state from newState; any other wrapper needs it set
     * from outside.
     */
    public ConstantState state;
    public Drawable wrappedDrawable;

    public ConstantState newState() {
        // The anonymous state reads this wrapper's wrappedDrawable each time it is used, so a
        // later internalWrap changes what copies clone.
        return new ConstantState() {
            @Override
            public Drawable newDrawable() {
                ThemeDrawable copy = new ThemeDrawable();
                copy.state = copy.newState();
                // The inner drawable is cloned through its own ConstantState, so a copy never
                // shares it with the original.
                copy.internalWrap(wrappedDrawable.getConstantState().newDrawable());
                return copy;
            }

            @Override
            public int getChangingConfigurations() {
                return wrappedDrawable.getChangingConfigurations();
            }
        };
    }

    public void internalWrap(Drawable drawable) {
        // Unhooking the old drawable stops its invalidations from reaching this wrapper once it is
        // replaced.
        if (wrappedDrawable != null) {
            wrappedDrawable.setCallback(null);
        }
        wrappedDrawable = drawable;
        drawable.setCallback(this);
        // The new drawable takes the current bounds at once, because onBoundsChange runs only on
        // later changes.
        drawable.setBounds(getBounds());
        invalidateSelf();
    }

    // Nothing is shared between wrappers made one after another, so there is nothing to clear.
    public static void clearState() {
    }

    @Override
    public ConstantState getConstantState() {
        // A copy needs a copy of the wrapped drawable.
        return wrappedDrawable.getConstantState() == null ? null : state;
    }

    @Override
    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        wrappedDrawable.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrappedDrawable.setColorFilter(colorFilter);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        wrappedDrawable.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        wrappedDrawable.setTintMode(mode);
    }

    @Override
    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Re-raises the inner drawable's invalidation as the wrapper's own, so the view holding
        // the wrapper redraws.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
