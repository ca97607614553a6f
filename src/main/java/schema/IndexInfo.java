/*
 * Holds an index's name, uniqueness flag and two lists kept as given; the order at position i
 * belongs to the column at position i.
 */
package schema;

import java.util.List;

// An index's columns and their orders ("ASC" or "DESC"), in index order.
public class IndexInfo {

    public final String name;
    public final boolean unique;
    public final List columns;
    public final List orders;

    public IndexInfo(String name, boolean unique, List columns, List orders) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
    }
}
