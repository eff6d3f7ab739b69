/*
 * Bundles the arguments of one of three composables so the runtime can call them again as a
 * two-argument body: a reading-progress card, a top bar with a back action, or a bookshelf cover.
 * Each constructor fixes kind and fills shared Object-typed slots, and invoke casts each slot back
 * to the type its branch expects. Kinds 0 and 1 discard the passed change int and send the
 * captured flags with bit 0 set. Kind 2 hands everything to invokeBookShelfCover, including the
 * passed int, and returns whatever that call returns.
 */
package app.books.ui;

import com.welnorio.app.books.BookShelfCoverKt;
import com.welnorio.app.books.BookShelfCoverStyle;
import composition.ComposableLambdaImpl;
import core.Unit;
import app.account2.AbstractValueDecoder;
import functions.NoArgAction;
import functions.SuspendFunction2;
import app.encoding.ReadingUtils;
import runtime.Composer;
import runtime.Composables;
import ui.Modifier2;

/**
 * BookShelfCoverLambda —— 三种可组合内容回调：阅读进度卡、带返回按钮的顶栏、书架封面。
 */
public final class BookShelfCoverLambda implements SuspendFunction2 {
    /**
     * Slots change meaning by kind. style holds the progress value in kind 0, the extra action in
     * kind 1 and the cover style in kind 2. action is a no-arg action in kinds 0 and 1 but a
     * String in kind 2. changed1 is forwarded as each callee's last int.
     */
    public final Object style; public final boolean flag; public final String label; public final Object action; public final Object settings; public final int changed; public final int changed1; public final int kind;

    // kind 0: ReadingProgressCard
    public BookShelfCoverLambda(BookGenerationProgress style, boolean flag, String label, NoArgAction action, Modifier2 settings, int changed, int changed1) {
        super();
        this.kind = 0;
        this.style = style;
        this.flag = flag;
        this.label = label;
        this.action = action;
        this.settings = settings;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override public Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int flags = this.changed | 1;
                flags = Composables.updateChangedFlags(flags);
                // These casts hold only for objects built by the kind 0 constructor; a slot filled
                // for another kind would throw ClassCastException here.
                final BookGenerationProgress genProgress = (BookGenerationProgress) this.style;
                final Modifier2 modifier = (Modifier2) this.settings;
                final int defaultsMask = this.changed1;
                ReadingUtils.ReadingProgressCard(genProgress, this.flag, this.label, (NoArgAction) this.action, modifier, composer, flags, defaultsMask);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                int flags = this.changed | 1;
                flags = Composables.updateChangedFlags(flags);
                final String title = this.label;
                final NoArgAction onBack = (NoArgAction) this.action;
                // In this branch the style slot carries the second no-arg action, as stored by the
                // kind 1 constructor.
                final NoArgAction extraAction = (NoArgAction) this.style;
                final int defaultsMask = this.changed1;
                AbstractValueDecoder.BackTopBar(title, onBack, this.flag, extraAction, (ComposableLambdaImpl) this.settings, composer, flags, defaultsMask);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                int changedArg = ((Integer) changedObj).intValue();
                // Unlike the other branches, no bit is set here: the raw captured ints and the
                // passed change int go through untouched.
                return BookShelfCoverKt.invokeBookShelfCover((BookShelfCoverStyle) this.style, this.label, (String) this.action, this.flag, (Modifier2) this.settings, this.changed, this.changed1, composer, changedArg);
            }
        }
    }

    // kind 1: BackTopBar
    public BookShelfCoverLambda(String label, NoArgAction action, boolean flag, NoArgAction style, ComposableLambdaImpl settings, int changed, int changed1) {
        super();
        this.kind = 1;
        this.label = label;
        this.action = action;
        this.flag = flag;
        this.style = style;
        this.settings = settings;
        this.changed = changed;
        this.changed1 = changed1;
    }

    // kind 2: 书架封面
    public BookShelfCoverLambda(BookShelfCoverStyle style, String label, String action, boolean flag, Modifier2 settings, int changed, int changed1) {
        super();
        this.kind = 2;
        this.style = style;
        this.label = label;
        this.action = action;
        this.flag = flag;
        this.settings = settings;
        this.changed = changed;
        this.changed1 = changed1;
    }
}
