package app.companion;

import L.h0_2;

import U2.z_2;

import com.welnorio.app.books.Reading;

import app.components.ButtonComponents;

import h3.a_2;

import s3.w_2;
import s3.v_2;

/**
 * Runs one of two reading actions chosen by stateIndex; any index other than 0 takes the
 * startReading path.
 */
public final class ReadingLauncher
        implements a_2 {

    public final /* synthetic */ int stateIndex;
    public final v_2 scope;
    public final h0_2 readerState;
    public final h0_2 pageState;
    public final h0_2 chapterState;
    public final h0_2 bookmarkState;
    public final Reading reading;

    /**
     * Always builds the stateIndex 0 variant. Scope comes last here but first in the other
     * constructor.
     */
    public ReadingLauncher(
            h0_2 readerState,
            h0_2 pageState,
            h0_2 chapterState,
            h0_2 bookmarkState,
            Reading reading,
            v_2 scope) {

        this.stateIndex = 0;
        this.scope = scope;
        this.readerState = readerState;
        this.pageState = pageState;
        this.reading = reading;
        this.chapterState = chapterState;
        this.bookmarkState = bookmarkState;
    }
    public ReadingLauncher(
            v_2 coroutineScope,
            h0_2 readerState,
            h0_2 pageState,
            h0_2 chapterState,
            h0_2 bookmarkState,
            Reading reading,
            int stateIndex) {
        this.stateIndex = stateIndex;
        this.scope = coroutineScope;
        this.readerState = readerState;
        this.pageState = pageState;
        this.chapterState = chapterState;
        this.bookmarkState = bookmarkState;
        this.reading = reading;
    }

    @Override
    public final Object invoke() {
        v_2 coroutineScope;
        switch (this.stateIndex) {
            case 0: {
                h0_2 mutableState = this.readerState;
                h0_2 mutableState2 = this.pageState;
                Reading reading = this.reading;
                h0_2 mutableState3 = this.chapterState;
                h0_2 mutableState4 = this.bookmarkState;
                // Reading goes third, between the page and chapter states, and the job's last
                // argument is always null here.
                LoadCompanionRoundsJob loadCompanionRoundsJob = new LoadCompanionRoundsJob(mutableState, mutableState2, reading, mutableState3, mutableState4, null);
                w_2.s(this.scope, null, 0, loadCompanionRoundsJob, 3);
                return z_2.a;
            }
            // Case 1 and default are identical, so every non-zero index calls startReading with
            // the same six values.
            case 1:
                coroutineScope = this.scope;
                ButtonComponents.startReading(this.readerState, this.pageState, this.chapterState, this.bookmarkState, this.reading, coroutineScope);
                return z_2.a;
            default:
                coroutineScope = this.scope;
                ButtonComponents.startReading(this.readerState, this.pageState, this.chapterState, this.bookmarkState, this.reading, coroutineScope);
                return z_2.a;
        }
    }
}
