/*
 * Suspend block that lowers the form's lunar day to maxDay when the day is larger. For example,
 * day 30 with a limit of 29 becomes 29, while day 12 is left alone. create copies the captured
 * state and limit into a fresh instance, and invoke runs that instance at once. The body never
 * suspends, so it completes in a single step.
 */
package app.books.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

/** 农历日大于给定上限时，将其夹紧到上限。 */
public final class TrimHistoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarConverterState state;
    public final int maxDay;

    public TrimHistoryCoroutine(CalendarConverterState state, int maxDay, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.maxDay = maxDay;
    }

    @Override public Continuation create(Object value, Continuation completion) {
        return new app.books.ui.TrimHistoryCoroutine(this.state, this.maxDay, completion);
    }

    @Override public Object invoke(Object scope, Object completion) {
        return ((app.books.ui.TrimHistoryCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public Object invokeSuspend(Object result) {
        // A resumption carrying a failure is rethrown before the state is read.
        ResultKt.throwOnFailure(result);
        CalendarConverterState state = this.state;
        int day = state.lunarDay.getIntValue();
        int limit = this.maxDay;
        if (day > limit) {
            state.lunarDay.setIntValue(limit);
        }
        return Unit.INSTANCE;
    }
}
