package app.divination;

import android.content.Context;

import java.util.List;

/**
 * Continuation handed back into HexagramDice.rollAllCoins. Its fields keep values between
 * resumptions.
 */
public final class LoadContinuation extends a3.c_2 {

    public Object result;
    public int label;
    public L.h0_2 state;
    public h3.c_2 callback;
    public List items;
    public Context context;
    public int index;
    public int count;
    public int flags;

    public LoadContinuation(Y2.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object objResult) {
        this.result = objResult;
        // Sets the sign bit of label and keeps the low bits. Every other argument is then null or
        // 0, with only this object carried.
        this.label |= Integer.MIN_VALUE;
        return HexagramDice.rollAllCoins(null, null, null, null, null, null, null, null, 0, this);
    }
}
