/*
 * Sorts files by name alone, case-sensitively, ignoring their parent directories.
 */
package util;

import java.io.File;
import java.util.Comparator;

// Orders files by name.
public class FileNameComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
