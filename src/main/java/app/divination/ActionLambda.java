package app.divination;

import java.util.List;

/**
 * Kind 0 sets state to false before passing index to callback, so the callback already sees it
 * closed. Other kinds trim the text held in state and pass it with index.
 */
public final class ActionLambda implements h3.a_2 {

    public final int kind;
    public final h3.c_2 callback;
    public final int index;
    public final L.h0_2 state;

    public ActionLambda(h3.c_2 callback, int index, L.h0_2 state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        U2.z_2 unit;
        switch (this.kind) {
            case 0: {
                unit = U2.z_2.a;
                List positions = HexagramDice.positionNames;
                L.h0_2 stateOpen = this.state;
                stateOpen.setValue(Boolean.FALSE);
                this.callback.invoke(Integer.valueOf(this.index));
                return unit;
            }
            default: {
                unit = U2.z_2.a;
                // Here state must hold a String, unlike kind 0 where it holds a Boolean.
                String text = p3.p_2.g0((String) this.state.getValue()).toString();
                this.callback.invoke(p3.p_2.d0(this.index, text));
                return unit;
            }
        }
    }
}
