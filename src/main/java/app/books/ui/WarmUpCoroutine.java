/*
 * Suspend block that, given a context, loads lunar data and then the city library, in that order,
 * without suspending in between. create builds a fresh instance with the same context, and invoke
 * runs it immediately. The MONTH_NAMES value read first is never used afterwards.
 */
package app.books.ui;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import android.content.Context;

import java.util.List;

/** 预热农历数据与城市库。 */
public final class WarmUpCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public WarmUpCoroutine(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override public Continuation create(Object value, Continuation completion) {
        return new app.books.ui.WarmUpCoroutine(this.context, completion);
    }

    @Override public Object invoke(Object scope, Object completion) {
        return ((app.books.ui.WarmUpCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public Object invokeSuspend(Object it) {
        // A failed resumption is rethrown before either load starts.
        ResultKt.throwOnFailure(it);
        List values = LunarCalendar.MONTH_NAMES;
        Context context = this.context;
        LunarCalendar.loadLunarData(context);
        CityRepository.loadCities(context);
        return Unit.INSTANCE;
    }
}
