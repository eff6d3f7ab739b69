/*
 * Coroutine body that turns a preset key into timed steps on a shared int state plus a finish on a
 * second state. Steps and the finish go to CastRitualKt.scheduleStep and scheduleFinish with a
 * delay each, so this body itself never waits. The synastry key instead launches TimeoutEffect.
 * create copies the captured key, scope and states into a fresh instance per run, and invoke runs
 * that instance's body at once.
 */
package app.divination;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PresetTimeline extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the timeline; it must not be null, since its hashCode is read first.
     */
    public final String presetKey;
    public final CoroutineScope scope;
    /**
     * Passed with each step number to scheduleStep.
     */
    public final MutableIntState timelineState;
    /**
     * Passed to scheduleFinish, and for synastry to TimeoutEffect.
     */
    public final MutableState tickState;
    public final MutableState synastryState;

    public PresetTimeline(String presetKey, CoroutineScope scope, MutableIntState timelineState, MutableState tickState, MutableState synastryState, Continuation continuation) {
        super(2, continuation);
        this.presetKey = presetKey;
        this.scope = scope;
        this.timelineState = timelineState;
        this.tickState = tickState;
        this.synastryState = synastryState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PresetTimeline(this.presetKey, this.scope, this.timelineState, this.tickState, this.synastryState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs its body at once; Unit is
        // returned because the body never suspends.
        PresetTimeline presetTimeline = (PresetTimeline) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        presetTimeline.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = this.presetKey;
        // Unknown preset keys fall back to the four-step timeline.
        switch (str.hashCode()) {
            // The switch matches on the string hash first and each case re-checks with equals, so
            // a different key sharing that hash takes the case's else branch, the same four-step
            // timeline as default.
            case -1102444337:
                if (str.equals("liuyao")) {
                    // Steps 1 to 6 at 450, 650, 850, 1050, 1250 and 1450 (200 apart), then step 7
                    // at 1800 and the finish at 2100.
                    for (int i = 0; i < 6; i++) {
                        CastRitualKt.scheduleStep(this.scope, this.timelineState, i + 1, (i * 200) + 450);
                    }
                    CastRitualKt.scheduleStep(this.scope, this.timelineState, 7, 1800L);
                    CastRitualKt.scheduleFinish(this.scope, this.tickState, 2100L);
                    break;
                } else {
                    for (int i2 = 1; i2 < 5; i2++) {
                        CastRitualKt.scheduleStep(this.scope, this.timelineState, i2, ((long) (i2 - 1)) * 240 + 120);
                    }
                    CastRitualKt.scheduleFinish(this.scope, this.tickState, 1000L);
                    break;
                }
            case 102707:
                if (str.equals("gua")) {
                    // Steps 1 to 3 at 250, 650 and 1050 (400 apart).
                    for (int i3 = 1; i3 < 4; i3++) {
                        CastRitualKt.scheduleStep(this.scope, this.timelineState, i3, ((long) (i3 - 1)) * 400 + 250);
                    }
                    // Steps 4 to 9 at 1500, 1660, 1820, 1980, 2140 and 2300, then step 10 at 2620
                    // and the finish at 2950.
                    for (int i4 = 0; i4 < 6; i4++) {
                        CastRitualKt.scheduleStep(this.scope, this.timelineState, i4 + 4, (i4 * 160) + 1500);
                    }
                    CastRitualKt.scheduleStep(this.scope, this.timelineState, 10, 2620L);
                    CastRitualKt.scheduleFinish(this.scope, this.tickState, 2950L);
                    break;
                } else {
                    for (int i22 = 1; i22 < 5; i22++) {
                        CastRitualKt.scheduleStep(this.scope, this.timelineState, i22, ((long) (i22 - 1)) * 240 + 120);
                    }
                    CastRitualKt.scheduleFinish(this.scope, this.tickState, 1000L);
                    break;
                }
            case 107593918:
                if (str.equals("qimen")) {
                    // Only steps 1 to 3, at 120, 360 and 600, are scheduled for this key.
                    for (int i5 = 1; i5 < 4; i5++) {
                        CastRitualKt.scheduleStep(this.scope, this.timelineState, i5, ((long) (i5 - 1)) * 240 + 120);
                    }
                    break;
                } else {
                    for (int i222 = 1; i222 < 5; i222++) {
                        CastRitualKt.scheduleStep(this.scope, this.timelineState, i222, ((long) (i222 - 1)) * 240 + 120);
                    }
                    CastRitualKt.scheduleFinish(this.scope, this.tickState, 1000L);
                    break;
                }
            case 1815817857:
                if (str.equals("synastry")) {
                    // Runs in the same scope with the synastry and tick states; no step is
                    // scheduled for this key.
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> TimeoutEffectKt.TimeoutEffect(this.synastryState, this.tickState, continuation));
                    break;
                } else {
                    for (int i2222 = 1; i2222 < 5; i2222++) {
                        CastRitualKt.scheduleStep(this.scope, this.timelineState, i2222, ((long) (i2222 - 1)) * 240 + 120);
                    }
                    CastRitualKt.scheduleFinish(this.scope, this.tickState, 1000L);
                    break;
                }
            default:
                // Steps 1 to 4 at 120, 360, 600 and 840 (240 apart), then the finish at 1000.
                for (int i22222 = 1; i22222 < 5; i22222++) {
                    CastRitualKt.scheduleStep(this.scope, this.timelineState, i22222, ((long) (i22222 - 1)) * 240 + 120);
                }
                CastRitualKt.scheduleFinish(this.scope, this.tickState, 1000L);
                break;
        }
        return Unit.INSTANCE;
    }
}
