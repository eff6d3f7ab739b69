/*
 * Coroutine body that reads a pending Destination from onHoverState and turns it into changes on
 * the reader's state holders. First a shared step clears seekFunctionState and, for most subtypes,
 * turnPageEffect. Then each Destination subtype has its own branch that clears or sets a chosen
 * group of holders and sets the view model's pending link to null. The holders, the book and the
 * im flag are captured at construction, and create copies them all into a fresh instance for each
 * launch.
 */
package app.books.reader;

import app.account.AppLogin;
import app.account.BlockGroup;
import app.account.Consultation;
import app.account.EvidenceSection;
import app.account.Destination;
import app.account.BoldTitle;
import app.account.OpenReading;
import app.account.AccountViewModel;
import app.account.SynastryInvite;

import app.net.ProfileSummary;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ReaderStateSyncLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MutableState sendFn;
    public final boolean im;
    public final AccountViewModel viewModel;
    public final ProfileSummary book;
    public final MutableState onHoverState;
    public final MutableState seekFunctionState;
    public final MutableState turnPageEffect;
    public final MutableState seekRawFunctionState;
    public final MutableState lastItemIndex;
    public final MutableState lastHoverOffset;
    public final MutableState $errorHandler;
    public final MutableState $oldState;
    public final MutableState $oldFlags;
    public final MutableState $builder;
    public final MutableState $length;
    public final MutableState $condition;
    public final MutableState $recyclerView;
    public final MutableState $layoutManager;

    /**
     * Parameters are stored under other names and in another order. state goes to onHoverState,
     * offsetState to seekFunctionState, flagState to turnPageEffect, stateB to
     * seekRawFunctionState, listState to lastItemIndex and intB to lastHoverOffset. boolB goes to
     * $errorHandler, seekEffect to $oldState, the turnPageEffect parameter to $oldFlags,
     * lastSelectedElement to $builder and selectedPageState to $length. The lastHoverOffset
     * parameter goes to $condition, the lastItemIndex parameter to $recyclerView, intParamB to
     * $layoutManager and immB to sendFn.
     */
    public ReaderStateSyncLambda(AccountViewModel viewModel, ProfileSummary book, boolean im, MutableState state, MutableState offsetState, MutableState flagState, MutableState stateB, MutableState listState, MutableState intB, MutableState boolB, MutableState seekEffect, MutableState turnPageEffect, MutableState lastSelectedElement, MutableState selectedPageState, MutableState lastHoverOffset, MutableState lastItemIndex, MutableState intParamB, MutableState immB, Continuation flagB) {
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
    public final Continuation create(Object value, Continuation completionB) {
        MutableState currentIndex = this.onHoverState;
        MutableState lastReadingItem = this.seekFunctionState;
        MutableState localNullable = this.seekRawFunctionState;
        // Fields are passed in the constructor's parameter order, so each one lands in the same
        // field of the new instance. Reordering either list would swap holders.
        return new ReaderStateSyncLambda(viewModel, book, im, currentIndex, lastReadingItem, this.turnPageEffect,
                localNullable, this.lastItemIndex, this.lastHoverOffset, this.$errorHandler, this.$oldState, this.$oldFlags,
                this.$builder, this.$length, this.$condition, this.$recyclerView, this.$layoutManager, this.sendFn, completionB);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReaderStateSyncLambda) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Applies the pending link held in onHoverState to the screen state
    @Override
    public final Object invokeSuspend(Object ins) {
        kotlin.ResultKt.throwOnFailure(ins);
        ProvidableCompositionLocal job = ReadingScreenKt.DefaultLocal;
        State linkState = onHoverState;
        Destination pending = (Destination) linkState.getValue();
        // Shared step: any non-null pending value except AppLogin clears seekFunctionState, and
        // also clears turnPageEffect unless it is a Consultation. For example, an OpenReading
        // clears both, a Consultation clears only seekFunctionState, and an AppLogin clears
        // neither.
        if (pending != null && !((Destination) linkState.getValue() instanceof AppLogin)) {
            seekFunctionState.setValue(null);
            if (!((Destination) linkState.getValue() instanceof Consultation)) {
                turnPageEffect.setValue(null);
            }
        }
        Destination messageWrapper = (Destination) linkState.getValue();
        Unit kUnitB = Unit.INSTANCE;
        // A null pending value skips every branch and returns the unit value with nothing changed.
        if (messageWrapper != null) {
            if (messageWrapper instanceof Consultation) {
                viewModel.dismissAiPanel();
                // For a Consultation, the route is stored in turnPageEffect after the AI panel is
                // dismissed. The shared step left turnPageEffect untouched for this subtype.
                turnPageEffect.setValue(((Consultation) messageWrapper).getRoute());
                viewModel.getPendingLink().setValue(null);
            } else if (messageWrapper instanceof AppLogin) {
                String resName = ((AppLogin) messageWrapper).getId();
                seekRawFunctionState.setValue(resName);
                viewModel.getPendingLink().setValue(null);
            } else if (messageWrapper instanceof BoldTitle) {
                ProfileSummary bookExtra = book;
                // A BoldTitle with no book and im false returns early, before the pending link is
                // cleared, so the link stays pending. With im true and no book, it goes on and
                // stores null in sendFn.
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
                // After the reset, the BOOKS tab is chosen and the book is stored in sendFn.
                $layoutManager.setValue(MainTab.BOOKS);
                sendFn.setValue(bookExtra);
                viewModel.getPendingLink().setValue(null);
            } else if (messageWrapper instanceof EvidenceSection) {
                // An EvidenceSection switches to the TODAY tab and clears six holders. Unlike the
                // other reset branches, it leaves $oldFlags, $condition and $recyclerView as they
                // are.
                $layoutManager.setValue(MainTab.TODAY);
                lastItemIndex.setValue(null);
                lastHoverOffset.setValue(null);
                $errorHandler.setValue(null);
                $oldState.setValue(null);
                $builder.setValue(null);
                $length.setValue(null);
                viewModel.getPendingLink().setValue(null);
            } else if (messageWrapper instanceof SynastryInvite) {
                lastItemIndex.setValue(null);
                lastHoverOffset.setValue(null);
                $errorHandler.setValue(null);
                $oldState.setValue(null);
                ReadingScreenKt.updateFlag($oldFlags, false);
                $builder.setValue(null);
                $length.setValue(null);
                // A SynastryInvite resets like a BoldTitle but leaves $recyclerView, the tab and
                // sendFn alone. It stores its token in $condition instead of null.
                $condition.setValue(((SynastryInvite) messageWrapper).getToken());
                viewModel.getPendingLink().setValue(null);
            } else if (messageWrapper instanceof BlockGroup) {
                lastItemIndex.setValue(null);
                lastHoverOffset.setValue(null);
                $errorHandler.setValue(null);
                $oldState.setValue(null);
                ReadingScreenKt.updateFlag($oldFlags, false);
                $length.setValue(null);
                $condition.setValue(null);
                // A BlockGroup stores the destination itself in $builder after clearing the other
                // detail holders; it leaves $recyclerView and the tab unchanged.
                $builder.setValue((BlockGroup) messageWrapper);
                viewModel.getPendingLink().setValue(null);
            } else {
                // Any Destination type not listed above throws NoWhenBranchMatchedException, so a new subtype needs its
                // own branch here.
                if (!(messageWrapper instanceof OpenReading)) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                // An OpenReading clears turnPageEffect again after the shared step and resets the
                // same holders as a BoldTitle except sendFn. It chooses the BOOKS tab and stores
                // its reading in lastItemIndex instead of clearing that holder.
                turnPageEffect.setValue(null);
                lastHoverOffset.setValue(null);
                $errorHandler.setValue(null);
                $oldState.setValue(null);
                ReadingScreenKt.updateFlag($oldFlags, false);
                $builder.setValue(null);
                $length.setValue(null);
                $condition.setValue(null);
                $recyclerView.setValue(null);
                $layoutManager.setValue(MainTab.BOOKS);
                lastItemIndex.setValue(((OpenReading) messageWrapper).getReading());
                viewModel.getPendingLink().setValue(null);
            }
        }
        return kUnitB;
    }
}
