/*
 * Keeps a variant's base addresses exactly as given, with no copy, and an optional cache key that
 * may be null.
 */
package manifest;

import java.util.List;

// One variant of a stream: where it is served from and its cache key.
public class StreamVariant {

    public final List baseAddresses;
    private final String cacheKey;

    public StreamVariant(List baseAddresses, String cacheKey) {
        this.baseAddresses = baseAddresses;
        this.cacheKey = cacheKey;
    }

    // null when the variant has none.
    public String getCacheKey() {
        return cacheKey;
    }
}
