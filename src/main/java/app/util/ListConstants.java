package app.util;

import java.util.Collections;
import java.util.List;

/**
 * Abstract, so it cannot be instantiated directly; it only holds shared constants.
 */
public abstract class ListConstants {

    // Shared immutable empty list instance.
    public static final List EMPTY_LIST = Collections.emptyList();
}
