package app.divination;

import android.content.Context;
import app.chart.ChartConverter;
import app.theme2.WorkType;
import java.util.List;

/**
 * Coroutine body that schedules SETTLE work through ChartConverter once the settled flag is true.
 */
public final class SettleDispatchJob extends a3.i_2 implements h3.e_2 {
    public final Context context;
    public final L.h0_2 settledState;

    public SettleDispatchJob(Context context, L.h0_2 mutableState, Y2.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.settledState = mutableState;
    }

    @Override
    public final Y2.d_2 create(Object obj, Y2.d_2 continuation) {
        return new SettleDispatchJob(this.context, this.settledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SettleDispatchJob settleDispatchJob = (SettleDispatchJob) create((s3.v_2) obj, (Y2.d_2) obj2);
        U2.z_2 unit = U2.z_2.a;
        settleDispatchJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 coroutineSingletons = Z2.a_2.COROUTINE_SUSPENDED;
        j3.a_2.P0(obj);
        L.b1_2 state = this.settledState;
        List entries = CastRitualKt.entries;
        // When the flag is false, nothing is scheduled. A null value throws NullPointerException
        // when it is unboxed.
        if (((Boolean) state.getValue()).booleanValue()) {
            ChartConverter.schedule(this.context, WorkType.SETTLE);
        }
        return U2.z_2.a;
    }
}
