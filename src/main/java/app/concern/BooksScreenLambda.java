/*
 * Restart callback that redraws one of two rows from the same stored title, trailing text, action
 * and flags, choosing the row by $r8$classId.
 */
package app.concern;

import L.Composer;
import U2.Unit;
import app.account2.AbstractValueDecoder;
import com.welnorio.app.books.BooksScreenKt;
import h3.Function0;
import h3.Function2;

public final class BooksScreenLambda implements Function2 {
    public final int $r8$classId;
    public final Function0 $action;
    public final int $$changed;
    public final int $$default;
    public final String $title;
    public final String $trailing;

    /**
     * The last argument is the class id, not a flag; $$changed and $$default come before it.
     */
    public BooksScreenLambda(String str, String str2, Function0 noArgAction, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$title = str;
        this.$trailing = str2;
        this.$action = noArgAction;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        int i2 = this.$$changed;
        Function0 noArgAction = this.$action;
        String str = this.$trailing;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Number) obj2).intValue();
                String str2 = this.$title;
                // $$changed gets bit 0 set before it reaches L.d_2.updateChangedFlags, so 4 goes
                // in as 5.
                AbstractValueDecoder.NavigationRow(str2, str, noArgAction, L.d_2.updateChangedFlags(i2 | 1), composer, this.$$default);
                return Unit.INSTANCE;
            default:
                int intValue = ((Number) obj2).intValue();
                int i3 = this.$$default;
                String str3 = this.$title;
                // Unlike id 0, this path passes $$changed unmodified along with the unboxed int,
                // and returns whatever invokeLifeEventsRow returns.
                return BooksScreenKt.invokeLifeEventsRow(str3, str, noArgAction, i2, i3, composer, intValue);
        }
    }
}
