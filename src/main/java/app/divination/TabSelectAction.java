package app.divination;

import app.bazi.ui.BaziTab;
import app.books.reader.ChartInfo;

/**
 * Fires callback with a fixed target chosen by kind. Kinds 0 to 3 pass strings, kind 4 passes
 * ChartInfo.BOOKS, kinds 5 to 7 pass a BaziTab, and anything else passes null.
 */
public final class TabSelectAction implements h3.a_2 {

    public final int kind;
    public final h3.c_2 callback;

    public TabSelectAction(h3.c_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // These keys are sent as plain strings, so receivers must match the exact
                // spelling.
                this.callback.invoke("gua");
                return U2.z_2.a;
            }
            case 1: {
                this.callback.invoke("qimen");
                return U2.z_2.a;
            }
            case 2: {
                this.callback.invoke("liuyao");
                return U2.z_2.a;
            }
            case 3: {
                this.callback.invoke("synastry");
                return U2.z_2.a;
            }
            case 4: {
                ChartInfo chart = ChartInfo.BOOKS;
                this.callback.invoke(chart);
                return U2.z_2.a;
            }
            case 5: {
                BaziTab tab = BaziTab.BIRTH;
                this.callback.invoke(tab);
                return U2.z_2.a;
            }
            case 6: {
                BaziTab tab = BaziTab.CHART;
                this.callback.invoke(tab);
                return U2.z_2.a;
            }
            case 7: {
                BaziTab tab = BaziTab.FINALE;
                this.callback.invoke(tab);
                return U2.z_2.a;
            }
            case 8: {
                // Kind 8 and every higher kind pass null, so the callback must accept null.
                this.callback.invoke(null);
                return U2.z_2.a;
            }
            default: {
                this.callback.invoke(null);
                return U2.z_2.a;
            }
        }
    }
}
