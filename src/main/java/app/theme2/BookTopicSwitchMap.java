/*
 * Builds, once at class load, a table from BookTopic ordinal to a switch case number from 1 to 5.
 */
package app.theme2;

import com.welnorio.app.books.BookTopic;

/** Maps BookTopic ordinals to switch case indices. */
public abstract class BookTopicSwitchMap {

    public static final int[] $SwitchMap$com$welnorio$app$books$BookTopic;

    static {
        // Sized to every constant, so topics not listed below keep 0, and a listed constant
        // missing at run time is skipped by its NoSuchFieldError catch, also leaving 0.
        int[] map = new int[BookTopic.values().length];
        try {
            map[BookTopic.RELATIONSHIPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BookTopic.WORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BookTopic.MONEY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[BookTopic.STUDY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[BookTopic.PERSONAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$welnorio$app$books$BookTopic = map;
    }
}
