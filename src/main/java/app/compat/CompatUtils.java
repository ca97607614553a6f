/*
 * Gathers static helpers for drawables, themed attributes, app cache folders, file input and
 * output, overflow-aware long math, subtitle-style cue timelines, projection mesh parsing and
 * SQLite schema reads, plus abstract hooks that subclasses fill in. Resource lookups try a
 * resource id first and fall back to the TypedArray's own value. Most path helpers start from
 * getCachePath or getAppCacheDir and create missing folders before returning. Reflection results
 * on older platforms are cached in static fields shared by every caller for the life of the
 * process. The instance methods setPlaceholderText and releaseItem route their input through the
 * abstract conversions and then into deleteItems or releaseItemInternal.
 */
package app.compat;

import com.bumptech.glide.oOoOoOo0O0O0oO0o_2;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Style;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.Inflater;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import base.AppHolder;
import base.BaseContext;
import builders.ListBuilder;
import button.CompoundButtonApi23;
import collections.CollectionUtils;
import collections.Iterables;
import contract.SyncResult;
import cue.CueGroup;
import cue.CueWindow;
import cue.Timeline;
import db.StatementUtil;
import drawable.DrawableCompatApi23;
import drawable.DrawableHelper;
import drawable.ThemeDrawable;
import drawable.TintAwareDrawable;
import drawable.WrappedDrawable;
import fontcompat.FontEntry;
import fonts.FontFamilyEntry;
import future.FutureBase;
import future.Listener;
import future.Waiter;
import hash.HashUtil;
import manifest.BaseAddress;
import manifest.StreamVariant;
import manifest.UriRange;
import maps.EmptyMap;
import media.BitReader;
import media.ByteReader;
import media.MediaUtil;
import media.Sink;
import media.UriUtil;
import mesh.Mesh;
import projection.SubMesh;
import request.DataRequest;
import request.DataRequestBuilder;
import res.ColorStateListLoader;
import result.Failure;
import schema.ForeignKeyColumn;
import schema.IndexInfo;
import shape.ShapePath;
import sort.KeyComparator;
import sqlite.Connection;
import sqlite.Statement;
import time.TimeScale;
import ui.DimensionUtils;
import util.FileNameComparator;
import widget.TypedArrayHolder;

// Compatibility utilities.
public abstract class CompatUtils {

    // ---- Constants ----
    public static final int NONE = 0;

    // ---- Static fields for reflection ----
    public static Field sButtonDrawableField;
    /**
     * Set true after the first reflective lookup, whether it worked or not, so the lookup runs at
     * most once; the field above stays null when the lookup failed.
     */
    public static boolean sButtonDrawableFetched;
    /**
     * Cached reflective setter; it is reset to null after a failed invoke so later calls go
     * straight to returning false.
     */
    public static Method sSetLayoutDirectionMethod;
    public static boolean sSetLayoutDirectionFetched;
    /**
     * Cached reflective getter, with the same run-once flag below it and the same reset to null
     * after a failed invoke.
     */
    public static Method sGetLayoutDirectionMethod;
    public static boolean sGetLayoutDirectionFetched;
    /**
     * Starts true and is cleared for good the first time suppressLayout throws NoSuchMethodError
     * below Q, after which setLayoutSuppressed does nothing on those versions.
     */
    public static boolean sSuppressLayoutAvailable = true;
    /**
     * Holds the last code set by getNativeArch, from 2 to 5; it stays 1 until a libc header gives
     * a machine value that getNativeArch recognizes.
     */
    public static int sNativeArch = 1;

    public CompatUtils() {
    }

    /**
     * The int argument is ignored, so both constructors leave the object in the same state.
     */
    public CompatUtils(int i) {
    }

    public abstract boolean isSupportedInternal();

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isFallbackEnabled() {
        return false;
    }

    public void setPlaceholderText(CharSequence text) {
    }

    /**
     * An empty list returns at once. removeUnknownIds must return a list no longer than ids,
     * because position i of its result is mapped back to ids.get(i). For example, ids [a, b, c]
     * with a result of [5, -1, -1] sends [b, c] to a single deleteItems call, and when no entry is
     * -1 nothing is deleted.
     */
    public void setPlaceholderText(List ids) {
        if (ids.isEmpty()) return;
        List filteredIds = removeUnknownIds(ids);
        ArrayList pendingIds = new ArrayList<>();
        for (int i = 0; i < filteredIds.size(); i++) {
            // Each element must be a Long, or the cast throws ClassCastException.
            if (((Long) filteredIds.get(i)).longValue() == -1L) {
                pendingIds.add(ids.get(i));
            }
        }
        if (!pendingIds.isEmpty()) {
            deleteItems(pendingIds);
        }
    }

    public abstract InputFilter[] filterInputs(InputFilter[] inputs);

    public void applyPatchInternal(boolean opt) {
    }

    public abstract Long toLongValue(Object v);

    public void releaseItem(Object obj) {
        // The Long from toLongValue is unboxed here, so a null return throws NullPointerException.
        // Only the value -1 passes the item to releaseItemInternal.
        long value = toLongValue(obj);
        if (value == -1L) {
            releaseItemInternal(obj);
        }
    }

    public abstract void releaseItemInternal(Object item);

    public abstract Object handleResult(int code, Intent data);

    public abstract boolean compareAndSetListeners(FutureBase future, Listener expect, Listener update);

    public abstract boolean compareAndSetWaiters(FutureBase future, Waiter expect, Waiter update);

    public abstract void setCacheEnabled(boolean enabled);

    public abstract void notifyListener(Waiter waiter, Waiter next);

    public abstract Intent buildIntent(BaseContext context, Object object);

    public SyncResult getSyncResult(BaseContext context, Object object) {
        return null;
    }

    public abstract void deleteItems(ArrayList input);

    public abstract boolean matchItem(FutureBase key, Object object, Object object2);

    public void setForceHinting(boolean enabled) {
    }

    public abstract List removeUnknownIds(List ids);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);

    public abstract void applyToPath(ShapePath path, float first, float second);

    public FontEntry findBestFontMatch(FontEntry[] entries, int weightIndex) {
        // Bit 0 of weightIndex selects weight 700 instead of 400, and bit 1 asks for italic.
        int weight = 400;
        if ((weightIndex & 1) != 0) {
            weight = 700;
        }
        
        boolean italicValue = (weightIndex & 2) != 0;
        
        FontEntry bestMatch = null;
        int penalty = Integer.MAX_VALUE;
        
        for (FontEntry entry : entries) {
            // Weight distance is doubled and an italic mismatch adds only 1, so the style decides
            // only between entries at equal weight distance. With weightIndex 3 (700, italic), an
            // entry (400, italic) scores 600 and (700, upright) scores 1, so the upright 700 entry
            // wins.
            int p = Math.abs(entry.weight - weight) * 2;
            if (entry.italic != italicValue) {
                p += 1;
            }
            
            // The strict comparison keeps the earliest of equally scored entries. An empty array
            // returns null.
            if (bestMatch == null || penalty > p) {
                bestMatch = entry;
                penalty = p;
            }
        }
        
        return bestMatch;
    }

    public void enableDebug() {
    }

    public abstract void setHighQualityInternal(boolean enabled);

    public abstract void dispatchThread(Waiter entry, Thread thread);

    public abstract Typeface buildTypeface(Context context, FontEntry[] entries, int input);

    public Typeface createTypefaceInternal(Context context, Resources resources, int resourceId, String path, int input){
        // A null temporary file from the helper ends the call with null before anything is
        // written.
        File tempFile = oOoOoOo0O0O0oO0o_2.oOo0oOo0O0oOoO0o(context);

        if(tempFile == null){
            return null;
        }

        try{
            // A false return from the copy step gives null; a RuntimeException from
            // Typeface.createFromFile is also turned into null.
            if(!oOoOoOo0O0O0oO0o_2.oOoOoO0oOoO0OoOo(tempFile, resources, resourceId)) {
                return null;
            }

            return Typeface.createFromFile(tempFile.getPath());
        }catch (RuntimeException exception){
            return null;
        }finally {
            // Runs on every path once the temporary file exists, success included, so no copy is
            // left in the cache.
            tempFile.delete();
        }
    }

    public Typeface createTypefaceFromStream(Context context, InputStream input){
        // Same flow as the resource variant, except that the font bytes come from the given
        // stream.
        File tempFile = oOoOoOo0O0O0oO0o_2.oOo0oOo0O0oOoO0o(context);

        if(tempFile == null){
            return null;
        }

        try{
            if(!oOoOoOo0O0O0oO0o_2.oOoOoOo0oO0oO0o0(tempFile, input)) {
                return null;
            }

            return Typeface.createFromFile(tempFile.getPath());
        }catch (RuntimeException exception){
            return null;
        }finally {
            tempFile.delete();
        }
    }

    public abstract Typeface createTypefaceInternal2(Context context, FontFamilyEntry input, Resources resources, int input2);

    /**
     * Prefers loading the referenced resource through SupportHelpers.getDrawable. It falls back to
     * TypedArray.getDrawable when the attribute is absent, holds no resource id, or the loader
     * returns null.
     */
    public static Drawable getDrawableValue(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            int id = array.getResourceId(index, 0);
            if (id != 0) {
                Drawable out = SupportHelpers.getDrawable(context, id);
                if (out != null) {
                    return out;
                }
            }
        }
        return array.getDrawable(index);
    }

    /**
     * Reads the id from the holder's array but falls back to the holder's own getColorStateList,
     * not the array's.
     */
    public static ColorStateList getColorStateListValue(Context context, TypedArrayHolder typed, int index) {
        TypedArray array = typed.array;
        if (array.hasValue(index)) {
            int id = array.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList list = ColorStateListLoader.load(context, id);
                if (list != null) {
                    return list;
                }
            }
        }
        return typed.getColorStateList(index);
    }

    /**
     * Same lookup order as the holder variant, with the array's getColorStateList as the fallback.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            int id = array.getResourceId(index, 0);
            if (id != 0) {
                ColorStateList list = ColorStateListLoader.load(context, id);
                if (list != null) {
                    return list;
                }
            }
        }
        return array.getColorStateList(index);
    }

    public static Drawable wrapDrawable(Drawable original) {
        // On M and above the drawable is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return original;
        }
        
        // Below M, a drawable that already implements TintAwareDrawable is returned as it is; any
        // other one is wrapped.
        if (!(original instanceof TintAwareDrawable)) {
            ThemeDrawable wrapped = new ThemeDrawable();
            // The state is created before internalWrap runs, and the static clearState call comes
            // only after wrapping is done.
            wrapped.state = wrapped.newState();
            wrapped.internalWrap(original);
            ThemeDrawable.clearState();
            return wrapped;
        }
        
        return original;
    }

    /**
     * Turns a timeline into CueGroups for a window. Emission starts at the window start time and,
     * for a reversed window, wraps round to the beginning. For example, take times [0, 10, 20,
     * 30], start 15, cues active at 15, and indexOf returning 2. The forward pass gives [15,20)
     * and then the groups from index 2 onward. With reversed set it then adds [0,10) and finally
     * [10,15).
     */
    public static void collectCuesInRange(Timeline timeline, CueWindow window, Sink output) {
        // -9223372036854775807L marks an unset start time.
        long startTime = window.startTime;
        int index = 0;
        int windowStartIndex;

        // An unset start covers the whole timeline from index 0, with no partial group at the
        // front.
        if (startTime == -9223372036854775807L) {
            windowStartIndex = 0;
        } else {
            windowStartIndex = timeline.indexOf(startTime);
            // A missing start maps to size(), so the forward loop emits nothing and no partial
            // front group is built.
            if (windowStartIndex == -1) {
                windowStartIndex = timeline.size();
            }
            
            // Steps back one when the element before the found index begins exactly at the start
            // time, so that element is emitted in full.
            if (windowStartIndex > 0 &&
                    timeline.timeAt(windowStartIndex - 1) == startTime) {
                windowStartIndex--;
            }
        }

        // Check if element is active at window start.
        boolean elementActiveAtStart = false;

        // The partial group runs from the window start to the next element's time. It is built
        // only when cues exist at the start and the start comes strictly before that time; if the
        // two are equal, nothing is emitted and the flag stays false.
        if (startTime != -9223372036854775807L &&
                windowStartIndex < timeline.size()) {
            List startCues = timeline.cuesAt(startTime);
            long elementEndTime = timeline.timeAt(windowStartIndex);
            
            if (!startCues.isEmpty()) {
                long outputStart = window.startTime;
                if (outputStart < elementEndTime) {
                    output.accept(new CueGroup(outputStart, elementEndTime - outputStart, startCues));
                    elementActiveAtStart = true;
                }
            }
        }

        // Emit cues that have been started after window start.
        for (int i = windowStartIndex; i < timeline.size(); i++) {
            emitCue(timeline, i, output);
        }

        if (window.reversed) {
            // Emit the cues before the window start, then the rest of the cue active at the start.
            if (elementActiveAtStart) {
                // Pulls the element holding the start out of the leading loop, because it is
                // emitted afterwards as a group cut off at the start time.
                windowStartIndex--;
            }
            for (; index < windowStartIndex; index++) {
                emitCue(timeline, index, output);
            }
            if (elementActiveAtStart) {
                List endCues = timeline.cuesAt(startTime);
                long groupStart = timeline.timeAt(windowStartIndex);
                // The tail group runs from that element's own time up to the window start, which
                // completes the part the front group left out.
                long duration = startTime - timeline.timeAt(windowStartIndex);
                output.accept(new CueGroup(groupStart, duration, endCues));
            }
        }
    }

    public static boolean isLargeFontScale(Context context){
        // The threshold is inclusive: a scale of 1.3 returns true and 1.15 returns false.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppressed) {
        // From Q on, suppressLayout is called directly. Below Q, it is tried until one call throws
        // NoSuchMethodError, and from then on the method does nothing on that device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppressed);
        } else if (sSuppressLayoutAvailable) {
            try {
                viewGroup.suppressLayout(suppressed);
            } catch (NoSuchMethodError e) {
                sSuppressLayoutAvailable = false;
            }
        }
    }

    public static File getCachePath() {
        File cache = AppHolder.get().getCacheDir();
        // Reads a string stored under thunder_cache_dir, with the default app cache path as the
        // fallback value.
        String customPath = oOoOoOo0O0O0oO0o_2.OoOoO0oOoO0O0OoO("thunder_cache_dir", cache.getAbsolutePath());
        if (customPath.equals(cache.getAbsolutePath())) {
            return cache;
        }
        File customCache = new File(customPath);
        // A custom path that does not exist falls back to the default cache; the custom folder is
        // never created here.
        return customCache.exists() ? customCache : cache;
    }

    public static int getSizeIndex(BaseContext context) {
        // The base is 5 on phones and 7 on tablets, plus 1 when smallestScreenWidthDp is at least
        // 600. The result is the distance between the stored size value (default 2) and the base.
        // For example, a phone at 360dp gives |2 - 5| = 3, and a tablet at 720dp gives |2 - 8| =
        // 6. The width is read from App.instance, not from the given context.
        boolean isTablet = DimensionUtils.isTablet(context);
        int base = isTablet ? 7 : 5;
        int sw = App.instance.getResources().getConfiguration().smallestScreenWidthDp;
        if (sw >= 600) base++;
        int index = oOoOoOo0O0O0oO0o_2.OoOoO0o0Oo0O0Oo0("size", 2);
        return Math.abs(index - base);
    }

    public static int[] getItemSize(BaseContext context, Style style) {
        int columns;
        if (style.isLand()) {
            // Landscape uses one column fewer than portrait.
            columns = getSizeIndex(context) - 1;
        } else {
            columns = getSizeIndex(context);
        }
        int padding = DimensionUtils.dpToPx(32);
        // The space to subtract is 32dp of padding plus 16dp per gap between columns; oval styles
        // also take 16dp per column. At density 1 with 3 columns, a non-oval style uses 64px, so a
        // 1080px screen gives (1080 - 64) / 3 = 338 wide, and a ratio of 0.75 makes that 450 high.
        int spacing = DimensionUtils.dpToPx((columns - 1) * 16) + padding;
        int total = style.isOval() ? spacing + DimensionUtils.dpToPx(columns * 16) : spacing;
        int[] size = new int[2];
        // Columns must be positive, because a value of 0 makes this integer division throw
        // ArithmeticException.
        size[0] = (DimensionUtils.getScreenWidth(context) - total) / columns;
        size[1] = (int) (size[0] / style.getRatio());
        return size;
    }

    public static void setHighQuality(Drawable drawable, int enabled) {
        DrawableHelper.setHighQuality(drawable, enabled);
    }

    public static File getJpaDir() {
        // Built under getCachePath, so it follows a custom cache folder. The mkdirs result is not
        // checked, so the folder may still be missing on return.
        File jpaDir = new File(getCachePath() + File.separator + "jpa");
        if (!jpaDir.exists()) {
            jpaDir.mkdirs();
        }
        return jpaDir;
    }

    public static File getJsFile(String url){
        // Uses the default app cache, not getCachePath, so the custom cache setting does not
        // apply; url is used as a path relative to the js folder, exactly as given.
        File jsDir = new File(getAppCacheDir() + File.separator + "js");
        if (!jsDir.exists()) {
            jsDir.mkdirs();
        }
        return new File(jsDir, url);
    }

    public static File getEpgFile(String name) {
        // Same pattern under the epg folder of the default app cache.
        File epgDir = new File(getAppCacheDir() + File.separator + "epg");
        if (!epgDir.exists()) {
            epgDir.mkdirs();
        }
        return new File(epgDir, name);
    }

    public static File getJarDir() {
        // Folder shared by getJarFile; it is created on demand and the mkdirs result is not
        // checked.
        File jarDir = new File(getAppCacheDir() + File.separator + "jar");
        if (!jarDir.exists()) {
            jarDir.mkdirs();
        }
        return jarDir;
    }

    public static File getJarFile(String url) {
        // The file name is HashUtil.hash of the url with .jar appended, placed in the jar folder.
        return new File(getJarDir(), HashUtil.hash(url).concat(".jar"));
    }

    public static File getTvDir() {
        // Lives in a TV folder at the root of external storage; if mkdirs fails, the folder is
        // returned anyway.
        File tvDir = new File(Environment.getExternalStorageDirectory() + File.separator + "TV");
        if (!tvDir.exists()) {
            tvDir.mkdirs();
        }
        return tvDir;
    }

    public static void writeStreamToFile(File file, InputStream input) {
        // The target first goes through makeExecutable, which creates it and opens its
        // permissions. FileOutputStream then truncates any earlier content, and the data is copied
        // in 8192-byte chunks until read returns -1.
        try (input; FileOutputStream fileOutputStream = new FileOutputStream(makeExecutable(file))) {
            byte[] buffer = new byte[8192];
            while (true) {
                int readCount = input.read(buffer);
                if (readCount == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, readCount);
            }
            // Both streams are closed on every path, so callers must not reuse the input.
            // Errors are silently ignored and may leave a partial file.
        } catch (Exception ignored) {

        }
    }

    public static File makeExecutable(File file) {
        // The setter return values are ignored, and any exception is printed while the file is
        // still returned. createNewFile needs the parent folder to exist, or the IOException is
        // only logged. The false ownerOnly argument gives read, write and execute rights to every
        // user, not just the owner.
        try {
            if (!file.canWrite()) {
                file.setWritable(true);
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            file.setReadable(true, false);
            file.setWritable(true, false);
            file.setExecutable(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static Drawable getButtonDrawable(CompoundButton view) {
        // From M on, this delegates. Below M, the private mButtonDrawable field is read through
        // reflection that is looked up once; after an access failure the field is dropped and
        // later calls return null without trying again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return CompoundButtonApi23.getButtonDrawable(view);
        }
        if (!sButtonDrawableFetched) {
            try {
                sButtonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                sButtonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
            }
            sButtonDrawableFetched = true;
        }
        if (sButtonDrawableField != null) {
            try {
                return (Drawable) sButtonDrawableField.get(view);
            } catch (IllegalAccessException e) {
                Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e);
                sButtonDrawableField = null;
            }
        }
        return null;
    }

    public static void copyFile(File sourceFile, File targetFile) {
        try{
            // The stream is not closed here because writeStreamToFile closes it. A missing source
            // throws FileNotFoundException, which is swallowed and leaves the target untouched.
            FileInputStream fileInputStream = new FileInputStream(sourceFile);
            writeStreamToFile(targetFile, fileInputStream);
        }catch (Exception ignored){

        }
    }

    public static File getThunderSubdir(String dirName) {
        // Creates both the thunder folder under getCachePath and the named subfolder below it, if
        // they are missing.
        File baseDir = getCachePath();
        File thunderDir = new File(baseDir + File.separator + "thunder");
        if (!thunderDir.exists()) {
            thunderDir.mkdirs();
        }
        File subDir = new File(thunderDir, dirName);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }

    public static int getThemeResourceId(Context context, int attr){
        // Resolves attr against the android Animation_Activity style, not the context theme, and
        // returns -1 when the attribute is not set there. The array is recycled before returning.
        TypedArray themeTypedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resourceId = themeTypedArray.getResourceId(0, -1);
        themeTypedArray.recycle();

        return resourceId;
    }

    public static int getDimension(Context context, TypedArray array, int index, int defaultValue) {
        TypedValue v = new TypedValue();
        // A value that is a theme attribute reference is resolved against the context theme. Any
        // other value is read directly as a pixel dimension, and defaultValue is used when neither
        // path yields one.
        if (array.getValue(index, v) && v.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{v.data});
            int dimension = a.getDimensionPixelSize(0, defaultValue);
            a.recycle();
            return dimension;
        }
        return array.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Emits one element as a group lasting until the next element's time. Elements with no cues
     * are skipped, and zero or negative durations are dropped. For example, times [10, 25] with
     * cues at 10 give group(10, 15).
     */
    public static void emitCue(Timeline timeline, int cueIndex, Sink output) {
        long elementStartTime = timeline.timeAt(cueIndex);
        List elementCues = timeline.cuesAt(elementStartTime);
        if (elementCues.isEmpty()) {
            return;
        }
        
        // The last element has no later time to end it, so any cues on it throw
        // IllegalStateException; the timeline has to end with an empty element.
        if (cueIndex == timeline.size() - 1) {
            throw new IllegalStateException();
        }
        
        long elementEndTime = timeline.timeAt(cueIndex + 1);
        long elementDuration = elementEndTime - timeline.timeAt(cueIndex);
        if (elementDuration > 0) {
            output.accept(new CueGroup(elementStartTime, elementDuration, elementCues));
        }
    }

    public static int getLayoutDirectionCompat(Drawable drawable) {
        // From M on, this delegates; below M, it calls the hidden method through reflection that
        // is cached once. Returning 0 when reflection is unavailable or fails equals
        // LAYOUT_DIRECTION_LTR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return DrawableCompatApi23.getLayoutDirection(drawable);
        }

        if (!sGetLayoutDirectionFetched) {
            try {
                sGetLayoutDirectionMethod = Drawable.class.getDeclaredMethod("getLayoutDirection");
                sGetLayoutDirectionMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e);
            }
            sGetLayoutDirectionFetched = true;
        }
        if (sGetLayoutDirectionMethod != null) {
            try {
                return (Integer) sGetLayoutDirectionMethod.invoke(drawable);
            } catch (Exception e) {
                Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", e);
                sGetLayoutDirectionMethod = null;
            }
        }
        return 0;
    }

    public static long saturatedMultiply(long a, long b){
        // The leading zero counts of a, ~a, b and ~b together estimate the combined bit length of
        // the signed product. A sum above 65 guarantees the product fits, so the multiply is done
        // directly; for 3 and 5 the sum is 62+0+61+0 = 123.
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a) + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if(leadingZeros > 65){
            return a * b;
        }

        // Gives Long.MAX_VALUE when the signs match. When they differ, MAX_VALUE + 1 wraps to
        // Long.MIN_VALUE.
        long saturated = ((a ^ b) >>> 63) + Long.MAX_VALUE;
        // & binds tighter than |, so this saturates either when the sum is below 64 (a sure
        // overflow, as with 2^40 times 2^30, where the sum is 56) or when a negative a meets b =
        // MIN_VALUE. The non-short-circuit operators evaluate both sides.
        if ((leadingZeros < 64) | (b == Long.MIN_VALUE) & (a < 0)) {
            return saturated;
        }
        long product = a * b;
        // In the border band the division check catches the remaining overflows.
        if (a != 0 && product / a != b) {
            return saturated;
        }
        return product;
    }

    public static void clearColorFilterRecursive(Drawable drawable) {
        // From M on, only the top-level filter is cleared. Below M, the call also descends into
        // the inset child, the wrapped drawable and each non-null child of a container's constant
        // state, to any nesting depth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.clearColorFilter();
        } else {
            drawable.clearColorFilter();
            if (drawable instanceof InsetDrawable) {
                clearColorFilterRecursive(((InsetDrawable) drawable).getDrawable());
            } else if (drawable instanceof WrappedDrawable) {
                clearColorFilterRecursive(((ThemeDrawable) drawable).wrappedDrawable);
            } else if (drawable instanceof DrawableContainer) {
                DrawableContainer container = (DrawableContainer) drawable;
                Drawable.ConstantState state = container.getConstantState();
                if (state != null) {
                    DrawableContainer.DrawableContainerState containerState = (DrawableContainer.DrawableContainerState) state;
                    int count = containerState.getChildCount();
                    for (int i = 0; i < count; i++) {
                        Drawable child = containerState.getChild(i);
                        if (child != null) {
                            clearColorFilterRecursive(child);
                        }
                    }
                }
            }
        }
    }

    public static File getAppCacheDir() {
        // Always the app's own cache, whatever the custom setting used by getCachePath says.
        return AppHolder.get().getCacheDir();
    }

    public static void writeBytes(File file, byte[] bytes) {
        // Overwrites the whole file after makeExecutable; failures are only printed, so a partly
        // written file may remain.
        try (FileOutputStream fileOutputStream = new FileOutputStream(makeExecutable(file))) {
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] readFileBytes(File file) {
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // The array is sized by available() at open, and a single read fills it. An
            // IOException, including a missing file, returns an empty array.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static boolean setLayoutDirectionCompat(Drawable drawable, int layoutDirection) {
        // Returns true only when the call went through without an exception. Below M without
        // working reflection it returns false and changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return DrawableCompatApi23.setLayoutDirection(drawable, layoutDirection);
        }

        if (!sSetLayoutDirectionFetched) {
            try {
                sSetLayoutDirectionMethod =
                        Drawable.class.getDeclaredMethod("setLayoutDirection", int.class);
                sSetLayoutDirectionMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e);
            }
            sSetLayoutDirectionFetched = true;
        }
        if (sSetLayoutDirectionMethod != null) {
            try {
                sSetLayoutDirectionMethod.invoke(drawable, layoutDirection);
                return true;
            } catch (Exception e) {
                Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", e);
                sSetLayoutDirectionMethod = null;
            }
        }
        return false;
    }

    public static File getCacheFile(String fileName) {
        return new File(getAppCacheDir(), fileName);
    }

    public static List<File> listSortedFiles(File directory) {
        // listFiles returns null for a non-folder or on an I/O error, which gives an empty
        // ArrayList. Otherwise the result is a fixed-size list backed by the sorted array.
        File[] files = directory.listFiles();
        if (files != null) {
            Arrays.sort(files, new FileNameComparator());
        }
        return files != null ? Arrays.asList(files) : new ArrayList<File>();
    }

    /**
     * Children are deleted before their folder because File.delete fails on a folder that is not
     * empty. A null argument does nothing, only successful deletions are logged, and failures pass
     * silently.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            for (File child : listSortedFiles(file)) {
                deleteRecursively(child);
            }
        }
        if (file.delete()) {
            Log.d("oOoOoOoOoOoOoO0o", "Deleted:" + file.getAbsolutePath());
        }
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isAbiSupported(String cpuAbi) {
        // Compares against Build.CPU_ABI and then the CPU_ABI2 field read through reflection,
        // ignoring case. Any reflection failure counts as no second ABI, and the result is true
        // only when one of the two matches.
        String currentAbi = Build.CPU_ABI;
        
        if (!TextUtils.isEmpty(currentAbi) && currentAbi.equalsIgnoreCase(cpuAbi)) {
            return true;
        }
        
        String abi2 = null;
        
        try {
            Field field = Build.class.getDeclaredField("CPU_ABI2");
            if (field != null) {
                Object obj = field.get(null);
                if (obj instanceof String) {
                    abi2 = (String) obj;
                }
            }
        } catch (Exception e) {
        }
        
        if (TextUtils.isEmpty(abi2) || !abi2.equalsIgnoreCase(cpuAbi)) {
            return false;
        }
        
        return true;
    }

    /**
     * Synchronized so that concurrent callers do not race on sNativeArch. A short file, read error
     * or unknown machine value leaves the previous value, initially 1.
     */
    public static synchronized int getNativeArch() {
        // readFully needs 20 bytes, so a shorter file throws EOFException. That exception is
        // caught as an IOException and sNativeArch is left as it was.
        byte[] header = new byte[20];
        File libcFile = new File(Environment.getRootDirectory(), "lib/libc.so");
        if (libcFile.canRead()) {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(libcFile, "r");
                raf.readFully(header);

                // Bytes 18-19 of the ELF header hold the machine type.
                int hiByte = (header[19] & 255) << 8;
                int loByte = header[18] & 255;
                int arch = hiByte | loByte;

                // The four known values map to codes 5, 3, 4 and 2; anything else is only logged.
                if (arch == 183) {
                    sNativeArch = 5;
                } else if (arch == 3) {
                    sNativeArch = 3;
                } else if (arch == 8) {
                    sNativeArch = 4;
                } else if (arch == 40) {
                    sNativeArch = 2;
                } else {
                    Log.e("NativeBitmapFactory", "libc.so is unknown arch: " + Integer.toHexString(arch));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
        return sNativeArch;
    }

    public static File getPyDir() {
        File pyDir = new File(getAppCacheDir() + File.separator + "py");
        if (!pyDir.exists()) {
            pyDir.mkdirs();
        }
        return pyDir;
    }

    public static long checkedAdd2(long value1, long value2){
        long result = value1 + value2;
        // Overflow is possible only when both operands share a sign, and it shows as a result
        // whose sign differs from value1. For example, MAX_VALUE + 1 wraps to MIN_VALUE and
        // throws, while operands of mixed sign never throw.
        if (!(((value1 ^ value2) < 0) | ((value1 ^ result) >= 0))) {
            throw new ArithmeticException("overflow: checkedAdd(" + value1 + ", " + value2 + ")");
        }
        return result;
    }

    public static long divide(long dividend, long divisor, RoundingMode mode) {
        Objects.requireNonNull(mode);
        // The quotient truncates toward zero, and a divisor of 0 throws ArithmeticException here.
        // An exact division returns before the mode matters.
        long quotient = dividend / divisor;
        long remainder = dividend - divisor * quotient;
        if (remainder == 0L) {
            return quotient;
        }
        // Gives -1 when dividend and divisor differ in sign and 1 otherwise, which is the
        // direction that moves the truncated quotient away from zero. For example, -7 / 2 with
        // FLOOR truncates to -3, and adding -1 gives -4.
        int signum = (int) ((dividend ^ divisor) >> 63) | 1;
        switch (mode) {
            case UNNECESSARY:
                if (remainder != 0L) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return quotient;
            case DOWN:
                return quotient;
            case FLOOR:
                if (signum < 0) {
                    break;
                }
                return quotient;
            case UP:
                break;
            case CEILING:
                if (signum > 0) {
                    break;
                }
                return quotient;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                long absRemainder = Math.abs(remainder);
                // Positive when the remainder is past halfway and 0 on an exact tie. For example,
                // 5 / 2 leaves remainder 1 against divisor 2, so distance is 1 - 1 = 0. HALF_EVEN
                // keeps the even quotient 2, while 7 / 2 rounds its odd 3 up to 4; HALF_DOWN keeps
                // the quotient on ties.
                long distance = absRemainder - (Math.abs(divisor) - absRemainder);
                if (distance == 0L ? mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (1L & quotient) != 0L
                        : distance > 0L) {
                    break;
                }
                return quotient;
            }
            default:
                throw new AssertionError();
        }
        return quotient + signum;
    }

    public static File getExternalFile(String fileName) {
        // Every occurrence of file:/ is removed. The name is tried under external storage first
        // and then used as a plain path. For example, file:/a.txt tries external storage's a.txt
        // and falls back to a relative a.txt.
        fileName = fileName.replace("file:/", "");
        File result = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!result.exists()) {
            result = new File(fileName);
        }
        return result;
    }

    // Binary GCD.
    public static long gcd(long value1, long value2){
        oOoOoOo0O0O0oO0o_2.oOoOo0O0Oo0o0OoO("a", value1);
        oOoOoOo0O0O0oO0o_2.oOoOo0O0Oo0o0OoO("b", value2);

        // A zero operand returns the other one, so gcd(0, 0) is 0.
        if(value1 == 0L){
            return value2;
        }
        if(value2 == 0L){
            return value1;
        }
        // Both values are made odd, and the smaller count of stripped twos is restored at the end.
        int aTwos = Long.numberOfTrailingZeros(value1);
        value1 >>= aTwos;
        int bTwos = Long.numberOfTrailingZeros(value2);
        value2 >>= bTwos;
        while(value1 != value2){
            long delta = value1 - value2;
            // The arithmetic shift builds a mask, so this is delta when delta is negative and 0
            // otherwise. That makes value2 the smaller operand and absDelta the absolute
            // difference. The difference of two odd numbers is even, so its twos are stripped. For
            // example, gcd(12, 18) reduces to 3 and 9, then 6 becomes 3, and 3 << 1 gives 6.
            long minDeltaOrZero = delta & (delta >> 63);
            long absDelta = delta - minDeltaOrZero - minDeltaOrZero;
            value2 += minDeltaOrZero;
            value1 = absDelta >> Long.numberOfTrailingZeros(absDelta);
        }
        return value1 << Math.min(aTwos, bTwos);
    }

    public static String readFileAsString(final File file){
        // Any failure, including a missing file, returns an empty string.
        String buffer = "";
        try (FileInputStream fis = new FileInputStream(file)) {
            buffer = readStreamAsString(fis);
        } catch (Exception e) {
        }
        return buffer;
    }

    public static String readStreamAsString(InputStream input){
        try {
            // The buffer is sized by available(), filled by one read and decoded as UTF-8. The
            // stream is closed here on success, so callers cannot reuse it.
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static DataRequest buildRtpRequest(int port) {
        // Binds the any-address host on the given port with an empty header map; the other
        // constructor arguments are fixed.
        Uri uri = Uri.parse("rtp://0.0.0.0:" + port);
        Map headers = Collections.emptyMap();
        return new DataRequest(uri, 0L, 1, null, headers, 0L, -1L, null, 0);
    }

    public static DataRequest buildDataRequest(StreamVariant variant, String baseUrl, UriRange range, int flags) {
        DataRequestBuilder builder = new DataRequestBuilder();
        builder.method = 1;
        // The request uri is the range reference resolved against baseUrl, with position and
        // length copied from the range.
        builder.uri = UriUtil.resolve(baseUrl, range.reference);
        builder.position = range.start;
        builder.length = range.length;
        String cacheKey = variant.getCacheKey();
        // With no cache key on the variant, the key is the reference resolved against the first
        // base address, so an empty baseAddresses list throws IndexOutOfBoundsException.
        builder.key = cacheKey == null
                ? UriUtil.resolve(((BaseAddress) variant.baseAddresses.get(0)).url, range.reference).toString()
                : cacheKey;
        builder.flags = flags;
        builder.headers = EmptyMap.INSTANCE;
        return builder.build();
    }

    /**
     * Returns null for any version byte other than 0, an unknown payload type, a failed inflate, a
     * box size that is out of bounds or any mesh that fails to decode; an empty payload gives an
     * empty list. The true flag makes the Inflater read raw deflate data without a zlib header,
     * and end() in finally frees it on every path.
     */
    public static ArrayList parseProjection(ByteReader reader) {
        ByteReader input = reader;
        if (reader.readUnsignedByte() != 0) {
            return null;
        }
        reader.skipBytes(7);
        int type = reader.readInt();
        if (type == 1684433976) {
            // "dfl8": deflate-compressed payload
            input = new ByteReader();
            Inflater inflater = new Inflater(true);
            boolean inflated;
            try {
                inflated = MediaUtil.inflate(reader, input, inflater);
            } finally {
                inflater.end();
            }
            if (!inflated) {
                return null;
            }
        } else if (type != 1918990112) {
            // Neither "dfl8" nor "raw "
            return null;
        }
        ArrayList meshes = new ArrayList<>();
        int position = input.position;
        int limit = input.limit;
        while (position < limit) {
            // Each box begins with its size counted from the box start. A size of 0 or less, or
            // one running past the limit, rejects the whole payload.
            int end = input.readInt() + position;
            if (end <= position || end > limit) {
                return null;
            }
            // Skip every box that is not "mesh".
            if (input.readInt() != 1835365224) {
                input.setPosition(end);
                position = end;
                continue;
            }
            Mesh mesh = null;
            int coordinateCount = input.readInt();
            // More than 10000 coordinates or 32000 vertices leaves mesh null, which rejects the
            // whole payload.
            if (coordinateCount <= 10000) {
                float[] coordinates = new float[coordinateCount];
                for (int i = 0; i < coordinateCount; i++) {
                    coordinates[i] = Float.intBitsToFloat(input.readInt());
                }
                int vertexCount = input.readInt();
                if (vertexCount <= 32000) {
                    double log2 = Math.log(2.0);
                    // The width is ceil(log2(2 * count)); for example, 100 coordinates need
                    // ceil(7.64) = 8 bits.
                    int coordinateBits = (int) Math.ceil(Math.log(coordinateCount * 2.0) / log2);
                    byte[] data = input.data;
                    BitReader bits = new BitReader(data, data.length);
                    // BitReader reads the shared byte array on its own, starting at the
                    // ByteReader's current byte; that is why the box end is set explicitly further
                    // down.
                    bits.setPosition(input.position * 8);
                    float[] vertices = new float[vertexCount * 5];
                    int[] coordinateIndices = new int[5];
                    int vertexIndex = 0;
                    parse: {
                        for (int vertex = 0; vertex < vertexCount; vertex++) {
                            for (int c = 0; c < 5; c++) {
                                int previous = coordinateIndices[c];
                                int delta = bits.readBits(coordinateBits);
                                // Zig-zag decoded delta.
                                int index = (delta >> 1 ^ -(delta & 1)) + previous;
                                if (index >= coordinateCount || index < 0) {
                                    break parse;
                                }
                                vertices[vertexIndex] = coordinates[index];
                                coordinateIndices[c] = index;
                                vertexIndex++;
                            }
                        }
                        // Rounds the bit position up to the next byte boundary before the sub-mesh
                        // table.
                        bits.setPosition(bits.getPosition() + 7 & ~7);
                        int subMeshCount = bits.readBits(32);
                        SubMesh[] subMeshes = new SubMesh[subMeshCount];
                        for (int s = 0; s < subMeshCount; s++) {
                            int textureId = bits.readBits(8);
                            int drawMode = bits.readBits(8);
                            int indexCount = bits.readBits(32);
                            // More than 128000 indices ends parsing with mesh null, and the same
                            // happens for any index outside the vertex range.
                            if (indexCount > 128000) {
                                break parse;
                            }
                            int vertexBits = (int) Math.ceil(Math.log(vertexCount * 2.0) / log2);
                            float[] positions = new float[indexCount * 3];
                            float[] textureCoords = new float[indexCount * 2];
                            int index = 0;
                            for (int k = 0; k < indexCount; k++) {
                                int delta = bits.readBits(vertexBits);
                                // Here the running index is shared by all indices of one sub-mesh
                                // and starts again at 0 for each sub-mesh.
                                index = (delta >> 1 ^ -(delta & 1)) + index;
                                if (index < 0 || index >= vertexCount) {
                                    break parse;
                                }
                                int positionOffset = k * 3;
                                int vertexOffset = index * 5;
                                // The first three components of a vertex form its position and the
                                // last two its texture coordinates.
                                positions[positionOffset] = vertices[vertexOffset];
                                positions[positionOffset + 1] = vertices[vertexOffset + 1];
                                positions[positionOffset + 2] = vertices[vertexOffset + 2];
                                int textureOffset = k * 2;
                                textureCoords[textureOffset] = vertices[vertexOffset + 3];
                                textureCoords[textureOffset + 1] = vertices[vertexOffset + 4];
                            }
                            subMeshes[s] = new SubMesh(textureId, positions, textureCoords, drawMode);
                        }
                        mesh = new Mesh(subMeshes);
                    }
                }
            }
            if (mesh == null) {
                return null;
            }
            meshes.add(mesh);
            // Moves past the box using its declared size, because the bit reads did not advance
            // the ByteReader.
            input.setPosition(end);
            position = end;
        }
        return meshes;
    }

    public static final List readForeignKeyFields(Statement statement) {
        // Column positions are looked up by name once, and then every row is read. The statement
        // is stepped to the end but not closed, so the caller still owns it.
        int idIndex = StatementUtil.columnIndexOf(statement, "id");
        int seqIndex = StatementUtil.columnIndexOf(statement, "seq");
        int fromIndex = StatementUtil.columnIndexOf(statement, "from");
        int toIndex = StatementUtil.columnIndexOf(statement, "to");
        ListBuilder builder = SupportHelpers.createListBuilder();
        while (statement.step()) {
            int id = (int) statement.getLong(idIndex);
            int seq = (int) statement.getLong(seqIndex);
            String from = statement.getText(fromIndex);
            String to = statement.getText(toIndex);
            // The constructor takes from and to ahead of seq. The list is then sorted by
            // ForeignKeyColumn's own ordering.
            builder.add(new ForeignKeyColumn(id, from, to, seq));
        }
        return CollectionUtils.sorted(SupportHelpers.build(builder));
    }

    public static final IndexInfo readIndex(Connection connection, String name, boolean unique) {
        Statement statement = connection.prepare("PRAGMA index_xinfo(`" + name + "`)");
        IndexInfo index = null;
        try {
            lookup: {
                int seqnoIndex = StatementUtil.columnIndexOf(statement, "seqno");
                int cidIndex = StatementUtil.columnIndexOf(statement, "cid");
                int nameIndex = StatementUtil.columnIndexOf(statement, "name");
                int descIndex = StatementUtil.columnIndexOf(statement, "desc");
                // If any expected column is missing, index stays null and null is returned after
                // the statement closes.
                if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1 || descIndex == -1) {
                    break lookup;
                }
                LinkedHashMap columnsBySeq = new LinkedHashMap<>();
                LinkedHashMap ordersBySeq = new LinkedHashMap<>();
                while (statement.step()) {
                    // Skip key columns that are not part of the index.
                    if ((int) statement.getLong(cidIndex) < 0) {
                        continue;
                    }
                    int seq = (int) statement.getLong(seqnoIndex);
                    String columnName = statement.getText(nameIndex);
                    String order = statement.getLong(descIndex) > 0L ? "DESC" : "ASC";
                    // Both maps are keyed by seqno, so a repeated seqno keeps its last row.
                    // Sorting both maps by key puts the columns and their ASC or DESC orders in
                    // seqno order, whatever order the rows arrive in.
                    columnsBySeq.put(seq, columnName);
                    ordersBySeq.put(seq, order);
                }
                Iterable sortedColumns = CollectionUtils.sortedWith(columnsBySeq.entrySet(), new KeyComparator());
                ArrayList columns = new ArrayList<>(Iterables.sizeOrDefault(sortedColumns));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columns.add((String) entry.getValue());
                }
                List columnList = CollectionUtils.toList(columns);
                Iterable sortedOrders = CollectionUtils.sortedWith(ordersBySeq.entrySet(), new KeyComparator());
                ArrayList orders = new ArrayList<>(Iterables.sizeOrDefault(sortedOrders));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orders.add((String) entry.getValue());
                }
                List orderList = CollectionUtils.toList(orders);
                index = new IndexInfo(name, unique, columnList, orderList);
            }
        } catch (Throwable e) {
            // On failure the statement is closed with the throwable passed in, and that same
            // throwable is rethrown; on success it is closed with null.
            StatementUtil.closeFinally(statement, e);
            throw e;
        }
        StatementUtil.closeFinally(statement, null);
        return index;
    }

    public static final Failure createFailure(Throwable exception) {
        return new Failure(exception);
    }

    public static final void throwOnFailure(Object value) {
        // A Failure's stored exception is rethrown unchanged, checked ones included, while any
        // other value returns normally.
        if (value instanceof Failure) {
            throw sneakyThrow(((Failure) value).exception);
        }
    }

    public static final long convertTime(long value, TimeScale sourceUnit, TimeScale targetUnit) {
        // TimeUnit.convert truncates toward zero and saturates at the long limits on overflow. For
        // example, 1500 milliseconds become 1 second.
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit);
    }

    public static boolean isDolbyVisionSupported(Context context) {
        // A missing DisplayManager or default display, or a display that does not report HDR,
        // gives false. Otherwise the result is true only when Dolby Vision is among the supported
        // HDR types.
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display;
        if (displayManager != null) {
            display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        } else {
            display = null;
        }
        if (display != null && display.isHdr()) {
            int[] supportedHdrTypes = display.getHdrCapabilities().getSupportedHdrTypes();
            for (int type : supportedHdrTypes) {
                if (type == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Throwable getRootCause(Throwable e) {
        if (e == null) {
            throw new IllegalArgumentException("Cannot unwrap null throwable");
        }
        Throwable root = e;
        // Follows getCause until it returns null and returns the last non-null throwable, which is
        // e itself when it has no cause.
        for (Throwable current = e; current != null; current = current.getCause()) {
            root = current;
        }
        return root;
    }

    /**
     * The cast to the type variable is erased, so the throwable is thrown as it is, without
     * wrapping. The return type lets callers write throw sneakyThrow(...) so the compiler treats
     * the statement as ending the method, but the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
