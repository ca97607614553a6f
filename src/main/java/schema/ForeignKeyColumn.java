/*
 * One row of a foreign key description; Integer.compare orders by key id, then sequence, without
 * subtraction overflow, e.g. (1, 2) before (2, 0) before (2, 1).
 */
package schema;

// One column of a foreign key, ordered by id, then seq.
public class ForeignKeyColumn implements Comparable<ForeignKeyColumn> {

    public final int id;
    public final String from;
    public final String to;
    public final int seq;

    public ForeignKeyColumn(int id, String from, String to, int seq) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.seq = seq;
    }

    @Override
    public int compareTo(ForeignKeyColumn other) {
        int byId = Integer.compare(id, other.id);
        return byId != 0 ? byId : Integer.compare(seq, other.seq);
    }
}
