package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void abiMatchesTheDevicesIgnoringCase() {
        // The comparison ignores case, so the upper-cased device ABI still matches.
        assertTrue(CompatUtils.isAbiSupported(Build.CPU_ABI.toUpperCase()));
        assertFalse(CompatUtils.isAbiSupported("none"));
    }

    @Test
    public void nativeArchIsReadFromTheLibcHeader() throws Exception {
        File libc = new File(Environment.getRootDirectory(), "lib/libc.so");
        libc.getParentFile().mkdirs();
        byte[] header = new byte[20];
        // Only the byte at offset 18 of the header is set. 183 gives 5, and 40 gives 2.
        header[18] = (byte) 183;
        Files.write(libc.toPath(), header);
        assertEquals(5, CompatUtils.getNativeArch());
        header[18] = 40;
        Files.write(libc.toPath(), header);
        assertEquals(2, CompatUtils.getNativeArch());
    }

    @Test
    public void externalFilesLieUnderExternalStorage() throws Exception {
        File external = Environment.getExternalStorageDirectory();
        assertEquals(external.getAbsolutePath(), CompatUtils.getExternalStoragePath());
        // The TV folder lies directly under external storage.
        assertEquals(new File(external, "TV"), CompatUtils.getTvDir());
        File json = new File(CompatUtils.getTvDir(), "a.json");
        assertTrue(json.createNewFile());
        assertEquals(json, CompatUtils.getExternalFile("file://TV/a.json"));
        // With nothing at none/b.json under external storage, the path is taken from the root,
        // giving /none/b.json.
        assertEquals(new File("/none/b.json"), CompatUtils.getExternalFile("file://none/b.json"));
    }
}
