package app.divination;

import java.util.TimeZone;

/**
 * Coroutine body that never suspends. When enabled is true and state holds false, it sets flag to
 * false.
 */
public final class ToggleSuspendAction extends a3.i_2 implements h3.e_2 {
    public final boolean enabled;
    public final L.h0_2 state;
    public final L.h0_2 flag;

    public ToggleSuspendAction(boolean enabled, L.h0_2 state, L.h0_2 flag, Y2.d_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Y2.d_2 create(Object value, Y2.d_2 continuation) {
        L.h0_2 stateInputText = this.state;
        L.h0_2 flagState = this.flag;
        return new ToggleSuspendAction(this.enabled, stateInputText, flagState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ToggleSuspendAction toggle = (ToggleSuspendAction) create((s3.v_2) scope, (Y2.d_2) continuation);
        U2.z_2 unit = U2.z_2.a;
        // Runs the body directly on a fresh copy and returns unit, not the body's own result.
        toggle.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Z2.a_2 coroutineSingletons = Z2.a_2.COROUTINE_SUSPENDED;
        j3.a_2.P0(result);
        if (this.enabled) {
            L.b1_2 stateInputText = this.state;
            TimeZone timeZone = ReadingScreens.shanghaiZone;
            // state must hold a non-null Boolean here. flag is only ever set to false, never back
            // to true.
            if (!((Boolean) stateInputText.getValue()).booleanValue()) {
                this.flag.setValue(Boolean.FALSE);
            }
        }
        return U2.z_2.a;
    }
}
