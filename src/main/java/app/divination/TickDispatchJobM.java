package app.divination;

import android.content.Context;
import app.chart.ChartConverter;
import app.theme2.WorkType;
import java.util.List;

/**
 * Coroutine body that schedules TICK work through ChartConverter while the pending count is
 * positive.
 */
public final class TickDispatchJobM extends a3.i_2 implements h3.e_2 {
    public final Context context;
    public final L.e0_2 pendingState;

    public TickDispatchJobM(Context context, L.e0_2 intStateOwner, Y2.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.pendingState = intStateOwner;
    }

    @Override
    public final Y2.d_2 create(Object obj, Y2.d_2 continuation) {
        return new TickDispatchJobM(this.context, this.pendingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TickDispatchJobM tickDispatchJobM = (TickDispatchJobM) create((s3.v_2) obj, (Y2.d_2) obj2);
        U2.z_2 unit = U2.z_2.a;
        tickDispatchJobM.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 coroutineSingletons = Z2.a_2.COROUTINE_SUSPENDED;
        j3.a_2.P0(obj);
        List entries = CastRitualKt.entries;
        // A count of zero or below schedules nothing. The cast requires pendingState to be an
        // L.l0_2, otherwise it throws ClassCastException.
        if (((L.l0_2) this.pendingState).h() > 0) {
            ChartConverter.schedule(this.context, WorkType.TICK);
        }
        return U2.z_2.a;
    }
}
