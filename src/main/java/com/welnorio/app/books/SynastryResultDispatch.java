/*
 * Captures a SynastryPan and an int so that one of eight synastry composables can be run again as
 * a function of a composer and change flags. Every target takes the same four arguments in the
 * same order.
 */
package com.welnorio.app.books;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.divination.SynastryPan;

// Restarts the synastry-result module selected by kind.
public final class SynastryResultDispatch implements Function2 {
    /**
     * 0 to 6 select complementModule, synastryCrossColumnsRow, synastryCrossModule,
     * synastryFactorsModule, synastryLuckModule, synastryHero and synastryPanModule; 7 and any
     * other value select patternModule.
     */
    public final int kind;
    public final SynastryPan source;
    public final int index;

    public SynastryResultDispatch(SynastryPan source, int index, int kind) {
        this.kind = kind;
        this.source = source;
        this.index = index;
    }

    @Override public Object invoke(Object composer, Object changedFlags) {
        // All casts and field reads happen once before the switch, so a bad composer or a null
        // changedFlags throws whatever kind is.
        int kind = this.kind;
        Composer composer0 = (Composer) composer;
        int changed = (Integer) changedFlags;
        SynastryPan source = this.source;
        int index = this.index;
        switch (kind) {
            case 0:
                return SynastryResultKt.complementModule(source, index, composer0, changed);
            case 1:
                return SynastryResultKt.synastryCrossColumnsRow(source, index, composer0, changed);
            case 2:
                return SynastryResultKt.synastryCrossModule(source, index, composer0, changed);
            case 3:
                return SynastryResultKt.synastryFactorsModule(source, index, composer0, changed);
            case 4:
                return SynastryResultKt.synastryLuckModule(source, index, composer0, changed);
            case 5:
                return SynastryResultKt.synastryHero(source, index, composer0, changed);
            case 6:
                return SynastryResultKt.synastryPanModule(source, index, composer0, changed);
            default:
                return SynastryResultKt.patternModule(source, index, composer0, changed);
        }
    }
}
