/*
 * Immutable holder of one base URL string.
 */
package manifest;

public class BaseAddress {

    public final String url;

    public BaseAddress(String url) {
        this.url = url;
    }
}
