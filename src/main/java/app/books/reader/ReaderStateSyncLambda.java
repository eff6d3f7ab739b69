package app.books.reader;

import app.account.AppLogin;
import account.BlockGroup;
import app.account.Consultation;
import account.EvidenceSection;
import account.LoadState;
import account.OpenBooks;
import app.account.OpenReading;
import app.account.AccountViewModel;
import app.account.SynastryInvite;

import app.net.ProfileSummary;

import L.A_2;
import L.b1_2;
import L.h0_2;

public final class ReaderStateSyncLambda extends a3.i_2 implements h3.e_2 {
    public final h0_2 sendFn;
    public final boolean im;
    public final AccountViewModel viewModel;
    public final ProfileSummary book;
    public final h0_2 onHoverState;
    public final h0_2 seekFunctionState;
    public final h0_2 turnPageEffect;
    public final h0_2 seekRawFunctionState;
    public final h0_2 lastItemIndex;
    public final h0_2 lastHoverOffset;
    public final h0_2 $errorHandler;
    public final h0_2 $oldState;
    public final h0_2 $oldFlags;
    public final h0_2 $builder;
    public final h0_2 $length;
    public final h0_2 $condition;
    public final h0_2 $recyclerView;
    public final h0_2 $layoutManager;

    /**
     * Arguments are stored by position, not by name. The argument named turnPageEffect lands in
     * $oldFlags, flagState in turnPageEffect and immB in sendFn. create relies on this order to
     * rebuild an identical copy.
     */
    public ReaderStateSyncLambda(AccountViewModel viewModel, ProfileSummary book, boolean im, h0_2 state, h0_2 offsetState, h0_2 flagState, h0_2 stateB, h0_2 listState, h0_2 intB, h0_2 boolB, h0_2 seekEffect, h0_2 turnPageEffect, h0_2 lastSelectedElement, h0_2 selectedPageState, h0_2 lastHoverOffset, h0_2 lastItemIndex, h0_2 intParamB, h0_2 immB, Y2.d_2 flagB) {
        super(2, flagB);
        this.viewModel = viewModel;
        this.book = book;
        this.im = im;
        this.onHoverState = state;
        this.seekFunctionState = offsetState;
        this.turnPageEffect = flagState;
        this.seekRawFunctionState = stateB;
        this.lastItemIndex = listState;
        this.lastHoverOffset = intB;
        this.$errorHandler = boolB;
        this.$oldState = seekEffect;
        this.$oldFlags = turnPageEffect;
        this.$builder = lastSelectedElement;
        this.$length = selectedPageState;
        this.$condition = lastHoverOffset;
        this.$recyclerView = lastItemIndex;
        this.$layoutManager = intParamB;
        this.sendFn = immB;
    }

    @Override
    public final Y2.d_2 create(Object value, Y2.d_2 completionB) {
        h0_2 currentIndex = this.onHoverState;
        h0_2 lastReadingItem = this.seekFunctionState;
        h0_2 localNullable = this.seekRawFunctionState;
        // Passes the captured states back in constructor order, so each run sees the same state
        // holders. Reordering them here would swap states.
        return new ReaderStateSyncLambda(viewModel, book, im, currentIndex, lastReadingItem, this.turnPageEffect,
                localNullable, this.lastItemIndex, this.lastHoverOffset, this.$errorHandler, this.$oldState, this.$oldFlags,
                this.$builder, this.$length, this.$condition, this.$recyclerView, this.$layoutManager, this.sendFn, completionB);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReaderStateSyncLambda) this.create(scope, (Y2.d_2) continuation)).invokeSuspend(U2.z_2.a);
    }

    // Applies the pending link held in onHoverState to the screen state
    @Override
    public final Object invokeSuspend(Object ins) {
        j3.a_2.P0(ins);
        A_2 job = ReadingScreenKt.DefaultLocal;
        b1_2 linkState = onHoverState;
        LoadState pending = (LoadState) linkState.getValue();
        // Any non-null link except AppLogin first clears seekFunctionState. All links except
        // Consultation also clear turnPageEffect, which the Consultation branch then sets to its
        // route.
        if (pending != null && !((LoadState) linkState.getValue() instanceof AppLogin)) {
            seekFunctionState.setValue(null);
            if (!((LoadState) linkState.getValue() instanceof Consultation)) {
                turnPageEffect.setValue(null);
            }
        }
        LoadState messageWrapper = (LoadState) linkState.getValue();
        U2.z_2 kUnitB = U2.z_2.a;
        // A null link leaves every state untouched. Each branch that applies a link ends by
        // clearing pendingLink, so that link is not applied again.
        if (messageWrapper != null) {
            if (messageWrapper instanceof Consultation) {
                viewModel.dismissAiPanel();
                turnPageEffect.setValue(((Consultation) messageWrapper).route);
                viewModel.pendingLink.f(null);
            } else if (messageWrapper instanceof AppLogin) {
                String resName = ((AppLogin) messageWrapper).id;
                seekRawFunctionState.setValue(resName);
                viewModel.pendingLink.f(null);
            } else if (messageWrapper instanceof OpenBooks) {
                ProfileSummary bookExtra = book;
                // Without a book and with im false, this returns before pendingLink is cleared, so
                // the link stays pending for a later run. With im true, sendFn may be set to null.
                if (bookExtra == null && !im) {
                    return kUnitB;
                }
                lastItemIndex.setValue(null);
                lastHoverOffset.setValue(null);
                $errorHandler.setValue(null);
                $oldState.setValue(null);
                ReadingScreenKt.updateFlag($oldFlags, false);
                $builder.setValue(null);
                $length.setValue(null);
                $condition.setValue(null);
                $recyclerView.setValue(null);
                $layoutManager.setValue(Section.BOOKS);
                sendFn.setValue(bookExtra);
                viewModel.pendingLink.f(null);
            } else if (messageWrapper instanceof EvidenceSection) {
                // Switches to TODAY but, unlike the other branches, leaves $oldFlags, $condition
                // and $recyclerView as they are.
                $layoutManager.setValue(Section.TODAY);
                lastItemIndex.setValue(null);
                lastHoverOffset.setValue(null);
                $errorHandler.setValue(null);
                $oldState.setValue(null);
                $builder.setValue(null);
                $length.setValue(null);
                viewModel.pendingLink.f(null);
            } else if (messageWrapper instanceof SynastryInvite) {
                lastItemIndex.setValue(null);
                lastHoverOffset.setValue(null);
                $errorHandler.setValue(null);
                $oldState.setValue(null);
                ReadingScreenKt.updateFlag($oldFlags, false);
                $builder.setValue(null);
                $length.setValue(null);
                // The invite token is kept in $condition after the other states are cleared.
                $condition.setValue(((SynastryInvite) messageWrapper).token);
                viewModel.pendingLink.f(null);
            } else if (messageWrapper instanceof BlockGroup) {
                lastItemIndex.setValue(null);
                lastHoverOffset.setValue(null);
                $errorHandler.setValue(null);
                $oldState.setValue(null);
                ReadingScreenKt.updateFlag($oldFlags, false);
                $length.setValue(null);
                $condition.setValue(null);
                // The group is stored in $builder, while $recyclerView and $layoutManager keep
                // their values.
                $builder.setValue((BlockGroup) messageWrapper);
                viewModel.pendingLink.f(null);
            } else {
                // Any LoadState type not listed above throws B0.e_2, so a new subtype needs its
                // own branch here.
                if (!(messageWrapper instanceof OpenReading)) {
                    throw new B0.e_2(0);
                }
                turnPageEffect.setValue(null);
                lastHoverOffset.setValue(null);
                $errorHandler.setValue(null);
                $oldState.setValue(null);
                ReadingScreenKt.updateFlag($oldFlags, false);
                $builder.setValue(null);
                $length.setValue(null);
                $condition.setValue(null);
                $recyclerView.setValue(null);
                $layoutManager.setValue(Section.BOOKS);
                // Unlike the other branches, lastItemIndex is set to the reading here rather than
                // cleared.
                lastItemIndex.setValue(((OpenReading) messageWrapper).reading);
                viewModel.pendingLink.f(null);
            }
        }
        return kUnitB;
    }
}
