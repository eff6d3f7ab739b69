/*
 * Coroutine body that checks three captured state holders and, if any of them holds a value, gives
 * the view model a ReadingStateAction of kind 0 through runAfterConsent. create copies the
 * captured view model and holders into a fresh instance bound to a new completion. invoke builds
 * that instance and starts it with the unit value, so each launch runs on its own copy.
 */
package app.books.reader;

import app.account.PendingReadingAskLaunch;
import app.account.ReadingStateAction;
import app.account.AccountViewModel;

import app.net.AskThread;

import com.welnorio.app.books.Reading;

import L.A_2;
import L.h0_2;

public final class ClearReadingLambda extends a3.i_2 implements h3.e_2 {
    public final AccountViewModel viewModel;
    public final h0_2 lastProgressInfo;
    public final h0_2 $errorHandler;
    public final h0_2 $recyclerView;

    /**
     * The 2 passed to super is the arity of invoke's two arguments. The parameter names differ
     * from the fields: lastItemIndex is stored as lastProgressInfo, lastSelectedPage as
     * $errorHandler and lastSelectedPageState as $recyclerView.
     */
    public ClearReadingLambda(AccountViewModel viewModel, h0_2 lastItemIndex, h0_2 lastSelectedPage, h0_2 lastSelectedPageState, Y2.d_2 flagB) {
        super(2, flagB);
        this.viewModel = viewModel;
        this.lastProgressInfo = lastItemIndex;
        this.$errorHandler = lastSelectedPage;
        this.$recyclerView = lastSelectedPageState;
    }

    @Override
    public final Y2.d_2 create(Object value, Y2.d_2 completionB) {
        h0_2 currentTimeMillis = this.lastProgressInfo;
        h0_2 currentItem = this.$errorHandler;
        h0_2 lastSelectedPage = this.$recyclerView;
        return new ClearReadingLambda(viewModel, currentTimeMillis, currentItem, lastSelectedPage, completionB);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearReadingLambda) this.create(scope, (Y2.d_2) continuation)).invokeSuspend(U2.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object ins) {
        j3.a_2.P0(ins);
        U2.z_2 kUnit = U2.z_2.a;

        A_2 job = ReadingScreenKt.DefaultLocal;
        h0_2 lastSelectedPage = $recyclerView;
        h0_2 currentItem = $errorHandler;
        h0_2 currentTimeMillis = lastProgressInfo;
        // One non-null value among the Reading, AskThread and PendingReadingAskLaunch holders is
        // enough. When all three are null, nothing is called and only the unit value is returned.
        if ((Reading) currentTimeMillis.getValue() != null || (AskThread) currentItem.getValue() != null || (PendingReadingAskLaunch) lastSelectedPage.getValue() != null) {
            AccountViewModel it = viewModel;


            ReadingStateAction action = new ReadingStateAction(it, 0);
            it.runAfterConsent(action);
        }
        return kUnit;
    }
}
