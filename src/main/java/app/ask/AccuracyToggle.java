package app.ask;

/**
 * Mode 0 reports "accurate" and any other mode "inaccurate". Both pass the same twelve values in
 * the same order, so the label string is the only difference.
 */
public final class AccuracyToggle implements h3.a_2 {
    public final int mode;
    public final x3.d_2 scope;
    public final L.h0_2 flag;
    public final L.e0_2 inaccurate;
    public final AnswerActionContext callback;
    public final L.h0_2 factual;
    public final L.h0_2 questionText;
    public final L.h0_2 chips;
    public final L.h0_2 reasonText;
    public final L.h0_2 tradOther;
    public final L.h0_2 history;
    public final L.h0_2 tradTaiwan;
    public final L.h0_2 tradMainland;

    public AccuracyToggle(x3.d_2 scope, L.h0_2 flag, L.e0_2 inaccurate, AnswerActionContext callback, L.h0_2 factual, L.h0_2 questionText, L.h0_2 chips, L.h0_2 reasonText, L.h0_2 tradOther, L.h0_2 history, L.h0_2 tradTaiwan, L.h0_2 tradMainland, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.flag = flag;
        this.inaccurate = inaccurate;
        this.callback = callback;
        this.factual = factual;
        this.questionText = questionText;
        this.chips = chips;
        this.reasonText = reasonText;
        this.tradOther = tradOther;
        this.history = history;
        this.tradTaiwan = tradTaiwan;
        this.tradMainland = tradMainland;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                final U2.z_2 unit = U2.z_2.a;
                // The order of the state holders must follow sendFeedbackOnce's parameter list.
                // Swapping two holders of the same type still compiles.
                FeedbackPanelKt.sendFeedbackOnce(this.scope, this.flag, this.inaccurate, this.callback, this.factual, this.questionText, this.chips, this.reasonText, this.tradOther, this.history, this.tradTaiwan, this.tradMainland, "accurate");
                return unit;
            }
            default: {
                final U2.z_2 unit2 = U2.z_2.a;
                FeedbackPanelKt.sendFeedbackOnce(this.scope, this.flag, this.inaccurate, this.callback, this.factual, this.questionText, this.chips, this.reasonText, this.tradOther, this.history, this.tradTaiwan, this.tradMainland, "inaccurate");
                return unit2;
            }
        }
    }
}
