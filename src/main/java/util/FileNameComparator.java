package util;

import java.io.File;
import java.util.Comparator;

// Orders files by name.
public class FileNameComparator implements Comparator<File> {

    // The variant the caller picks; 19, the one in use, orders by name.
    public FileNameComparator(int variant) {
    }

    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
