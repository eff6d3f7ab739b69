/*
 * Suspend lambda that, each time it runs, reads the current Boolean in the captured state and
 * reports it once to $onChange.
 */
package app.concern;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.account2.AbstractValueDecoder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BooleanFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onChange;
    public final MutableState $this_booleanFlow;

    public BooleanFlowCollector(Function1 function1, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$onChange = function1;
        this.$this_booleanFlow = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // invoke always builds a copy through create before running it, so each run gets its own
        // instance holding the same callback and state.
        return new BooleanFlowCollector(this.$onChange, this.$this_booleanFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BooleanFlowCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AbstractValueDecoder.throwOnFailure(obj);
        // There is no suspension point, so the whole body completes in one step; a null value
        // fails on unboxing and a non-Boolean value fails on the cast.
        this.$onChange.invoke(Boolean.valueOf(((Boolean) this.$this_booleanFlow.getValue()).booleanValue()));
        return Unit.INSTANCE;
    }
}
