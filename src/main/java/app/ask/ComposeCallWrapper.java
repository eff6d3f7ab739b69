/*
 * Stores the arguments of a HintRenderer.renderBlock call and replays that call each time invoke
 * runs, using the Compose Composer passed in.
 */
package app.ask;

/**
 * Restart lambda that re-invokes {@link HintRenderer#renderBlock}.
 */
public final class ComposeCallWrapper implements kotlin.jvm.functions.Function2 {
	public final AdviceBlock composeHost;
	public final boolean flagF;
	public final boolean flagG;
	public final WatchListBinding state;

	public final int changedBits;
	public final int defaultBits;

	public ComposeCallWrapper(AdviceBlock composeHost, boolean flagF, boolean flagG, WatchListBinding state, int changedBits, int defaultBits) {
		this.composeHost = composeHost;
		this.flagF = flagF;
		this.flagG = flagG;
		this.state = state;
		this.changedBits = changedBits;
		this.defaultBits = defaultBits;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
		((Integer) changedArg).getClass();
		// Setting bit 0 of the saved mask asks Compose to run the replayed call rather than skip
		// it. For example, a saved 6 becomes 7 before updateChangedFlags, and defaultBits goes
		// through unchanged.
		int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
		HintRenderer.renderBlock(composeHost, flagF, flagG, state, composer, changedFlags, defaultBits);
		return kotlin.Unit.INSTANCE;
	}
}
