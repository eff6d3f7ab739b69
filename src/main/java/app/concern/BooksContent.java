/*
 * Builds a button whose click action is a DeferredAction kept in the composer's remembered slot,
 * and whose content comes from an ItemLambda over the palette. invoke may first skip the whole
 * body. Otherwise it opens a replace group, decides whether to rebuild the stored action from the
 * captured values, closes the group, and then emits ButtonComponents.Button with that action.
 */
package app.concern;

import L.Composer;
import L.ComposerImpl;
import L.MutableState;
import U2.Unit;
import app.account.AccountViewModel;
import app.ask.DeferredAction;
import app.ask.ItemLambda;
import app.components.ButtonComponents;
import app.net.ConcernProgress;
import app.theme2.InkPalette;
import h3.Function0;
import h3.Function2;

public final class BooksContent implements Function2 {
    public final MutableState $selected;
    public final MutableState $sortOrder;
    public final String $query;
    public final x3.d_2 $repository;
    public final AccountViewModel $navigator;
    public final ConcernProgress $onBookClick;
    public final InkPalette $host;
    public final MutableState $filter;

    public BooksContent(x3.d_2 scope, PageDataSource pageDataSource, AccountViewModel readingViewModel, String str, ConcernProgress concernProgress, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, InkPalette inkPalette) {
        this.$repository = scope;
        this.$navigator = readingViewModel;
        this.$query = str;
        this.$onBookClick = concernProgress;
        this.$selected = mutableState;
        this.$sortOrder = mutableState2;
        this.$filter = mutableState3;
        this.$host = inkPalette;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        // The body may be skipped only when the low two bits of the flag equal 2 and the composer
        // also reports skipping; for example 6 & 3 = 2 allows a skip, while 7 & 3 = 3 always runs
        // the body.
        if ((num.intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        // This group must be closed by end(false) before Button is emitted, so the remembered slot
        // read below stays inside it.
        composerImpl2.startReplaceGroup(942788027);
        // the remembered click action is rebuilt whenever a captured value changes
        boolean changed = composerImpl2.changedInstance(this.$repository) | composerImpl2.changedInstance(null) | composerImpl2.changedInstance(this.$navigator) | composerImpl2.changed(this.$query) | composerImpl2.changed(this.$onBookClick);
        Object rememberedValue = composerImpl2.rememberedValue();
        if (changed || rememberedValue == L.l_2.a) {
            // The three MutableState holders are not in the change check, so a new holder on its
            // own keeps the old action; the argument order here also differs from the
            // constructor's.
            rememberedValue = new DeferredAction(this.$repository, this.$selected, this.$onBookClick, null, this.$navigator, this.$query, this.$sortOrder, this.$filter);
            composerImpl2.updateRememberedValue(rememberedValue);
        }
        composerImpl2.end(false);
        ButtonComponents.Button((Function0) rememberedValue, null, false, T.f_2.b(1735652650, new ItemLambda(this.$host, 7), composerImpl2), composerImpl2, 3072, 6);
        return Unit.INSTANCE;
    }
}
