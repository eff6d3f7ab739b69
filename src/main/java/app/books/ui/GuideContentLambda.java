/*
 * Stores an untyped target, a boolean and two flag ints, and replays one of two composables when
 * invoked. Kind 0 treats target as the calendar form state and calls actionButtons with the
 * defaults mask and the captured flags with bit 0 set; the passed change int is discarded. Any
 * other kind treats target as a no-arg action and returns the result of readerGuideScreenContent,
 * which also receives the passed int.
 */
package app.books.ui;

import com.welnorio.app.books.ReaderGuideKt;
import components.ButtonComponents;
import core.Unit;
import functions.NoArgAction;
import functions.SuspendFunction2;
import runtime.Composables;
import runtime.Composer;

/**
 * 两种可组合内容回调：kind 0 为操作按钮，其余为阅读引导内容。
 */
public final class GuideContentLambda implements SuspendFunction2 {
    public final int kind; public final Object target; public final boolean flag; public final int changed; public final int defaults;

    public GuideContentLambda(Object target, boolean flag, int changed, int defaults, int kind) {
        this.kind = kind; this.target = target; this.flag = flag; this.changed = changed; this.defaults = defaults;
    }

    @Override public Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int flags = this.changed | 1;
                flags = Composables.updateChangedFlags(flags);
                boolean enabled = this.flag;
                int defaultsMask = this.defaults;
                ButtonComponents.actionButtons((CalendarConverterState) this.target, enabled, composer, flags, defaultsMask);
                return Unit.INSTANCE;
            default:
                composer = (Composer) composerObj;
                int changedArg = ((Integer) changedObj).intValue();
                return ReaderGuideKt.readerGuideScreenContent((NoArgAction) this.target, this.flag, this.changed, this.defaults, composer, changedArg);
        }
    }
}
