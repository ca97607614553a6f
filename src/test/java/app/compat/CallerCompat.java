/*
 * A CompatUtils subclass for tests that keeps just enough state to check what the base class hands
 * to its overridable hooks. The lists start empty and are filled only by the hook calls, so a test
 * can load known ids and then read back deletions and releases in call order. Every other hook is
 * inert: it does nothing, returns false or null, or returns its argument unchanged. With these,
 * the base class's own logic is all that runs.
 */
package app.compat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.method.TransformationMethod;

import java.util.ArrayList;
import java.util.List;

import base.BaseContext;
import fontcompat.FontEntry;
import fonts.FontFamilyEntry;
import future.FutureBase;
import future.Listener;
import future.Waiter;
import shape.ShapePath;

// A subclass of CompatUtils as a caller of the library writes one: ids it does not know are marked
// -1, values are longs, and what is deleted or released is recorded.
class CallerCompat extends CompatUtils {

    /**
     * Ids that removeUnknownIds passes through, matched with equals, so an Integer 5 never matches
     * a Long 5.
     */
    final List<Long> known = new ArrayList<>();
    /**
     * Every element of every deleteItems call, in call order, with duplicates kept.
     */
    final List<Object> deleted = new ArrayList<>();
    final List<Object> released = new ArrayList<>();

    @Override
    public List removeUnknownIds(List ids) {
        // The output always has the input's size and order. For example, known [5L] and ids [5L,
        // 7L] give [5L, -1L].
        List<Long> result = new ArrayList<>();
        for (Object id : ids) {
            // A matched id is cast to Long, so only Long values can be known without a
            // ClassCastException.
            result.add(known.contains(id) ? (Long) id : -1L);
        }
        return result;
    }

    @Override
    public void deleteItems(ArrayList input) {
        deleted.addAll(input);
    }

    @Override
    public Long toLongValue(Object v) {
        // This truncates toward zero, so 2.9 gives 2. A value that is not a Number throws
        // ClassCastException.
        return ((Number) v).longValue();
    }

    @Override
    public void releaseItemInternal(Object item) {
        released.add(item);
    }

    @Override
    public boolean isSupportedInternal() {
        // Always true, so the base class always takes its supported path.
        return true;
    }

    @Override
    public InputFilter[] filterInputs(InputFilter[] inputs) {
        // Returns the very same array, so filters pass through unchanged.
        return inputs;
    }

    @Override
    public Object handleResult(int code, Intent data) {
        return null;
    }

    @Override
    public boolean compareAndSetListeners(FutureBase future, Listener expect, Listener update) {
        // These compare-and-set hooks always fail, so no listener or waiter is ever swapped.
        return false;
    }

    @Override
    public boolean compareAndSetWaiters(FutureBase future, Waiter expect, Waiter update) {
        return false;
    }

    @Override
    public void setCacheEnabled(boolean enabled) {
    }

    @Override
    public void notifyListener(Waiter waiter, Waiter next) {
    }

    @Override
    public Intent buildIntent(BaseContext context, Object object) {
        return null;
    }

    @Override
    public boolean matchItem(FutureBase key, Object object, Object object2) {
        return false;
    }

    @Override
    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        // Hands the method back unwrapped.
        return method;
    }

    @Override
    public void applyToPath(ShapePath path, float first, float second) {
    }

    @Override
    public void setHighQualityInternal(boolean enabled) {
    }

    @Override
    public void dispatchThread(Waiter entry, Thread thread) {
    }

    @Override
    public Typeface buildTypeface(Context context, FontEntry[] entries, int input) {
        return null;
    }

    @Override
    public Typeface createTypefaceInternal2(Context context, FontFamilyEntry input, Resources resources, int input2) {
        return null;
    }
}
