/*
 * Runs as a coroutine body. invoke uses create to build a fresh copy bound to the given
 * continuation, then runs invokeSuspend with Unit. It never suspends, so each launch does its
 * single check and write at once.
 */
package app.books.ui;

import androidx.compose.runtime.MutableState;
import java.util.Arrays;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TwoDigitLabelUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $isPreview;
    public final MutableState $textOutput;
    public final int $value;

    public TwoDigitLabelUpdate(int value, MutableState isPreview, MutableState textOutput, Continuation continuation) {
        super(2, continuation);
        this.$value = value;
        this.$isPreview = isPreview;
        this.$textOutput = textOutput;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance is needed for each run because the lambda is bound to its continuation.
        // The value and both states are passed by reference, so all copies share the same states.
        return new TwoDigitLabelUpdate(this.$value, this.$isPreview, this.$textOutput, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TwoDigitLabelUpdate) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Unless the first state is set, stores the value zero-padded to two digits in the second state.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result it resumes with is a failure, so an exception passed in stops the
        // update.
        ResultKt.throwOnFailure(obj);
        if (!((Boolean) this.$isPreview.getValue()).booleanValue()) {
            // %02d pads to at least two digits: 7 becomes "07", while 12 and 123 stay as they are.
            // The string is then handed to twoDigitFieldValue.
            this.$textOutput.setValue(TwoDigitTextKt.twoDigitFieldValue(String.format("%02d", Arrays.copyOf(new Object[]{new Integer(this.$value)}, 1))));
        }
        return Unit.INSTANCE;
    }
}
