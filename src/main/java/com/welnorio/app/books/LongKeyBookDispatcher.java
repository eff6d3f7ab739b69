/*
 * Captures a long and, when called with one argument cast to g0.e_2, passes the long and that
 * argument to one of four static functions. Variants 0 to 2 pick targets in
 * SynastryResultKt$SynastryCrossModule$1, AnnualBookEventsPagesKt and PersonalBookArchiveKt. Every
 * other value goes to SynastryResultKt.dottedRuleCanvas.
 */
package com.welnorio.app.books;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class LongKeyBookDispatcher implements h3.c_2 {
    public final int variant;
    public final long key;

    /**
     * Unlike most sibling classes, variant is the first constructor argument here. The long is
     * passed first to every target.
     */
    public LongKeyBookDispatcher(int variant, long key) {
        this.variant = variant;
        this.key = key;
    }


    @Override
    public Object invoke(Object receiver) {
        switch (variant) {
            case 0: {
                g0.e_2 instance = (g0.e_2) receiver;
                // Case 0 calls a static method on SynastryResultKt$SynastryCrossModule$1, not on
                // SynastryResultKt, which is where the default case goes.
                return SynastryResultKt$SynastryCrossModule$1.drawDashedDivider(this.key, instance);
            }
            case 1: {
                g0.e_2 instance = (g0.e_2) receiver;
                return AnnualBookEventsPagesKt.drawYearCellBehind(this.key, instance);
            }
            case 2: {
                g0.e_2 instance = (g0.e_2) receiver;
                return PersonalBookArchiveKt.pillarGridBackground(this.key, instance);
            }
            default: {
                g0.e_2 instance = (g0.e_2) receiver;
                return SynastryResultKt.dottedRuleCanvas(this.key, instance);
            }
        }
    }
}
