/*
 * Stores one set of chartPanel arguments and replays the call through ChartConverter when invoked
 * with two arguments.
 */
package app.divination;

import app.chart.ChartConverter;

public final class ProgressUpdaterK0 implements h3.e_2 {
    /**
     * Only picks a switch branch; both branches make the same chartPanel call.
     */
    public final int mode;
    public final String title;
    public final GuaMoment categoryState;
    public final X.q_2 modifier;
    public final int flags;
    public final int extraFlags;

    public ProgressUpdaterK0(String str, GuaMoment guaMoment, X.q_2 modifier, int i, int i2, int i3) {
        this.mode = i3;
        this.title = str;
        this.categoryState = guaMoment;
        this.modifier = modifier;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The first argument is cast to L.m_2 and the second unboxed as Integer and
                // dropped; either throws on a wrong type, the Integer also on null.
                L.m_2 composer = (L.m_2) obj;
                ((Integer) obj2).intValue();
                // flags goes on with its low bit set, run through L.d_2.c0; extraFlags is passed
                // unchanged.
                ChartConverter.chartPanel(this.title, this.categoryState, this.modifier, composer, L.d_2.c0(this.flags | 1), this.extraFlags);
                return U2.z_2.a;
            default:
                L.m_2 composer2 = (L.m_2) obj;
                ((Integer) obj2).intValue();
                ChartConverter.chartPanel(this.title, this.categoryState, this.modifier, composer2, L.d_2.c0(this.flags | 1), this.extraFlags);
                return U2.z_2.a;
        }
    }
}
