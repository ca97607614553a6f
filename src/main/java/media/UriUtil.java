/*
 * Resolves a possibly relative URI reference against a base using plain string work: a regex
 * splits both into five parts, the reference's missing parts are taken from the base, a relative
 * path is merged with the base path, dot segments are removed, and the pieces are rejoined and
 * parsed by android.net.Uri. A null base or reference counts as empty.
 */
package media;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriUtil {

    // RFC 3986 appendix B: scheme, authority, path, query, fragment.
    private static final Pattern PARTS = Pattern.compile("^(?:([^:/?#]+):)?(?://([^/?#]*))?([^?#]*)(?:\\?([^#]*))?(?:#(.*))?");

    // Resolves the reference against the base as RFC 3986 section 5.2 does.
    public static Uri resolve(String base, String reference) {
        Matcher b = PARTS.matcher(base == null ? "" : base);
        Matcher r = PARTS.matcher(reference == null ? "" : reference);
        b.find();
        r.find();
        String scheme = r.group(1), authority = r.group(2), path = r.group(3), query = r.group(4);
        if (scheme == null) {
            scheme = b.group(1);
            if (authority == null) {
                authority = b.group(2);
                if (path.isEmpty()) {
                    path = b.group(3);
                    if (query == null) {
                        query = b.group(4);
                    }
                } else if (!path.startsWith("/")) {
                    path = merge(b.group(2), b.group(3), path);
                }
            }
        }
        StringBuilder out = new StringBuilder();
        if (scheme != null) {
            out.append(scheme).append(':');
        }
        if (authority != null) {
            out.append("//").append(authority);
        }
        out.append(removeDotSegments(path));
        if (query != null) {
            out.append('?').append(query);
        }
        if (r.group(5) != null) {
            out.append('#').append(r.group(5));
        }
        return Uri.parse(out.toString());
    }

    private static String merge(String baseAuthority, String basePath, String path) {
        if (baseAuthority != null && basePath.isEmpty()) {
            return "/" + path;
        }
        // Everything after the base path's last slash is dropped; with no slash, lastIndexOf gives
        // -1 and the reference path stands alone.
        return basePath.substring(0, basePath.lastIndexOf('/') + 1) + path;
    }

    private static String removeDotSegments(String input) {
        StringBuilder output = new StringBuilder();
        while (!input.isEmpty()) {
            if (input.startsWith("../")) {
                input = input.substring(3);
            } else if (input.startsWith("./")) {
                input = input.substring(2);
            } else if (input.startsWith("/./")) {
                input = input.substring(2);
            } else if (input.equals("/.")) {
                input = "/";
            } else if (input.startsWith("/../") || input.equals("/..")) {
                // "/.." has length 3, so input becomes just "/"; "/../x" becomes "/x".
                input = "/" + input.substring(input.length() == 3 ? 3 : 4);
                // Drops the last output segment with its slash; when no slash is left, output is
                // emptied.
                output.setLength(Math.max(output.lastIndexOf("/"), 0));
            } else if (input.equals(".") || input.equals("..")) {
                input = "";
            } else {
                // Moves the first segment, with its leading slash if any, to output; searching
                // from 1 skips that leading slash.
                int next = input.indexOf('/', 1);
                int end = next == -1 ? input.length() : next;
                output.append(input, 0, end);
                input = input.substring(end);
            }
        }
        return output.toString();
    }
}
