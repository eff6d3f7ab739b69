/*
 * Holds the arguments for one of three composable calls and replays them when invoked as a
 * Function2 with a Composer and an Integer. Each constructor fixes kind to 0, 1 or 2 and stores
 * its arguments in shared Object fields whose meaning depends on kind. invoke casts those fields
 * back to the types that same constructor took. Kind 0 draws CastRitual, kind 1 returns the result
 * of BooksScreenKt.savedRow, and kind 2 returns the result of periodicQuoteOverlays.
 */
package app.divination;

import L.Composer;
import U2.Pair;
import U2.Unit;
import com.welnorio.app.books.BookShelfMenuActions;
import com.welnorio.app.books.BooksScreenKt;
import com.welnorio.app.books.PeriodicQuoteHost;
import com.welnorio.app.books.PeriodicQuoteViewsKt;
import com.welnorio.app.books.Reading;
import h3.Function0;
import h3.Function1;
import h3.Function2;

import java.util.List;

public final class BookShelfMenuAction implements Function2 {
    /**
     * For kind 1 this holds a BookShelfMenuActions, for kind 0 a Function0, and for kind 2 a
     * String. The other Object fields also change type with kind, so a new kind must keep its
     * constructor and its cast in step.
     */
    public final Object actions;
    public final String author;
    public final Object callback;
    public final boolean enabled;
    public final int flags;
    public final Object items;
    public final int kind;
    public final Object reading;
    public final String title;

    public BookShelfMenuAction(final Reading reading, final String title, final String author, final List items, final boolean enabled, final Function1 callback, final BookShelfMenuActions actions, final int flags) {
        this.kind = 1;
        this.reading = reading;
        this.title = title;
        this.author = author;
        this.items = items;
        this.enabled = enabled;
        this.callback = callback;
        this.actions = actions;
        this.flags = flags;
    }

    public BookShelfMenuAction(final String title, final String author, final Pair reading, final List items, final Board callback, final boolean enabled, final Function0 actions, final int flags) {
        this.kind = 0;
        this.title = title;
        this.author = author;
        this.reading = reading;
        this.items = items;
        this.callback = callback;
        this.enabled = enabled;
        this.actions = actions;
        this.flags = flags;
    }

    /**
     * In kind 2, items holds the PeriodicQuoteHost and actions holds a plain String.
     */
    public BookShelfMenuAction(final r.s_2 reading, final PeriodicQuoteHost items, final boolean enabled, final String title, final String author, final Function1 callback, final String actions, final int flags) {
        this.kind = 2;
        this.reading = reading;
        this.items = items;
        this.enabled = enabled;
        this.title = title;
        this.author = author;
        this.callback = callback;
        this.actions = actions;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer) o;
                ((Integer) o2).intValue();
                CastRitualKt.CastRitual(this.title, this.author, (Pair) this.reading, (List) this.items, (Board) this.callback, this.enabled, (Function0) this.actions, composer, L.d_2.c0(this.flags | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer) o;
                // Unlike kind 0, the Integer is unboxed and passed on unchanged, and flags go
                // through without bit 0 added. savedRow's return value becomes this call's result.
                final int intValue = (Integer) o2;
                return BooksScreenKt.savedRow((Reading) this.reading, this.title, this.author, (List) this.items, this.enabled, (Function1) this.callback, (BookShelfMenuActions) this.actions, this.flags, composer2, intValue);
            }
            default: {
                final Composer composer3 = (Composer) o;
                final int intValue2 = (Integer) o2;
                return PeriodicQuoteViewsKt.periodicQuoteOverlays((r.s_2) this.reading, (PeriodicQuoteHost) this.items, this.enabled, this.title, this.author, (Function1) this.callback, (String) this.actions, this.flags, composer3, intValue2);
            }
        }
    }
}
