/*
 * Holds two objects and two ints, and on invoke forwards them to one of eleven functions that take
 * the Composer, chosen by the mode fixed at construction, casting each object to that function's
 * types. The three constructors differ only in how their arguments land in $value, $extra, $flags
 * and $mask, so a caller's constructor must store objects of the types its mode's case will cast.
 * Modes 0 to 2 pass a flags word derived through L.d_2.c0 and return U2.z_2.a; every later mode
 * forwards the caller's integer unchanged and returns whatever its target returns.
 */
package app.ask;

import com.welnorio.app.books.AtlasGroup;
import com.welnorio.app.books.BookClosingFollowupsKt;
import com.welnorio.app.books.BooksScreenKt;
import com.welnorio.app.books.DevAnnualBookPreviewKt;
import com.welnorio.app.books.PersonalBookArchiveKt;
import com.welnorio.app.books.PersonalBookChapterMap;
import com.welnorio.app.books.PersonalBookFiguresKt;
import com.welnorio.app.books.ProfileChartLoaderKt;
import com.welnorio.app.books.ZiweiBoardKt;
import com.welnorio.app.books.ZiweiChart;

import java.util.List;

public final class MixedContentRestart implements h3.e_2 {
    /**
     * Selects the branch in invoke; any value above 9, or negative, reaches the default branch.
     */
    public final /* synthetic */ int $$arg0;
    /**
     * $value and $extra have no fixed type; each case casts them, so a mismatch throws
     * ClassCastException only when invoke runs, not when the object is built.
     */
    public final /* synthetic */ Object $value;
    public final /* synthetic */ Object $extra;
    public final /* synthetic */ int $flags;
    public final /* synthetic */ int $mask;

    public /* synthetic */ MixedContentRestart(int flags, int mask, int mode, Object data, Object extra) {
        this.$$arg0 = mode;
        this.$value = data;
        this.$extra = extra;
        this.$flags = flags;
        this.$mask = mask;
    }

    /**
     * Fixes mode 3, storing the list in $value and the h3.c_2 in $extra, which is exactly what
     * case 3 casts them to.
     */
    public MixedContentRestart(int flags, int mask, h3.c_2 value, List items) {
        this.$$arg0 = 3;
        this.$value = items;
        this.$flags = flags;
        this.$extra = value;
        this.$mask = mask;
    }

    /**
     * The U2.e_2 argument lands in $extra, the slot every case reads as its second object.
     */
    public MixedContentRestart(int flags, Object value, U2.e_2 callback, int mask, int mode) {
        this.$$arg0 = mode;
        this.$flags = flags;
        this.$value = value;
        this.$extra = callback;
        this.$mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        int flags2;
        Object result;
        switch (this.$$arg0) {
            case 0:
                {
                    // In modes 0 and 1 the integer is only checked: the cast throws
                    // ClassCastException for a non-Integer and getClass throws
                    // NullPointerException for null.
                    L.m_2 currentComposer = (L.m_2) composer;
                    ((Integer) integer).getClass();
                    flags2 = L.d_2.c0(this.$flags | 1);
                    app.theme2.TextStyle style = (app.theme2.TextStyle) this.$extra;
                    int mask = this.$mask;
                    app.common.ButtonComponents.JsonValueText((kotlinx.serialization.json.b_2) this.$value, style, currentComposer, flags2, mask);
                    result = U2.z_2.a;
                    break;
                }
            case 1:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    ((Integer) integer).getClass();
                    flags2 = L.d_2.c0(this.$flags | 1);
                    X.q_2 modifier = (X.q_2) this.$extra;
                    int mask = this.$mask;
                    app.theme2.BookIconsKt.AnimatedPanel((Long) this.$value, modifier, currentComposer, flags2, mask);
                    result = U2.z_2.a;
                    break;
                }
            case 2:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    ((Integer) integer).intValue();
                    // Mode 2 swaps the roles of the two ints: $mask goes through L.d_2.c0 and
                    // $flags is passed on as a plain argument.
                    flags2 = L.d_2.c0(this.$mask | 1);
                    int flags = this.$flags;
                    app.account2.AbstractValueDecoder.ActionPair((h3.a_2) this.$value, (h3.a_2) this.$extra, flags, currentComposer, flags2);
                    result = U2.z_2.a;
                    break;
                }
            case 3:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    // From mode 3 on, the incoming integer is forwarded as is and no flags word is
                    // derived here; $flags and $mask also pass through unchanged.
                    int changed = ((Integer) integer).intValue();
                    h3.c_2 value = (h3.c_2) this.$extra;
                    int mask = this.$mask;
                    // The list, $flags and the h3.c_2 callback go in that order, with $mask placed
                    // just before the composer.
                    result = BookClosingFollowupsKt.renderFollowupSelectionRow((List) this.$value, this.$flags, value, mask, currentComposer, changed);
                    break;
                }
            case 4:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    int changed = ((Integer) integer).intValue();
                    h3.f_2 callback = (h3.f_2) this.$extra;
                    int mask = this.$mask;
                    result = BooksScreenKt.invokeShelfGrid(this.$flags, (List) this.$value, callback, mask, currentComposer, changed);
                    break;
                }
            case 5:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    int changed = ((Integer) integer).intValue();
                    int flags = this.$flags;
                    int mask = this.$mask;
                    result = DevAnnualBookPreviewKt.invokeDevAnnualBookV12Preview((U2.o_2) this.$value, (String) this.$extra, flags, mask, currentComposer, changed);
                    break;
                }
            case 6:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    int changed = ((Integer) integer).intValue();
                    int flags = this.$flags;
                    int mask = this.$mask;
                    result = PersonalBookArchiveKt.groupIntro((AtlasGroup) this.$value, (X.q_2) this.$extra, flags, mask, currentComposer, changed);
                    break;
                }
            case 7:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    int changed = ((Integer) integer).intValue();
                    int flags = this.$flags;
                    int mask = this.$mask;
                    result = PersonalBookFiguresKt.figureCaptionBlock((PersonalBookChapterMap.Visual) this.$value, (X.q_2) this.$extra, flags, mask, currentComposer, changed);
                    break;
                }
            case 8:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    int changed = ((Integer) integer).intValue();
                    h3.a_2 action = (h3.a_2) this.$extra;
                    int mask = this.$mask;
                    // $value must be an Integer or null here, and $flags is the first argument of
                    // the call.
                    result = ProfileChartLoaderKt.ShowPersonalBookUnlockCard(this.$flags, (Integer) this.$value, action, mask, currentComposer, changed);
                    break;
                }
            case 9:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    int changed = ((Integer) integer).intValue();
                    int flags = this.$flags;
                    int mask = this.$mask;
                    result = ZiweiBoardKt.boardViewAt((ZiweiChart) this.$value, (X.q_2) this.$extra, flags, mask, currentComposer, changed);
                    break;
                }
            default:
                {
                    L.m_2 currentComposer = (L.m_2) composer;
                    int changed = ((Integer) integer).intValue();
                    int flags = this.$flags;
                    int mask = this.$mask;
                    // The default branch expects an X.q_2 in $value and an h3.e_2 in $extra.
                    result = ZiweiBoardKt.gridAt((X.q_2) this.$value, (h3.e_2) this.$extra, flags, mask, currentComposer, changed);
                    break;
                }
        }
        return result;
    }
}
