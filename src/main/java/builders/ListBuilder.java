/*
 * Accumulates items in one ArrayList; build returns a read-only view over it, not a copy, so later
 * adds still show through lists built earlier.
 */
package builders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Collects items into a list that is handed out read-only.
public class ListBuilder {

    private final ArrayList items = new ArrayList<>();

    public void add(Object item) {
        items.add(item);
    }

    public List build() {
        return Collections.unmodifiableList(items);
    }
}
