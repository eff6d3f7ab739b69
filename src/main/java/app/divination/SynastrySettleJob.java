/*
 * Coroutine body that, for the synastry key, runs a one-time settle sequence: it marks the settled
 * state, schedules timeline steps 1 to 5, launches one DelayedLevelJob per cross pair and
 * schedules the finish. The number of pairs comes from the owner's Cross and also stretches the
 * finish delay. A null owner or any other key makes the body return without side effects.
 */
package app.divination;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

public final class SynastrySettleJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null, which ends the run before anything else is read.
     */
    public final SynastryPan owner;
    public final String presetKey;
    public final CoroutineScope scope;
    public final MutableState settledState;
    public final MutableIntState timelineState;
    /**
     * Shared by every DelayedLevelJob launched here.
     */
    public final MutableIntState tickState;
    public final MutableState totalState;

    public SynastrySettleJob(SynastryPan synastryPan, String str, CoroutineScope coroutineScope, MutableState mutableState, MutableIntState intStateOwner, MutableIntState intStateOwner2, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.owner = synastryPan;
        this.presetKey = str;
        this.scope = coroutineScope;
        this.settledState = mutableState;
        this.timelineState = intStateOwner;
        this.tickState = intStateOwner2;
        this.totalState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SynastrySettleJob(this.owner, this.presetKey, this.scope, this.settledState, this.timelineState, this.tickState, this.totalState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SynastrySettleJob synastrySettleJob = (SynastrySettleJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        synastrySettleJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        SynastryPan synastryPan = this.owner;
        if (synastryPan == null) {
            return unit;
        }
        // presetKey must be non-null, since equals is called on it.
        if (this.presetKey.equals("synastry")) {
            // Runs the settle timeline only once per synastry reading.
            if (!((Boolean) this.settledState.getValue()).booleanValue()) {
                // The flag is set before any scheduling, so a later run on the same state sees
                // true and skips the block.
                this.settledState.setValue(Boolean.TRUE);
                CoroutineScope coroutineScope = this.scope;
                MutableIntState intStateOwner = this.timelineState;
                // Step delays are 250, 700, 1200, 1900 and 2350, spaced unevenly.
                CastRitualKt.scheduleStep(coroutineScope, intStateOwner, 1, 250L);
                CastRitualKt.scheduleStep(coroutineScope, intStateOwner, 2, 700L);
                CastRitualKt.scheduleStep(coroutineScope, intStateOwner, 3, 1200L);
                CastRitualKt.scheduleStep(coroutineScope, intStateOwner, 4, 1900L);
                CastRitualKt.scheduleStep(coroutineScope, intStateOwner, 5, 2350L);
                Cross cross = synastryPan.getCross();
                int size;
                // Pairs count only when the cross exists and reports complete; a null pair list
                // counts as zero.
                if (cross != null && cross.isComplete()) {
                    List pairs = cross.getPairs();
                    size = (pairs == null ? CollectionsKt.emptyList() : pairs).size();
                } else {
                    size = 0;
                }
                for (int i = 0; i < size; i++) {
                    // Each launched job gets its index and the shared tick state, in the same
                    // scope as the steps.
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedLevelJob(i, this.tickState));
                }
                // Finish delay is 2900 plus 140 per pair, never below 2950: 0 pairs gives 2950, 1
                // gives 3040, 3 gives 3320.
                CastRitualKt.scheduleFinish(coroutineScope, this.totalState, Math.max(2950L, (size * 140L) + 2900L));
            }
        }
        return unit;
    }
}
