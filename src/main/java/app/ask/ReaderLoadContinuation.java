package app.ask;

/**
 * Continuation for {@link DailyReadingScreens#loadDailyMonth}.
 */
public final class ReaderLoadContinuation extends a3.c_2 {
    public L.h0_2 firstState;
    public B3.a_2 coroutineState;
    public G3.c_2 serializer;

    public Object result;
    public int label;

	public ReaderLoadContinuation(Y2.d_2 completion) {
		super(completion);
	}

	/**
	 * Setting the sign bit of label marks a resume, so loadDailyMonth restores state from this
	 * object instead of the null arguments.
	 */
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label = label | Integer.MIN_VALUE;
		return DailyReadingScreens.loadDailyMonth(null, null, null, this);
	}
}
