/*
 * One callback class for five reader behaviours chosen by kind, with four untyped fields reused
 * for different types by each constructor. Kind 0 opens a reading session. Kinds 1 and 3, from the
 * ActionHandler constructor where the caller supplies kind, release the handler and set a state to
 * true, or run an action. Kind 2 clears a state and passes a prefs update to runAfterConsent. Kind
 * 4 launches a fetch coroutine only when flag is set.
 */
package app.ask;

import com.welnorio.app.books.Reading;

import app.account.AccountViewModel;
import app.concern.ShareRepository$fetch$1;
import coroutines.CoroutineScope;
import coroutines.Coroutines;
import input.ActionHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import platform.Cancellable;
import platform.DisposableHandle;
import runtime.MutableState;
import scopes.TimelineSource;

public final class ReaderTaskAction implements Function0 {
    public final int kind;
    public final boolean flag;
    /**
     * What state, releasable, disposable and target hold depends on the constructor; invoke casts
     * them per kind, so a kind that does not match the stored types fails at run time.
     */
    public final Object state;
    public final Object releasable;
    public final Object disposable;
    public final Object target;

    public ReaderTaskAction(Function1 function1, Reading reading, boolean z, AccountViewModel readingViewModel, MutableState mutableState) {
        this.kind = 0;
        this.releasable = function1;
        this.disposable = reading;
        this.flag = z;
        this.target = readingViewModel;
        this.state = mutableState;
    }

    /**
     * Only kinds 1 and 3 read these fields as an ActionHandler, a DisposableHandle or an action,
     * and two states. Passing another kind sends the call to a branch with different casts.
     */
    public ReaderTaskAction(boolean z, ActionHandler actionHandler, Object obj, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.flag = z;
        this.releasable = actionHandler;
        this.disposable = obj;
        this.state = mutableState;
        this.target = mutableState2;
    }

    /**
     * Always builds kind 4. The fetch launched later receives the function, the string and the
     * action stored here.
     */
    public ReaderTaskAction(boolean z, TimelineSource timelineSource, Function2 suspendFunction2, String str, Function0 noArgAction) {
        this.kind = 4;
        this.flag = z;
        this.releasable = timelineSource;
        this.disposable = suspendFunction2;
        this.target = str;
        this.state = noArgAction;
    }

    public ReaderTaskAction(AccountViewModel readingViewModel, BookmarkEntry bookmarkEntry, MutableState mutableState, CoroutineScope coroutineScope, boolean z) {
        this.kind = 2;
        this.flag = z;
        this.state = mutableState;
        this.target = readingViewModel;
        this.releasable = coroutineScope;
        this.disposable = bookmarkEntry;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState;
        switch (this.kind) {
            case 0:
                AccountViewModel readingViewModel = (AccountViewModel) this.target;
                MutableState mutableState2 = (MutableState) this.state;
                FollowupRepository.openReadingSession((Function1) this.releasable, (Reading) this.disposable, this.flag, readingViewModel, mutableState2);
                return Unit.INSTANCE;
            case 1:
                boolean z = this.flag;
                Object obj = this.state;
                // Kind 1 with flag false releases the handler, disposes the handle if one was
                // given, then sets target to true. With flag true, only the state field is set to
                // true, and the handler is left alone.
                if (!z) {
                    ActionHandler.release((ActionHandler) this.releasable);
                    DisposableHandle disposableHandle = (DisposableHandle) this.disposable;
                    if (disposableHandle != null) {
                        ((Cancellable) disposableHandle).dispose();
                    }
                    ((MutableState) this.target).setValue(Boolean.TRUE);
                } else {
                    ((MutableState) obj).setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 2:
                ((MutableState) this.state).setValue(null);
                final BookmarkEntry bookmarkEntry = (BookmarkEntry) this.disposable;
                final CoroutineScope coroutineScope = (CoroutineScope) this.releasable;
                final boolean z2 = this.flag;
                final AccountViewModel readingViewModel2 = (AccountViewModel) this.target;
                readingViewModel2.runAfterConsent(new ReaderPrefsUpdate(coroutineScope, bookmarkEntry, z2, readingViewModel2));
                return Unit.INSTANCE;
            case 3:
                boolean z3 = this.flag;
                Object obj2 = this.target;
                Object obj3 = this.state;
                // Kind 3 does nothing while the state holds true. Otherwise, flag true releases
                // the handler and sets target to true, and flag false runs the stored action.
                if (!((Boolean) ((MutableState) obj3).getValue()).booleanValue()) {
                    if (z3) {
                        ActionHandler.release((ActionHandler) this.releasable);
                        mutableState = (MutableState) obj2;
                        Boolean bool = Boolean.TRUE;
                        mutableState.setValue(bool);
                    } else {
                        ((Function0) this.disposable).invoke();
                    }
                }
                return Unit.INSTANCE;
            default:
                if (this.flag) {
                    // Kind 4 starts ShareRepository$fetch$1 on the timeline source with the stored
                    // function, string and action. With flag false, nothing is launched.
                    Coroutines.launch((TimelineSource) this.releasable, null, 0, new ShareRepository$fetch$1((Function2) this.disposable, (String) this.target, (Function0) this.state, null), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
