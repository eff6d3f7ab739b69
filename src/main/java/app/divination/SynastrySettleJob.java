package app.divination;

import java.util.List;

/**
 * Coroutine body that runs the synastry settle timeline once. It raises steps 1 to 5, starts one
 * delayed job per pair, then starts the finale on totalState.
 */
public final class SynastrySettleJob extends a3.i_2 implements h3.e_2 {
    public final SynastryPan owner;
    public final String presetKey;
    public final s3.v_2 scope;
    public final L.h0_2 settledState;
    public final L.e0_2 timelineState;
    public final L.e0_2 tickState;
    public final L.h0_2 totalState;

    public SynastrySettleJob(SynastryPan synastryPan, String str, s3.v_2 coroutineScope, L.h0_2 mutableState, L.e0_2 intStateOwner, L.e0_2 intStateOwner2, L.h0_2 mutableState2, Y2.d_2 continuation) {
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
    public final Y2.d_2 create(Object obj, Y2.d_2 continuation) {
        return new SynastrySettleJob(this.owner, this.presetKey, this.scope, this.settledState, this.timelineState, this.tickState, this.totalState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SynastrySettleJob synastrySettleJob = (SynastrySettleJob) create((s3.v_2) obj, (Y2.d_2) obj2);
        U2.z_2 unit = U2.z_2.a;
        synastrySettleJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 coroutineSingletons = Z2.a_2.COROUTINE_SUSPENDED;
        j3.a_2.P0(obj);
        U2.z_2 unit = U2.z_2.a;
        SynastryPan synastryPan = this.owner;
        // With no owner, nothing is started and settledState is left unchanged.
        if (synastryPan == null) {
            return unit;
        }
        // Any other preset key does nothing here.
        if (this.presetKey.equals("synastry")) {
            List entries = CastRitualKt.entries;
            // Runs the settle timeline only once per synastry reading.
            if (!((Boolean) this.settledState.getValue()).booleanValue()) {
                // The flag is set before anything is launched, so a later run sees it and skips
                // the timeline.
                this.settledState.setValue(Boolean.TRUE);
                s3.v_2 coroutineScope = this.scope;
                L.e0_2 intStateOwner = this.timelineState;
                // Steps start at 250, 700, 1200, 1900 and 2350 ms.
                CastRitualKt.launchRiseAnimation(coroutineScope, intStateOwner, 1, 250L);
                CastRitualKt.launchRiseAnimation(coroutineScope, intStateOwner, 2, 700L);
                CastRitualKt.launchRiseAnimation(coroutineScope, intStateOwner, 3, 1200L);
                CastRitualKt.launchRiseAnimation(coroutineScope, intStateOwner, 4, 1900L);
                CastRitualKt.launchRiseAnimation(coroutineScope, intStateOwner, 5, 2350L);
                Cross cross = synastryPan.cross;
                int size;
                // Pairs are counted only for a complete cross; a null or incomplete cross gives
                // size 0.
                if (cross != null && cross.isComplete()) {
                    List pairs = cross.pairs;
                    size = (pairs == null ? V2.v_2.e : pairs).size();
                } else {
                    size = 0;
                }
                for (int i = 0; i < size; i++) {
                    // Each job gets its pair index and the shared tickState.
                    s3.w_2.s(coroutineScope, null, 0, new DelayedLevelJob(i, this.tickState, null), 3);
                }
                // The finale waits for the pair jobs: 0 pairs gives 2950 ms, 1 pair 3040 ms, and 5
                // pairs 3600 ms.
                CastRitualKt.launchFinaleAnimation(coroutineScope, this.totalState, Math.max(2950L, (size * 140L) + 2900L));
            }
        }
        return unit;
    }
}
