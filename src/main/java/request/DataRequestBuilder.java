/*
 * Collects request fields in public mutable fields and turns them into a DataRequest; build can be
 * called repeatedly, each time reading the current values.
 */
package request;

import android.net.Uri;

import java.util.Map;

public class DataRequestBuilder {

    public Uri uri;
    public int method;
    public Map headers;
    public long position;
    public long length;
    public String key;
    public int flags;

    public DataRequest build() {
        return new DataRequest(uri, 0L, method, null, headers, position, length, key, flags);
    }
}
