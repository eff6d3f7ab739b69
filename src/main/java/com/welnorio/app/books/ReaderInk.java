/*
 * Provides reader ink colors as long values, mostly read from fields of N2.T_2.a(composer). The
 * $changed argument is not read by any getter.
 */
package com.welnorio.app.books;

import e0.O_2;

/** 阅读器墨色色板。 */
public final class ReaderInk {
    public static final int $stable = 0;

    public static final ReaderInk INSTANCE = new ReaderInk();

    private ReaderInk() {}

    public final long getStone(L.m_2 composer, int $changed) {
        return N2.T_2.a(composer).f;
    }

    public final long getFaint(L.m_2 composer, int $changed) {
        // Faint is the stone color, field f, passed through e0.v_2.b together with 0.38F.
        return e0.v_2.b(0.38F, N2.T_2.a(composer).f);
    }

    public final long getOlive(L.m_2 composer, int $changed) {
        return N2.T_2.a(composer).g;
    }

    public final long getSeal(L.m_2 composer, int $changed) {
        return N2.T_2.a(composer).m;
    }

    public final long getDayColumn(L.m_2 composer, int $changed) {
        // When N2.e_2.b(composer) is true, the day column uses field c, the same value getWarmSand
        // returns. Otherwise it uses a fixed color built by O_2.d from a constant.
        return N2.e_2.b(composer) ? N2.T_2.a(composer).c : O_2.d(4294045675L);
    }

    public final long getWarmSand(L.m_2 composer, int $changed) {
        return N2.T_2.a(composer).c;
    }
}
