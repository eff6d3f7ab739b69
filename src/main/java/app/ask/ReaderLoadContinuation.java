/*
 * Carries state for a suspending loadDailyMonth call. When resumed, it stores the result, flags
 * the label and calls loadDailyMonth again with itself as the continuation.
 */
package app.ask;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

/**
 * Continuation for {@link DailyReadingScreens#loadDailyMonth}.
 */
public final class ReaderLoadContinuation extends ContinuationImpl {
    public MutableState firstState;
    public KSerializer coroutineState;
    public Json serializer;

    public Object result;
    public int label;

	public ReaderLoadContinuation(Continuation completion) {
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// ORing in Integer.MIN_VALUE sets only bit 31, so a label of 1 becomes 0x80000001.
		this.label = label | Integer.MIN_VALUE;
		return DailyReadingScreens.loadDailyMonth(null, null, null, this);
	}
}
