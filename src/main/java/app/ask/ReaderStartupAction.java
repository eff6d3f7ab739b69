/*
 * Action that changes the date string held in nameState, then launches a coroutine job in scope
 * that receives the thread, nameState and the six other states. Index 0 shifts the date by -1 and
 * starts FollowupWatchJob. Index 1 shifts it by +1, but does nothing if the result is after today;
 * otherwise it starts FollowupPollJob. Index 2 resets to today and starts FollowupSyncJob, and any
 * other index resets to today and starts ThreadSyncCoroutine.
 */
package app.ask;

import androidx.compose.runtime.MutableState;
import app.net.AskThread;
import java.time.ZoneId;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReaderStartupAction implements Function0 {
    public final MutableState nameState;
    public final AskThread dispatcher;
    public final int caseIndex;
    public final CoroutineScope scope;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;
    public final MutableState stateF;

    /**
     * The second argument becomes nameState, the date holder; the last six states become stateA to
     * stateF in order and are handed to every job unchanged.
     */
    public ReaderStartupAction(CoroutineScope coroutineScope, MutableState mutableState, AskThread askThread, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = coroutineScope;
        this.nameState = mutableState;
        this.dispatcher = askThread;
        this.stateA = mutableState2;
        this.stateB = mutableState3;
        this.stateC = mutableState4;
        this.stateD = mutableState5;
        this.stateE = mutableState6;
        this.stateF = mutableState7;
    }

    @Override
    public final Object invoke() {
        Unit u = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0: {
                ZoneId zone = DateUtils2.zone;
                // The state is written before the launch, so the job is created while nameState
                // already holds the shifted date.
                this.nameState.setValue(DateUtils2.shiftDate(-1L, (String)this.nameState.getValue()));
                CoroutineScope coroutineScope = this.scope;
                AskThread askThread = this.dispatcher;
                MutableState mutableState = this.nameState;
                // EmptyCoroutineContext adds nothing to the scope's own context, and
                // CoroutineStart.DEFAULT schedules the job immediately.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FollowupWatchJob(askThread, mutableState, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, null));
                return u;
            }
            case 1: {
                ZoneId zone = DateUtils2.zone;
                String string2 = DateUtils2.shiftDate(1L, (String)this.nameState.getValue());
                // Stepping forward is capped: if the shifted date lies after today, the state
                // keeps its old value and no job is launched, so pressing forward while on today
                // changes nothing.
                if (DateUtils2.isAfterToday(string2)) {
                    return u;
                }
                this.nameState.setValue(string2);
                CoroutineScope coroutineScope2 = this.scope;
                AskThread askThread2 = this.dispatcher;
                MutableState mutableState9 = this.nameState;
                BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FollowupPollJob(askThread2, mutableState9, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, null));
                return u;
            }
            case 2: {
                // Unlike the shift branches, this one ignores the current value and always sets
                // today before launching.
                this.nameState.setValue(DateUtils2.today());
                CoroutineScope coroutineScope3 = this.scope;
                AskThread askThread3 = this.dispatcher;
                MutableState mutableState17 = this.nameState;
                BuildersKt.launch(coroutineScope3, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FollowupSyncJob(askThread3, mutableState17, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, null));
                return u;
            }
        }
        this.nameState.setValue(DateUtils2.today());
        CoroutineScope coroutineScope4 = this.scope;
        AskThread askThread4 = this.dispatcher;
        MutableState mutableState25 = this.nameState;
        BuildersKt.launch(coroutineScope4, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThreadSyncCoroutine(askThread4, mutableState25, this.stateA, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, null));
        return u;
    }
}
