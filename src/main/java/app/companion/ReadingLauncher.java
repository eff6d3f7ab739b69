/*
 * A no-argument callback whose action is chosen by stateIndex. Index 0 launches
 * LoadCompanionRoundsJob in the stored scope, the same work ReadingLaunchCoroutine does, while any
 * other value calls CompanionScreenKt.startCompanionMessage with the four states, the reading and
 * the scope. Both constructors fill the same fields; they differ in parameter order and in whether
 * the caller chooses the index.
 */
package app.companion;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import com.welnorio.app.books.Reading;


import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ReadingLauncher
        implements Function0 {

    public final /* synthetic */ int stateIndex;
    public final CoroutineScope scope;
    public final MutableState readerState;
    public final MutableState pageState;
    public final MutableState chapterState;
    public final MutableState bookmarkState;
    public final Reading reading;

    /**
     * Always selects the launch branch, index 0; the scope comes last here.
     */
    public ReadingLauncher(
            MutableState readerState,
            MutableState pageState,
            MutableState chapterState,
            MutableState bookmarkState,
            Reading reading,
            CoroutineScope scope) {

        this.stateIndex = 0;
        this.scope = scope;
        this.readerState = readerState;
        this.pageState = pageState;
        this.reading = reading;
        this.chapterState = chapterState;
        this.bookmarkState = bookmarkState;
    }
    /**
     * Here the caller picks the branch: 0 launches the job, while 1 or any other value starts the
     * message.
     */
    public ReadingLauncher(
            CoroutineScope coroutineScope,
            MutableState readerState,
            MutableState pageState,
            MutableState chapterState,
            MutableState bookmarkState,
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
        CoroutineScope coroutineScope;
        switch (this.stateIndex) {
            case 0: {
                MutableState mutableState = this.readerState;
                MutableState mutableState2 = this.pageState;
                Reading reading = this.reading;
                MutableState mutableState3 = this.chapterState;
                MutableState mutableState4 = this.bookmarkState;
                LoadCompanionRoundsJob loadCompanionRoundsJob = new LoadCompanionRoundsJob(mutableState, mutableState2, reading, mutableState3, mutableState4, null);
                // launch returns at once, so invoke gives back Unit before the job has finished.
                BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loadCompanionRoundsJob);
                return Unit.INSTANCE;
            }
            case 1:
                coroutineScope = this.scope;
                CompanionScreenKt.startCompanionMessage(this.readerState, this.pageState, this.chapterState, this.bookmarkState, this.reading, coroutineScope);
                return Unit.INSTANCE;
            // Any index other than 0 and 1 falls here and runs exactly the same call as case 1.
            default:
                coroutineScope = this.scope;
                CompanionScreenKt.startCompanionMessage(this.readerState, this.pageState, this.chapterState, this.bookmarkState, this.reading, coroutineScope);
                return Unit.INSTANCE;
        }
    }
}
