package app.theme2;

/**
 * Mode 0 calls FateBookIcon and any other mode calls DrawableIcon, both with the same arguments.
 */
public final class SizedLambda implements h3.e_2 {

    public final int mode;

    public final float fontSize;
    public final long duration;

    public final X.q_2 paragraphState;
    public final int startIndex;
    public final int endIndex;

    public SizedLambda(float fontSize, long duration, X.q_2 paragraphState, int startIndex, int endIndex, int mode) {
        this.mode = mode;
        this.fontSize = fontSize;
        this.duration = duration;
        this.paragraphState = paragraphState;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object c, Object i) {
        switch (this.mode) {
            case 0: {
                // startIndex is the value ORed with 1 and passed as the changed argument, and
                // endIndex goes last. For example, startIndex 6 is passed in as 7.
                int changed = L.d_2.c0(this.startIndex | 1);
                X.q_2 paragraphState = this.paragraphState;
                int endIndex = this.endIndex;
                float fontSize = this.fontSize;
                BookIconsKt.FateBookIcon(paragraphState, this.duration, fontSize, (L.m_2) c, changed, endIndex);
                return U2.z_2.a;
            }
            default: {
                int changed = L.d_2.c0(this.startIndex | 1);
                X.q_2 paragraphState = this.paragraphState;
                int endIndex = this.endIndex;
                float fontSize = this.fontSize;
                BookIconsKt.DrawableIcon(paragraphState, this.duration, fontSize, (L.m_2) c, changed, endIndex);
                return U2.z_2.a;
            }
        }
    }
}
