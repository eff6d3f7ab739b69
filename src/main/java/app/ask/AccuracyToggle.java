/*
 * Zero-argument callback that records one feedback verdict for an answer. It holds a coroutine
 * scope, a callback context and a set of Compose state holders. When invoked, it passes all of
 * them unchanged to FeedbackPanelKt.sendFeedbackOnce, together with a verdict string that mode
 * selects.
 */
package app.ask;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class AccuracyToggle implements Function0 {
    /**
     * Selects the verdict string. 0 sends "accurate" and every other value sends "inaccurate".
     */
    public final int mode;
    public final CoroutineScope scope;
    public final MutableState flag;
    public final MutableIntState inaccurate;
    public final AnswerActionContext callback;
    public final MutableState factual;
    public final MutableState questionText;
    public final MutableState chips;
    public final MutableState reasonText;
    public final MutableState tradOther;
    public final MutableState history;
    public final MutableState tradTaiwan;
    public final MutableState tradMainland;

    /**
     * mode is the last parameter here, but invoke passes the state holders to sendFeedbackOnce in
     * field order, which differs from this parameter order.
     */
    public AccuracyToggle(CoroutineScope scope, MutableState flag, MutableIntState inaccurate, AnswerActionContext callback, MutableState factual, MutableState questionText, MutableState chips, MutableState reasonText, MutableState tradOther, MutableState history, MutableState tradTaiwan, MutableState tradMainland, int mode) {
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
                final Unit unit = Unit.INSTANCE;
                FeedbackPanelKt.sendFeedbackOnce(this.scope, this.flag, this.inaccurate, this.callback, this.factual, this.questionText, this.chips, this.reasonText, this.tradOther, this.history, this.tradTaiwan, this.tradMainland, "accurate");
                return unit;
            }
            // Any mode other than 0 lands here, including negative values and values above 1, so
            // they all report the answer as inaccurate.
            default: {
                final Unit unit2 = Unit.INSTANCE;
                FeedbackPanelKt.sendFeedbackOnce(this.scope, this.flag, this.inaccurate, this.callback, this.factual, this.questionText, this.chips, this.reasonText, this.tradOther, this.history, this.tradTaiwan, this.tradMainland, "inaccurate");
                return unit2;
            }
        }
    }
}
