/*
 * Runs CompatUtils's resource and view helpers against the Robolectric Android framework. It reads
 * drawables, colour lists and dimensions from styled attributes, and theme resource ids. It also
 * covers drawable compatibility calls: layout direction, wrapping, clearing colour filters and
 * bitmap filtering. The last test covers view layout suppression, font scale and HDR display
 * checks. Each test builds its TypedArrays from platform styles and recycles them once it has read
 * them.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.fongmi.android.tv.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDisplay;

import widget.TypedArrayHolder;

@RunWith(RobolectricTestRunner.class)
public class DrawablesTest {

    private final Context context = App.instance;

    @Test
    public void drawableAndColorsAreReadFromStyledAttributes() {
        // The checkbox style sets a button drawable but no src, so index 0 yields a drawable and
        // index 1 yields null.
        TypedArray array = context.obtainStyledAttributes(android.R.style.Widget_CompoundButton_CheckBox,
                new int[]{android.R.attr.button, android.R.attr.src});
        assertNotNull(CompatUtils.getDrawableValue(context, array, 0));
        assertNull(CompatUtils.getDrawableValue(context, array, 1));
        array.recycle();

        TypedArray text = context.obtainStyledAttributes(android.R.style.TextAppearance,
                new int[]{android.R.attr.textColor, android.R.attr.textColorHighlight});
        // TextAppearance's textColor is a state list, so the result must keep its states.
        ColorStateList color = CompatUtils.getColorStateList(context, text, 0);
        assertTrue(color.isStateful());
        // Reading through the TypedArrayHolder wrapper must give the same default colour as
        // reading the array directly.
        assertEquals(color.getDefaultColor(), CompatUtils.getColorStateListValue(context, new TypedArrayHolder(text), 0).getDefaultColor());
        // For the highlight attribute the helper returns what TypedArray.getColorStateList returns
        // itself.
        assertEquals(text.getColorStateList(1), CompatUtils.getColorStateList(context, text, 1));
        text.recycle();
    }

    @Test
    public void dimensionIsReadPlainOrThroughTheTheme() {
        // Read without a theme, the bar's height stays a reference to the theme's actionBarSize.
        TypedArray array = context.getResources().newTheme().obtainStyledAttributes(null,
                new int[]{android.R.attr.height, android.R.attr.elevation}, 0, android.R.style.Widget_Material_ActionBar);
        TypedArray theme = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Elevation, at index 1, is a plain dimension and reads as 4 pixels.
        assertEquals(4, CompatUtils.getDimension(context, array, 1, -1));
        // The helper resolves the height's theme reference through the context's theme, so it
        // matches actionBarSize read from that theme.
        assertEquals(theme.getDimensionPixelSize(0, -1), CompatUtils.getDimension(context, array, 0, -1));
        assertTrue(CompatUtils.getDimension(context, array, 0, -1) > 0);

        // An attribute the theme sets to an animation gives that animation's resource id.
        int enter = CompatUtils.getThemeResourceId(context, android.R.attr.activityOpenEnterAnimation);
        assertEquals("anim", context.getResources().getResourceTypeName(enter));
        // An attribute the theme does not set gives -1.
        assertEquals(-1, CompatUtils.getThemeResourceId(context, android.R.attr.src));
    }

    @Test
    public void drawableCompatibilityCalls() {
        Drawable drawable = new ColorDrawable(0xFF00FF00);
        // Set and get must round-trip the right-to-left direction.
        CompatUtils.setLayoutDirectionCompat(drawable, View.LAYOUT_DIRECTION_RTL);
        assertEquals(View.LAYOUT_DIRECTION_RTL, CompatUtils.getLayoutDirectionCompat(drawable));
        // Wrapping returns the same instance, so later calls act on the original drawable.
        assertSame(drawable, CompatUtils.wrapDrawable(drawable));
        drawable.setColorFilter(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN));
        CompatUtils.clearColorFilterRecursive(drawable);
        assertNull(drawable.getColorFilter());

        BitmapDrawable bitmap = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // Level 0 turns bitmap filtering off and level 1 turns it on.
        CompatUtils.setHighQuality(bitmap, 0);
        assertFalse(bitmap.isFilterBitmap());
        CompatUtils.setHighQuality(bitmap, 1);
        assertTrue(bitmap.isFilterBitmap());

        CheckBox box = new CheckBox(context);
        box.setButtonDrawable(drawable);
        // The helper returns the exact drawable the checkbox was given.
        assertSame(drawable, CompatUtils.getButtonDrawable(box));
    }

    @Test
    public void viewsAndDisplay() {
        FrameLayout layout = new FrameLayout(context);
        CompatUtils.setLayoutSuppressed(layout, true);
        assertTrue(layout.isLayoutSuppressed());

        // The default font scale of 1.0 does not count as large, but 1.3 does.
        assertFalse(CompatUtils.isLargeFontScale(context));
        RuntimeEnvironment.setFontScale(1.3f);
        assertTrue(CompatUtils.isLargeFontScale(context));

        assertFalse(CompatUtils.isDolbyVisionSupported(context));
        // Adds HDR type 1, which Display.HdrCapabilities defines as Dolby Vision, to the default
        // display. Without it the check is false.
        Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayHdrCapabilities(0, 1000f, 500f, 0.1f, 1);
        assertTrue(CompatUtils.isDolbyVisionSupported(context));
    }
}
