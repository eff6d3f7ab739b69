/*
 * Holds the arguments of an annual follow-up page call so the call can be run again later as a
 * two-argument function of a Composer and an Integer of change flags. The kind fixed at
 * construction picks which of two AnnualBookReaderKt functions receives the seven captured values
 * plus those two arguments.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restarts an annual follow-up page composable selected by kind.
public final class AnnualBookReaderDispatch implements Function2 {
    /**
     * Only 0 selects rerunAnnualFollowupPageOnChange; every other value, negative ones included,
     * falls to the default branch.
     */
    public final int kind;
    public final AnnualBook book;
    public final AnnualFollowupTopic topic;
    public final String label;
    public final Function1 first;
    public final Function1 second;
    public final Function1 third;
    public final int position;

    /**
     * kind is the last parameter but the first field assigned; the other arguments land in fields
     * of the same name.
     */
    public AnnualBookReaderDispatch(AnnualBook book, AnnualFollowupTopic topic, String label, Function1 first, Function1 second, Function1 third, int position, int kind) {
        this.kind = kind;
        this.book = book;
        this.topic = topic;
        this.label = label;
        this.first = first;
        this.second = second;
        this.third = third;
        this.position = position;
    }

    /**
     * changedFlags is unboxed to int, so null throws NullPointerException and a non-Integer throws
     * ClassCastException before either target runs.
     */
    @Override public Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0: {
                Composer composer0 = (Composer) composer;
                int changed = (Integer) changedFlags;
                Function1 third = this.third;
                int position = this.position;
                return AnnualBookReaderKt.rerunAnnualFollowupPageOnChange(this.book, this.topic, this.label, this.first, this.second, third, position, composer0, changed);
            }
            default: {
                Composer composer0 = (Composer) composer;
                int changed = (Integer) changedFlags;
                Function1 third = this.third;
                int position = this.position;
                return AnnualBookReaderKt.rerunAnnualFollowupPage(this.book, this.topic, this.label, this.first, this.second, third, position, composer0, changed);
            }
        }
    }
}
