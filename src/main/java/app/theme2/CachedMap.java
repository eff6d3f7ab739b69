package app.theme2;

import java.util.Map;

import V2.w_2;

public abstract class CachedMap {

    /**
     * Volatile, so a Map assigned on one thread is seen by later reads on any thread.
     */
    public static volatile Map cache =
            w_2.e;
}
