/*
 * Holds the inputs for rendering a set of threads and, when invoked with a composer as the first
 * argument, draws them as a list for kind 0 or as a grid for any other kind. Both branches pass
 * the same value, price, list and callbacks, and the second argument is ignored.
 */
package app.ask;

import java.util.List;

import app.encoding.ReadingUtils;

public final class ChapterActionAdapter implements h3.e_2 {
    public final int kind;
    public final String $value;
    public final String $price;
    public final List $this_renderThreads;
    public final h3.e_2 $onSelect;
    public final h3.a_2 $onAction;
    public final int $$changed;

    /**
     * Kind is the last parameter, and in both branches the stored changed flags get bit 0 set
     * before the render call.
     */
    public ChapterActionAdapter(String value, String price, List list, h3.e_2 onSelect, h3.a_2 onAction, int changed, int kind) {
        this.kind = kind;
        this.$value = value;
        this.$price = price;
        this.$this_renderThreads = list;
        this.$onSelect = onSelect;
        this.$onAction = onAction;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) obj;
                ReadingUtils.renderThreadList(this.$value, this.$price, this.$this_renderThreads, this.$onSelect, this.$onAction, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            }
            default: {
                L.m_2 composer = (L.m_2) obj;
                ReadingUtils.renderThreadGrid(this.$value, this.$price, this.$this_renderThreads, this.$onSelect, this.$onAction, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            }
        }
    }
}
