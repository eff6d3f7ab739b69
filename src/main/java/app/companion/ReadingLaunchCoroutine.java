/*
 * Wraps a one-shot coroutine body that launches LoadCompanionRoundsJob in a stored scope and
 * returns at once without waiting for it. The four MutableState values and the Reading are
 * captured at construction, copied into each fresh instance by create, and handed unchanged to the
 * job. invoke is the entry point: it builds a copy through create and runs its body.
 */
package app.companion;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import com.welnorio.app.books.Reading;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;

public final class ReadingLaunchCoroutine
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final MutableState readerState;
    public final MutableState pageState;
    public final Reading reading;
    public final MutableState chapterState;
    public final MutableState bookmarkState;

    public ReadingLaunchCoroutine(
            CoroutineScope coroutineScope,
            MutableState mutableState,
            MutableState mutableState2,
            Reading reading,
            MutableState mutableState3,
            MutableState mutableState4,
            Continuation continuation) {

        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);

        this.scope = coroutineScope;
        this.readerState = mutableState;
        this.pageState = mutableState2;
        this.reading = reading;
        this.chapterState = mutableState3;
        this.bookmarkState = mutableState4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CoroutineScope coroutineScope = this.scope;
        MutableState mutableState = this.readerState;
        MutableState mutableState2 = this.pageState;
        MutableState mutableState3 = this.chapterState;
        return new ReadingLaunchCoroutine(
                coroutineScope,
                mutableState,
                mutableState2,
                this.reading,
                mutableState3,
                this.bookmarkState,
                continuation
        );
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;

        ReadingLaunchCoroutine readingLaunchCoroutine =
                (ReadingLaunchCoroutine) create(coroutineScope, continuation);
        Unit unit2 = Unit.INSTANCE;

        // The body never suspends, so its result is dropped and Unit is returned directly.
        readingLaunchCoroutine.invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
                kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the resumed value is a failure, before any job is launched.
        kotlin.ResultKt.throwOnFailure(obj);

        CoroutineScope coroutineScope = this.scope;

        MutableState mutableState = this.readerState;
        MutableState mutableState2 = this.pageState;

        Reading reading = this.reading;

        MutableState mutableState3 = this.chapterState;
        MutableState mutableState4 = this.bookmarkState;

        LoadCompanionRoundsJob loadCompanionRoundsJob =
                new LoadCompanionRoundsJob(
                        mutableState,
                        mutableState2,
                        reading,
                        mutableState3,
                        mutableState4,
                        null
                );

        // EmptyCoroutineContext adds nothing to the scope's context and DEFAULT schedules the job
        // at once; launch returns without waiting, so the job may still be running when this body
        // returns Unit.
        BuildersKt.launch(
                coroutineScope,
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                loadCompanionRoundsJob
        );

        return Unit.INSTANCE;
    }
}
