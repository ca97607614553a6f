/*
 * Three groups of static helpers share this class. For a temporary font file, a caller first makes
 * an empty, uniquely named file in the cache dir, then fills it from a raw resource or a stream; a
 * null or false result leaves any cleanup to the caller. The two setting readers use the default
 * SharedPreferences of the Application held by AppHolder, so they need App.onCreate to have run.
 * The last method returns a non-negative long unchanged and throws for anything else.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.os.Process;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import base.AppHolder;

// The project's own helper for temporary font files, the app's settings and argument checks.
public class oOoOoOo0O0O0oO0o_2 {

    /**
     * Shared by all threads, so every call gets a fresh number even when the pid and thread id
     * repeat.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    // A new, empty file in the cache dir under a name no other process or thread is using; null
    // when none could be made.
    public static File oOo0oOo0O0oOoO0o(Context context) {
        File cacheDir = context.getCacheDir();
        // Example: pid 1234, thread 5 and counter value 7 give the name ".font1234-5-7".
        String prefix = ".font" + Process.myPid() + "-" + Thread.currentThread().getId() + "-";
        // createNewFile returns false when the name is taken, so up to 100 numbers are tried
        // before returning null; an IOException ends the search at once with null.
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + COUNTER.incrementAndGet());
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    // Copies the raw resource id into the file; false when it can't.
    public static boolean oOoOoO0oOoO0OoOo(File file, Resources resources, int id) {
        try (InputStream input = resources.openRawResource(id)) {
            // The try-with-resources closes the resource stream whatever the copy returns; a
            // missing id comes back as false.
            return oOoOoOo0oO0oO0o0(file, input);
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    // Copies the stream into the file, replacing its content; false on an I/O error.
    public static boolean oOoOoOo0oO0oO0o0(File file, InputStream input) {
        // The false append flag truncates any old content first; transferTo copies until end of
        // stream, and the input stream is left open for its owner to close.
        try (OutputStream output = new FileOutputStream(file, false)) {
            input.transferTo(output);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // A setting of the app; the default when unset.
    public static String OoOoO0oOoO0O0OoO(String key, String defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // so each key must be read with the matching reader.
        return PreferenceManager.getDefaultSharedPreferences(AppHolder.get()).getString(key, defaultValue);
    }

    public static int OoOoO0o0Oo0O0Oo0(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppHolder.get()).getInt(key, defaultValue);
    }

    // The value, when it is not negative.
    public static long oOoOo0O0Oo0o0OoO(String name, long value) {
        // Zero passes; for example name "count" with value -3 throws "count (-3) must be >= 0".
        if (value < 0) {
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
        return value;
    }
}
