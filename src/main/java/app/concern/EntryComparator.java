package app.concern;

import java.util.Comparator;

public final class EntryComparator implements Comparator {

    /**
     * Orders by year only. A non-LifeEvent argument throws ClassCastException.
     */
    @Override
    public final int compare(Object first, Object second) {
        return R3.l_2.C(((LifeEvent)first).year, ((LifeEvent)second).year);
    }
}
