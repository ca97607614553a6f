/*
 * Picks an initial ArrayList capacity: exact for a Collection, 10 for any other Iterable.
 */
package collections;

import java.util.Collection;

public class Iterables {

    // The size of a Collection, else 10 as a capacity guess.
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
