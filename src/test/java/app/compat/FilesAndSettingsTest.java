/*
 * Checks where CompatUtils puts its cache folders and files, and how the thunder_cache_dir
 * preference can move the cache root. It also covers the file helpers that write, copy, read, list
 * and delete files, and typeface creation from a stream or a raw resource. The last test checks
 * the font entry chosen for a requested style. Each test runs against a fresh Robolectric
 * application, so files and preferences do not carry over between tests.
 */
package app.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fontcompat.FontEntry;

@RunWith(RobolectricTestRunner.class)
public class FilesAndSettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void foldersLieUnderTheCacheDir() {
        File cache = app.getCacheDir();
        // The cache root defaults to the application's own cache directory.
        assertEquals(cache, CompatUtils.getAppCacheDir());
        assertEquals(new File(cache, "a.txt"), CompatUtils.getCacheFile("a.txt"));
        // Asking for the jar folder creates it.
        assertTrue(CompatUtils.getJarDir().isDirectory());
        File jar = CompatUtils.getJarFile("http://host/spider.jar");
        assertEquals(CompatUtils.getJarDir(), jar.getParentFile());
        assertEquals(jar, CompatUtils.getJarFile("http://host/spider.jar"));
        // The jar file name comes from the URL: 32 lowercase hex digits plus .jar. The same URL
        // always gives the same file.
        assertTrue(jar.getName().matches("[0-9a-f]{32}\\.jar"));
        // js and epg files lie in subfolders of the cache root, while py and jpa are folders
        // directly under it.
        assertEquals(new File(cache, "js/x.js"), CompatUtils.getJsFile("x.js"));
        assertEquals(new File(cache, "epg/e.xml"), CompatUtils.getEpgFile("e.xml"));
        assertEquals(new File(cache, "py"), CompatUtils.getPyDir());
        assertEquals(new File(cache, "jpa"), CompatUtils.getJpaDir());
        // The thunder subfolder is created on request under cache/thunder.
        assertTrue(CompatUtils.getThunderSubdir("sub").isDirectory());
        assertEquals(new File(cache, "thunder/sub"), CompatUtils.getThunderSubdir("sub"));
    }

    @Test
    public void cachePathSettingMovesOnlyToAnExistingFolder() {
        File custom = new File(app.getFilesDir(), "custom");
        setCacheDir(custom.getAbsolutePath());
        // The configured folder does not exist yet, so the cache path falls back to the
        // application cache directory.
        assertEquals(app.getCacheDir(), CompatUtils.getCachePath());
        assertTrue(custom.mkdirs());
        // Once the folder exists it becomes the cache root, and thunder subfolders follow it.
        assertEquals(custom, CompatUtils.getCachePath());
        assertEquals(new File(custom, "thunder/t"), CompatUtils.getThunderSubdir("t"));
    }

    private void setCacheDir(String path) {
        // commit writes synchronously, so the next lookup already sees the new path.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("thunder_cache_dir", path).commit();
    }

    @Test
    public void fileIsWrittenCopiedReadListedAndDeleted() throws Exception {
        File dir = new File(app.getCacheDir(), "work");
        File b = new File(dir, "b.txt");
        dir.mkdirs();
        CompatUtils.writeBytes(b, "héllo".getBytes(StandardCharsets.UTF_8));
        // writeBytes also leaves the file executable.
        assertTrue(b.canExecute());
        File a = new File(dir, "a.txt");
        CompatUtils.copyFile(b, a);
        // UTF-8 round-trips through the copy, so the non-ASCII character is read back intact.
        assertEquals("héllo", CompatUtils.readFileAsString(a));
        CompatUtils.writeStreamToFile(new File(dir, "c.txt"), new ByteArrayInputStream(new byte[]{1, 2, 3}));
        assertArrayEquals(new byte[]{1, 2, 3}, CompatUtils.readFileBytes(new File(dir, "c.txt")));
        assertEquals("héllo", CompatUtils.readStreamAsString(new FileInputStream(b)));
        // Listing is sorted by name, not by creation order: b was written before a.
        assertEquals(Arrays.asList(a, b, new File(dir, "c.txt")), CompatUtils.listSortedFiles(dir));
        // Listing a plain file gives an empty list, not null.
        assertTrue(CompatUtils.listSortedFiles(a).isEmpty());
        // Deletes the folder together with everything in it.
        CompatUtils.deleteRecursively(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void typefaceIsMadeFromAStreamOrResourceAndItsFileDeleted() throws Exception {
        // Reads a font from the host's system font folder, so the test needs that file on the
        // machine that runs it.
        try (FileInputStream font = new FileInputStream("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")) {
            assertNotNull(new CallerCompat().createTypefaceFromStream(app, font));
        }
        // Any resource held as a file serves as the raw resource; a missing one gives no typeface.
        assertNotNull(new CallerCompat().createTypefaceInternal(app, app.getResources(), android.R.drawable.star_on, null, 0));
        // Resource id 0 cannot be opened, so no typeface is made.
        assertNull(new CallerCompat().createTypefaceInternal(app, app.getResources(), 0, null, 0));
        // Any temporary font files written to the cache are deleted again, leaving the folder
        // empty.
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void bestFontMatchWeighsWeightBeforeStyle() {
        FontEntry regular = new FontEntry(400, false);
        FontEntry boldUpright = new FontEntry(700, false);
        FontEntry semiboldItalic = new FontEntry(600, true);
        FontEntry[] entries = {regular, semiboldItalic, boldUpright};
        CompatUtils caller = new CallerCompat();
        // Style 3 is Typeface.BOLD_ITALIC. Upright 700 beats italic 600, so closeness of weight
        // outranks a matching italic flag.
        assertSame(boldUpright, caller.findBestFontMatch(entries, 3));
        // Style 0, Typeface.NORMAL, picks the 400 entry.
        assertSame(regular, caller.findBestFontMatch(entries, 0));
        // With no entries there is no match, and the result is null.
        assertEquals(null, caller.findBestFontMatch(new FontEntry[0], 1));
    }
}
