/*
 * Makes sorted or read-only copies and never changes the caller's list, because each method first
 * copies into a fresh ArrayList.
 */
package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionUtils {

    // A new list in natural order.
    public static List sorted(List list) {
        ArrayList copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    // A new list sorted by the comparator.
    public static List sortedWith(Iterable items, Comparator comparator) {
        // Sizes the copy exactly when the items are a Collection; otherwise it starts at 10 and
        // grows as needed.
        ArrayList copy = new ArrayList<>(Iterables.sizeOrDefault(items));
        for (Object item : items) {
            copy.add(item);
        }
        copy.sort(comparator);
        return copy;
    }

    // A read-only copy.
    public static List toList(List list) {
        // The copy is taken before wrapping, so later changes to the argument do not show through.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
