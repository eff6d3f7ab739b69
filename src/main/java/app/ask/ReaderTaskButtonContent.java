/*
 * Builds the content of an icon button whose click runs a ReaderTaskAction. It keeps one action
 * object across calls and rebuilds it only when its compared inputs change.
 */
package app.ask;

public final class ReaderTaskButtonContent implements h3.e_2 {
    public final /* synthetic */ app.account.AccountViewModel $bookState;
    public final /* synthetic */ s3.v_2 $coroutineScope;
    public final /* synthetic */ ConsultationModel $chapterCallbacks;
    public final /* synthetic */ boolean $isFullScreen;
    public final /* synthetic */ L.h0_2 $pageState;

    public ReaderTaskButtonContent(app.account.AccountViewModel bookState, ConsultationModel chapterCallbacks, L.h0_2 pageState, s3.v_2 coroutineScope, boolean isFullScreen) {
        this.$bookState = bookState;
        this.$coroutineScope = coroutineScope;
        this.$chapterCallbacks = chapterCallbacks;
        this.$isFullScreen = isFullScreen;
        this.$pageState = pageState;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        L.m_2 currentComposer;
        L.q_2 impl;
        // When the low two bits of the integer are 2 and D() returns true, only R() is called and
        // no button is emitted; for any other bit pattern D() is not consulted.
        if ((((Number) integer).intValue() & 3) == 2 && (impl = (L.q_2) (currentComposer = (L.m_2) composer)).D()) {
            impl.R();
        } else {
            L.m_2 realComposer = (L.m_2) composer;
            L.q_2 compo = (L.q_2) realComposer;
            compo.X(-708694674);
            // Single | rather than || makes every i and h check run on each pass, even after an
            // earlier one has reported a change.
            boolean changedA = compo.i(this.$bookState) | compo.i(this.$coroutineScope);
            ConsultationModel chapterCallbacks = this.$chapterCallbacks;
            boolean changedB = changedA | compo.i(chapterCallbacks) | compo.h(this.$isFullScreen);
            Object action = compo.M();
            // A new action is built when any compared value changed or the stored slot holds
            // L.l_2.a. $pageState is not compared, so a different page state alone keeps the old
            // action.
            if (changedB || action == L.l_2.a) {
                L.h0_2 pageState = this.$pageState;
                app.account.AccountViewModel bookState = this.$bookState;
                boolean isFullScreen = this.$isFullScreen;
                s3.v_2 coroutineScope = this.$coroutineScope;
                action = new ReaderTaskAction(bookState, chapterCallbacks, pageState, coroutineScope, isFullScreen);
                compo.h0(action);
            }
            h3.a_2 rememberedAction = (h3.a_2) action;
            compo.q(false);
            app.common.ButtonComponents.IconActionButton(rememberedAction, null, false, ActionRegistryExtra.pinAction, compo, 3072, 6);
        }
        return U2.z_2.a;
    }
}
