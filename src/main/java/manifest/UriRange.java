/*
 * Immutable segment reference with its start offset and length, stored without range checks.
 */
package manifest;

// A reference to a segment, with its byte range.
public class UriRange {

    public final String reference;
    public final long start;
    public final long length;

    public UriRange(String reference, long start, long length) {
        this.reference = reference;
        this.start = start;
        this.length = length;
    }
}
