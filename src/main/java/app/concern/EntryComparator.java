/*
 * Orders LifeEvent objects by ascending year; any other type throws ClassCastException on compare.
 */
package app.concern;

import java.util.Comparator;

public final class EntryComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.compare(((LifeEvent)first).getYear(), ((LifeEvent)second).getYear());
    }
}
