/*
 * Checks CompatUtils's grid sizing on a 360dp-wide mdpi screen: the column index follows the
 * "size" preference and grows on an xlarge 1280dp screen. It also checks the pixel width and
 * height of an item for a given style shape and ratio.
 */
package app.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Style;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import base.BaseContext;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GridSizeTest {

    private final BaseContext context = new BaseContext(App.instance);

    @Test
    public void sizeIndexFollowsTheSizeSetting() {
        assertEquals(3, CompatUtils.getSizeIndex(context));
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putInt("size", 4).commit();
        // Setting size to 4 changes the index from its default of 3 to 1.
        assertEquals(1, CompatUtils.getSizeIndex(context));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-mdpi")
    public void largeScreenGetsMoreColumns() {
        assertEquals(6, CompatUtils.getSizeIndex(context));
    }

    @Test
    public void itemSizeFitsThreeColumnsOn360dp() {
        // Height is the width divided by the ratio, cut to an int: 98 / 0.75 = 130.67 becomes 130,
        // and 82 / 0.75 becomes 109.
        assertArrayEquals(new int[]{98, 130}, CompatUtils.getItemSize(context, new Style("rect", 0.75f)));
        assertArrayEquals(new int[]{82, 109}, CompatUtils.getItemSize(context, new Style("oval", 0.75f)));
        // A wide ratio gives a wider item: 156 / 1.5 = 104.
        assertArrayEquals(new int[]{156, 104}, CompatUtils.getItemSize(context, new Style("rect", 1.5f)));
    }
}
