/*
 * Stores the arguments of one of three composable calls and replays them when invoked; the first
 * constructor always fixes mode 1 and takes an X.q_2, while the second takes the mode explicitly.
 */
package app.theme2;

import com.welnorio.app.books.PersonalBookArchiveKt;
import com.welnorio.app.books.SynastryResultKt;

/**
 * `mode` selects which composable `invoke` calls:
 *   0 — ChartConverter.drawChart,
 *   1 — SynastryResultKt.drawHairline,
 *   otherwise — PersonalBookArchiveKt.archiveLabel.
 */
public final class ArchiveLambda implements h3.e_2 {

    public final int mode;

    public final long seed;
    public final Object archive;
    public final int changedBits;
    public final int extraBits;

    public ArchiveLambda(long seed, X.q_2 archive, int changedBits, int extraBits) {
        this.mode = 1;
        this.seed = seed;
        this.archive = archive;
        this.changedBits = changedBits;
        this.extraBits = extraBits;
    }

    public ArchiveLambda(Object archive, long seed, int changedBits, int extraBits, int mode) {
        this.mode = mode;
        this.archive = archive;
        this.seed = seed;
        this.changedBits = changedBits;
        this.extraBits = extraBits;
    }

    /**
     * Mode 0 ignores i, sets bit 0 of changedBits before L.d_2.c0 and returns U2.z_2.a; the other
     * modes pass changedBits unchanged, need i to be an Integer, and return whatever their callee
     * returns.
     */
    @Override
    public final Object invoke(Object c, Object i) {
        switch (this.mode) {
            case 0: {
                int changed = L.d_2.c0(this.changedBits | 1);
                long seed = this.seed;
                int extraBits = this.extraBits;
                charts.ChartConverter.drawChart(seed, (X.q_2) archive, (L.m_2) c, changed, extraBits);
                return U2.z_2.a;
            }
            case 1: {
                return SynastryResultKt.drawHairline(this.seed, (X.q_2) archive, this.changedBits, this.extraBits, (L.m_2) c, ((Integer) i).intValue());
            }
            default: {
                // archive must hold a String here, while modes 0 and 1 need an X.q_2; a mismatch
                // fails with ClassCastException.
                return PersonalBookArchiveKt.archiveLabel((String) archive, this.seed, this.changedBits, this.extraBits, (L.m_2) c, ((Integer) i).intValue());
            }
        }
    }
}
