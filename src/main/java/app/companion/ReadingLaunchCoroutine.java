package app.companion;

import L.h0_2;

import U2.z_2;

import com.welnorio.app.books.Reading;

import a3.i_2;

import h3.e_2;

import Y2.d_2;

import s3.v_2;
import s3.w_2;

/**
 * Builds the same LoadCompanionRoundsJob as ReadingLauncher does for stateIndex 0, and passes it
 * with scope to w_2.s.
 */
public final class ReadingLaunchCoroutine
        extends i_2
        implements e_2 {
    public final v_2 scope;
    public final h0_2 readerState;
    public final h0_2 pageState;
    public final Reading reading;
    public final h0_2 chapterState;
    public final h0_2 bookmarkState;

    public ReadingLaunchCoroutine(
            v_2 coroutineScope,
            h0_2 mutableState,
            h0_2 mutableState2,
            Reading reading,
            h0_2 mutableState3,
            h0_2 mutableState4,
            d_2 continuation) {

        super(2, continuation);

        this.scope = coroutineScope;
        this.readerState = mutableState;
        this.pageState = mutableState2;
        this.reading = reading;
        this.chapterState = mutableState3;
        this.bookmarkState = mutableState4;
    }

    /**
     * Ignores obj and returns a fresh copy holding the same scope, states and reading, bound to
     * the given continuation.
     */
    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        v_2 coroutineScope = this.scope;
        h0_2 mutableState = this.readerState;
        h0_2 mutableState2 = this.pageState;
        h0_2 mutableState3 = this.chapterState;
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
        v_2 coroutineScope = (v_2) obj;
        d_2 continuation = (d_2) obj2;

        ReadingLaunchCoroutine readingLaunchCoroutine =
                (ReadingLaunchCoroutine) create(coroutineScope, continuation);
        z_2 unit2 = z_2.a;

        // The result of invokeSuspend is dropped, so invoke always returns z_2.a.
        readingLaunchCoroutine.invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 coroutineSingletons =
                Z2.a_2.COROUTINE_SUSPENDED;

        // Runs on the incoming result first; the job is built only after this call returns.
        j3.a_2.P0(obj);

        v_2 coroutineScope = this.scope;

        h0_2 mutableState = this.readerState;
        h0_2 mutableState2 = this.pageState;

        Reading reading = this.reading;

        h0_2 mutableState3 = this.chapterState;
        h0_2 mutableState4 = this.bookmarkState;

        LoadCompanionRoundsJob loadCompanionRoundsJob =
                new LoadCompanionRoundsJob(
                        mutableState,
                        mutableState2,
                        reading,
                        mutableState3,
                        mutableState4,
                        null
                );

        w_2.s(
                coroutineScope,
                null,
                0,
                loadCompanionRoundsJob,
                3
        );

        // The body has no suspension point, so each call builds and passes on exactly one job.
        return z_2.a;
    }
}
