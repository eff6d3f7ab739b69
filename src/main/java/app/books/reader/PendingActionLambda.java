/*
 * Coroutine body that acts only when the captured onTap holder is true and the view model's AI
 * consent state is also true. It then takes the view model's deferred action, clears it and
 * invokes it. As with the other lambdas, create copies the captured values into a fresh instance
 * for each launch, and invoke starts that instance with the unit value.
 */
package app.books.reader;

import app.account.AccountViewModel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class PendingActionLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AccountViewModel viewModel;
    public final MutableState onTap;

    public PendingActionLambda(AccountViewModel viewModel, MutableState onTap, Continuation flagB) {
        super(2, flagB);
        this.viewModel = viewModel;
        this.onTap = onTap;
    }

    @Override
    public final Continuation create(Object value, Continuation completionB) {
        MutableState immutable = this.onTap;
        return new PendingActionLambda(viewModel, immutable, completionB);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PendingActionLambda) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Runs the deferred action once, after consent has been given
    @Override
    public final Object invokeSuspend(Object ins) {
        kotlin.ResultKt.throwOnFailure(ins);
        Unit kUnit = Unit.INSTANCE;

        MutableState seekState = this.onTap;
        ProvidableCompositionLocal job2 = ReadingScreenKt.DefaultLocal;
        // The cast to Boolean and the call to booleanValue need a non-null value, so a null here
        // throws NullPointerException. The same holds for the consent value read below.
        if (((Boolean) (seekState).getValue()).booleanValue()) {
            AccountViewModel it = viewModel;
            Boolean bOpt = (Boolean) (it.getAiConsent()).getValue();
            if (bOpt.booleanValue()) {
                Function0 action = it.getDeferredAction();
                // The action is cleared before it is invoked, so a second run, or a call made from
                // inside the action, finds null and runs nothing.
                it.setDeferredAction(null);
                if (action != null) {
                    action.invoke();
                }
            }
        }
        return kUnit;
    }
}
