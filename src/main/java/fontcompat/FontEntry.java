/*
 * Immutable weight and italic flag of one font, stored without checks.
 */
package fontcompat;

// A font's weight and style.
public class FontEntry {

    public final int weight;
    public final boolean italic;

    public FontEntry(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
