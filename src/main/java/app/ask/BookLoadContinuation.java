/*
 * Carries state for a suspending loadDailyDay call. When resumed, it stores the result, flags the
 * label and calls loadDailyDay again, with itself as the only non-null argument.
 */
package app.ask;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

/**
 * Continuation for {@link DailyReadingScreens#loadDailyDay}.
 */
public final class BookLoadContinuation extends ContinuationImpl {
    public MutableState firstState;
    public MutableState secondState;
    public KSerializer coroutineState;
    public Json serializer;

    public int label;
    public Object result;

	public BookLoadContinuation(Continuation completion) {
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// ORing in Integer.MIN_VALUE sets bit 31 and keeps the low bits, so a label of 2 becomes
		// 0x80000002.
		this.label |= Integer.MIN_VALUE;
		return DailyReadingScreens.loadDailyDay(null, null, null, null, this);
	}
}
