package app.ask;

import app.account.AccountViewModel;
import app.account2.AbstractValueDecoder;

/**
 * When a question id is set, rebuilds the draft from it and clears the view model's pending question.
 */
public final class ReaderStateCoroutine extends a3.i_2 implements h3.e_2 {
    public final AccountViewModel viewModel;
    public final L.h0_2 questionState;
    public final L.h0_2 draftState;

	public ReaderStateCoroutine(AccountViewModel viewModel, L.h0_2 questionState,
						 L.h0_2 draftState, Y2.d_2 completion) {
		super(2, completion);
		this.questionState = questionState;
		this.viewModel = viewModel;
		this.draftState = draftState;
	}

	@Override
	public final Y2.d_2 create(Object value, Y2.d_2 completion) {
		return new ReaderStateCoroutine(viewModel, this.questionState, this.draftState, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		// Each call builds a fresh instance via create and runs its body at once. Nothing in the
		// body suspends, so U2.z_2.a comes back directly.
		ReaderStateCoroutine coroutine = (ReaderStateCoroutine) create((s3.v_2) scope, (Y2.d_2) completion);
		U2.z_2 unit = U2.z_2.a;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Z2.a_2 coroutineSingletons = Z2.a_2.COROUTINE_SUSPENDED;
		// This runs before any state is read or written, so a throw here leaves the draft
		// untouched.
		AbstractValueDecoder.rethrowFailure(result);
		String targetRoundId = (String) this.questionState.getValue();
		// Only a non-null id rebuilds the draft. pendingQuestion is cleared after that, and only
		// in this branch.
		if (targetRoundId != null) {
			L.h0_2 draftState = this.draftState;
			draftState.setValue(((AskDraft) draftState.getValue()).withSourceRoundId(targetRoundId, null));
			viewModel.pendingQuestion.f(null);
		}
		return U2.z_2.a;
	}
}
