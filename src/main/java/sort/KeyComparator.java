/*
 * Casts each key to Comparable, so keys that are not comparable throw ClassCastException and a
 * null first key throws NullPointerException.
 */
package sort;

import java.util.Comparator;
import java.util.Map;

// Orders map entries by key, in natural order.
public class KeyComparator implements Comparator<Map.Entry> {

    @Override
    public int compare(Map.Entry a, Map.Entry b) {
        return ((Comparable) a.getKey()).compareTo(b.getKey());
    }
}
