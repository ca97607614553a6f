/*
 * One shared immutable empty map; any attempt to put into it throws UnsupportedOperationException.
 */
package maps;

import java.util.Collections;
import java.util.Map;

public class EmptyMap {

    // The shared immutable empty map.
    public static final Map INSTANCE = Collections.emptyMap();
}
