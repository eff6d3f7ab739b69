/*
 * Shares one map across threads; volatile makes each reassignment visible, starting from Kotlin's
 * read-only empty map.
 */
package app.theme2;

import java.util.Map;

import kotlin.collections.MapsKt;

public abstract class CachedMap {

    public static volatile Map cache =
            MapsKt.emptyMap();
}
