/*
 * Runs one of three actions by launching a coroutine on a stored scope through s3.w_2.s: kind 0
 * starts ReadingSettingsCoroutine, kind 1 scrolls to an offset and kind 2 starts QuestionAction.
 * The fields are shared across kinds and hold different values depending on which constructor ran.
 * invoke therefore casts $vm and $value back to the types that constructor stored.
 */
package app.ask;

import java.util.TimeZone;

import questions.ConcernOwner;
import questions.QuestionAction;
import screens.ReadingScreens;
import screens.ScrollToOffset;
import app.account.AccountViewModel;

public final class LaunchAction implements h3.a_2 {
    public final int kind;
    public final Object $vm;
    public final s3.v_2 $wins;
    public final Object $value;
    public final boolean $title;

    /**
     * Kind 1: $vm holds the scroll state and $value the offset state.
     */
    public LaunchAction(m.E0_2 scrollState, s3.v_2 coroutineScope, L.d0_2 offsetState, boolean title) {
        this.kind = 1;
        this.$vm = scrollState;
        this.$wins = coroutineScope;
        this.$value = offsetState;
        this.$title = title;
    }

    public LaunchAction(s3.v_2 coroutineScope, BookmarkEntry bookmarkEntry, boolean title, AccountViewModel readingViewModel) {
        this.kind = 0;
        this.$wins = coroutineScope;
        this.$vm = bookmarkEntry;
        this.$title = title;
        this.$value = readingViewModel;
    }

    /**
     * Kind 2 stores an x3.d_2 in the s3.v_2 field, so x3.d_2 must be assignable to s3.v_2, and
     * invoke casts it back before launching.
     */
    public LaunchAction(x3.d_2 coroutineScope, boolean title, ConcernOwner owner, AccountViewModel readingViewModel) {
        this.kind = 2;
        this.$wins = coroutineScope;
        this.$title = title;
        this.$vm = owner;
        this.$value = readingViewModel;
    }

    @Override
    public final Object invoke() {
        U2.z_2 unit = U2.z_2.a;
        s3.v_2 scope = this.$wins;
        boolean title = this.$title;
        Object value = this.$value;
        Object vm = this.$vm;
        switch (this.kind) {
            case 0:
                s3.w_2.s(scope, null, 0, new ReadingSettingsCoroutine((BookmarkEntry) vm, title, (AccountViewModel) value, null), 3);
                return unit;
            case 1: {
                m.E0_2 scrollState = (m.E0_2) vm;
                float offset = scrollState.a.h();
                TimeZone timeZone = ReadingScreens.shanghaiZone;
                // Adds the current scroll value to the offset and truncates toward zero. For
                // example, 120.5 plus -200 gives -79.5, which the cast turns into -79 and the next
                // line raises to 0.
                int target = (int) (((L.k0_2) (L.d0_2) value).h() + offset);
                // never scroll to a negative position
                int clamped = target < 0 ? 0 : target;
                s3.w_2.s(scope, null, 0, new ScrollToOffset(title, scrollState, clamped, null), 3);
                return unit;
            }
            default: {
                QuestionAction action = new QuestionAction(title, (ConcernOwner) vm, (AccountViewModel) value, null);
                s3.w_2.s((x3.d_2) scope, null, 0, action, 3);
                return unit;
            }
        }
    }
}
