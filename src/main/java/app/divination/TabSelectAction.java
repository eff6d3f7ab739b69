/*
 * Click action that reports one fixed target to a callback. Because the Function1 is unchecked,
 * one class serves string keys, a MainTab and BaziTab values. The callback must accept whatever
 * type its kind passes, including null.
 */
package app.divination;

import app.bazi.ui.BaziTab;
import app.books.reader.MainTab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Fires callback with a fixed target chosen by kind. Kinds 0 to 3 pass strings, kind 4 passes
 * MainTab.BOOKS, kinds 5 to 7 pass a BaziTab, and anything else passes null.
 */
public final class TabSelectAction implements Function0 {

    /**
     * Values 8 and above, and negative values, all pass null.
     */
    public final int kind;
    public final Function1 callback;

    public TabSelectAction(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 to 3 pass plain string literals, so a listener must compare against
                // exactly these spellings.
                this.callback.invoke("gua");
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke("qimen");
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke("liuyao");
                return Unit.INSTANCE;
            }
            case 3: {
                this.callback.invoke("synastry");
                return Unit.INSTANCE;
            }
            case 4: {
                // The raw Function1 lets a listener expecting another type receive this MainTab,
                // and the error shows only when the listener casts it.
                MainTab chart = MainTab.BOOKS;
                this.callback.invoke(chart);
                return Unit.INSTANCE;
            }
            case 5: {
                // Kinds 5 to 7 differ only in which BaziTab constant they pass.
                BaziTab tab = BaziTab.BIRTH;
                this.callback.invoke(tab);
                return Unit.INSTANCE;
            }
            case 6: {
                BaziTab tab = BaziTab.CHART;
                this.callback.invoke(tab);
                return Unit.INSTANCE;
            }
            case 7: {
                BaziTab tab = BaziTab.FINALE;
                this.callback.invoke(tab);
                return Unit.INSTANCE;
            }
            case 8: {
                // Kind 8 and the default are identical: both pass null, so the callback has to
                // accept null.
                this.callback.invoke(null);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(null);
                return Unit.INSTANCE;
            }
        }
    }
}
