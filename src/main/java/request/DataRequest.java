/*
 * Immutable description of one data read; the body array and header map are kept as passed, so
 * their contents can still change.
 */
package request;

import android.net.Uri;

import java.util.Map;

// A request for data: where from, how, and which byte range.
public class DataRequest {

    public final Uri uri;
    public final long uriPositionOffset;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map httpRequestHeaders;
    /**
     * position and length are stored unchecked; requests made by DataRequestBuilder always carry
     * uriPositionOffset 0 and a null httpBody.
     */
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataRequest(Uri uri, long uriPositionOffset, int httpMethod, byte[] httpBody, Map httpRequestHeaders,
                       long position, long length, String key, int flags) {
        this.uri = uri;
        this.uriPositionOffset = uriPositionOffset;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = httpRequestHeaders;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
