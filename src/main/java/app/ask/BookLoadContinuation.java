package app.ask;

/**
 * Continuation for {@link DailyReadingScreens#loadDailyDay}.
 */
public final class BookLoadContinuation extends a3.c_2 {
    public L.h0_2 firstState;
    public L.h0_2 secondState;
    public B3.a_2 coroutineState;
    public G3.c_2 serializer;

    public int label;
    public Object result;

	public BookLoadContinuation(Y2.d_2 completion) {
		super(completion);
	}

	/**
	 * The sign bit in label marks a resume, so loadDailyDay reads its saved state from this object
	 * and ignores the null arguments.
	 */
	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return DailyReadingScreens.loadDailyDay(null, null, null, null, this);
	}
}
