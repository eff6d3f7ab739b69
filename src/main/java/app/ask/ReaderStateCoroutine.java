/*
 * Runs as a two-argument suspend lambda that never suspends: invoke builds a fresh copy bound to
 * the given completion and runs its body once. The body reads questionState. A non-null id is
 * written into the draft through withSourceRoundId, and then the view model's pending question is
 * set to null. A null id leaves both untouched.
 */
package app.ask;

import app.account.AccountViewModel;
import app.account2.AbstractValueDecoder;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * When a question id is set, rebuilds the draft from it and clears the view model's pending question.
 */
public final class ReaderStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountViewModel viewModel;
    public final MutableState questionState;
    public final MutableState draftState;

	public ReaderStateCoroutine(AccountViewModel viewModel, MutableState questionState,
						 MutableState draftState, Continuation completion) {
		super(2, completion);
		this.questionState = questionState;
		this.viewModel = viewModel;
		this.draftState = draftState;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new ReaderStateCoroutine(viewModel, this.questionState, this.draftState, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		ReaderStateCoroutine coroutine = (ReaderStateCoroutine) create((CoroutineScope) scope, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		// invokeSuspend always returns Unit here, so returning unit afterwards loses nothing.
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		// Rethrows if the incoming result is a failure, before any state is read.
		kotlin.ResultKt.throwOnFailure(result);
		String targetRoundId = (String) this.questionState.getValue();
		if (targetRoundId != null) {
			MutableState draftState = this.draftState;
			draftState.setValue(AskDraftEditsKt.withSourceRoundId((AskDraft) draftState.getValue(), targetRoundId, null));
			viewModel.getPendingQuestion().setValue(null);
		}
		return Unit.INSTANCE;
	}
}
