package app.books.reader;

import app.account.AccountViewModel;

import L.A_2;
import L.h0_2;

public final class PendingActionLambda extends a3.i_2 implements h3.e_2 {
    public final AccountViewModel viewModel;
    public final h0_2 onTap;

    public PendingActionLambda(AccountViewModel viewModel, h0_2 onTap, Y2.d_2 flagB) {
        super(2, flagB);
        this.viewModel = viewModel;
        this.onTap = onTap;
    }

    @Override
    public final Y2.d_2 create(Object value, Y2.d_2 completionB) {
        h0_2 immutable = this.onTap;
        return new PendingActionLambda(viewModel, immutable, completionB);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PendingActionLambda) this.create(scope, (Y2.d_2) continuation)).invokeSuspend(U2.z_2.a);
    }

    // Runs the deferred action once, after consent has been given
    @Override
    public final Object invokeSuspend(Object ins) {
        j3.a_2.P0(ins);
        U2.z_2 kUnit = U2.z_2.a;

        h0_2 seekState = this.onTap;
        A_2 job2 = ReadingScreenKt.DefaultLocal;
        // onTap must hold a non-null Boolean, and so must aiConsent. A null value in either would
        // throw NullPointerException on unboxing.
        if (((Boolean) (seekState).getValue()).booleanValue()) {
            AccountViewModel it = viewModel;
            Boolean bOpt = (Boolean) (it.aiConsent).getValue();
            if (bOpt.booleanValue()) {
                h3.a_2 action = it.deferredAction;
                // The field is cleared before the action runs, so a re-entering call or a second
                // run cannot fire it twice. If onTap or consent is false, the action stays stored.
                it.deferredAction = null;
                if (action != null) {
                    action.invoke();
                }
            }
        }
        return kUnit;
    }
}
