/*
 * invoke casts its first argument to the composer, unboxes the second only as a Number check, and
 * redraws ReadingStatsScreen from the three stored values and the changed flags. Nothing is kept
 * between calls.
 */
package app.concern;

import L.Composer;
import U2.Unit;
import app.account.AccountViewModel;
import app.account2.AbstractValueDecoder;
import h3.Function1;
import h3.Function2;

/**
 * Restart callback for ReadingStatsScreen. Every classId, from 0 to 8 and beyond, runs the same
 * call, so the id only distinguishes instances. $onTapFace holds the AccountViewModel, $modifier a
 * Function2 and $content a Function1, and they are passed in that order.
 */
public final class ShelfLambda implements Function2 {
    /**
     * This field is read only to pick a switch branch; it is set from the last constructor
     * argument.
     */
    public final int $r8$classId;
    /**
     * The field is final, so each call forwards the same mask; for example, 8 is always sent as 9
     * once bit 0 is set.
     */
    public final int $$changed;
    public final Function1 $content;
    public final Function2 $modifier;
    public final AccountViewModel $onTapFace;

    /**
     * The first int goes to $$changed and the second fixes the class id; swapping them would send
     * the id as flags.
     */
    public ShelfLambda(AccountViewModel readingViewModel, Function2 function2, Function1 function1, int i, int i2) {
        this.$r8$classId = i2;
        this.$onTapFace = readingViewModel;
        this.$modifier = function2;
        this.$content = function1;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // All branches share the same body, so adding or changing one case on its own would make
        // instances with that id diverge from the rest.
        switch (i) {
            case 0:
                AccountViewModel readingViewModel = this.$onTapFace;
                Function2 function2 = this.$modifier;
                Function1 function1 = this.$content;
                // updateChangedFlags receives $$changed | 1, so a stored 0 goes in as 1 and a
                // stored 5 stays 5.
                AbstractValueDecoder.ReadingStatsScreen(readingViewModel, function2, function1, composer, L.d_2.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                AccountViewModel readingViewModel2 = this.$onTapFace;
                Function2 function22 = this.$modifier;
                Function1 function12 = this.$content;
                AbstractValueDecoder.ReadingStatsScreen(readingViewModel2, function22, function12, composer, L.d_2.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 2:
                AccountViewModel readingViewModel3 = this.$onTapFace;
                Function2 function23 = this.$modifier;
                Function1 function13 = this.$content;
                AbstractValueDecoder.ReadingStatsScreen(readingViewModel3, function23, function13, composer, L.d_2.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 3:
                AccountViewModel readingViewModel4 = this.$onTapFace;
                Function2 function24 = this.$modifier;
                Function1 function14 = this.$content;
                AbstractValueDecoder.ReadingStatsScreen(readingViewModel4, function24, function14, composer, L.d_2.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 4:
                AccountViewModel readingViewModel5 = this.$onTapFace;
                Function2 function25 = this.$modifier;
                Function1 function15 = this.$content;
                AbstractValueDecoder.ReadingStatsScreen(readingViewModel5, function25, function15, composer, L.d_2.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 5:
                AccountViewModel readingViewModel6 = this.$onTapFace;
                Function2 function26 = this.$modifier;
                Function1 function16 = this.$content;
                AbstractValueDecoder.ReadingStatsScreen(readingViewModel6, function26, function16, composer, L.d_2.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 6:
                AccountViewModel readingViewModel7 = this.$onTapFace;
                Function2 function27 = this.$modifier;
                Function1 function17 = this.$content;
                AbstractValueDecoder.ReadingStatsScreen(readingViewModel7, function27, function17, composer, L.d_2.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 7:
                AccountViewModel readingViewModel8 = this.$onTapFace;
                Function2 function28 = this.$modifier;
                Function1 function18 = this.$content;
                AbstractValueDecoder.ReadingStatsScreen(readingViewModel8, function28, function18, composer, L.d_2.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            // Any id above 7 and any negative id reach this branch, which makes the same call as
            // the numbered cases.
            default:
                AccountViewModel readingViewModel9 = this.$onTapFace;
                Function2 function29 = this.$modifier;
                Function1 function19 = this.$content;
                // Unit is returned whatever ReadingStatsScreen does, so the callback's own result
                // carries nothing.
                AbstractValueDecoder.ReadingStatsScreen(readingViewModel9, function29, function19, composer, L.d_2.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
