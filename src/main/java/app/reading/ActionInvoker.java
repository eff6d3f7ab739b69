/*
 * Adapts one of two composable calls into a two-argument function that takes a composer and a
 * second argument it does not otherwise use. The first constructor captures a voice question
 * card's inputs and the second a topic picker's, storing both sets into the same loosely typed
 * fields. invoke casts those fields back according to kind and forwards them with the composer and
 * a flag mask derived from the captured changed value.
 */
package app.reading;

import app.bazi.ui.BirthChartScreensKt;
import app.net.ConcernItem;
import app.net.Cycle;
import app.net.DailyVoice;
import app.net.ProfilePillars;
import com.welnorio.app.books.BookTopic;
import java.util.List;

/** kind 0/1: voice question card; otherwise: topic picker. */
public final class ActionInvoker implements functions.SuspendFunction2 {
    /**
     * Selects the branch in invoke. The voice constructor stores whatever kind it is given, so it
     * must be 0 or 1; any other value sends voice fields through the topic picker's casts and
     * fails with ClassCastException.
     */
    public final int kind;
    public final Object subject, secondary, detail;
    /**
     * These are shared slots whose meaning depends on kind: onFirst holds the snooze callback for
     * the card but the go-to-bazi action for the picker.
     */
    public final base.AnyFunction onFirst, callback;
    public final Object topic;
    public final functions.NoArgAction onDone;
    public final Object extras;
    public final int changed;

    public ActionInvoker(DailyVoice dv, DailyVoice.Question q, ConcernItem concern,
                         functions.Callback3 onSnooze, functions.SuspendFunction2 onStatus,
                         functions.Callback3 onReflect, functions.NoArgAction onToday,
                         modifiers.Modifier2 modifier, int changed, int kind) {
        this.kind = kind;
        this.subject = dv;
        this.secondary = q;
        this.detail = concern;
        this.onFirst = onSnooze;
        this.callback = onStatus;
        this.topic = onReflect;
        this.onDone = onToday;
        this.extras = modifier;
        this.changed = changed;
    }

    /**
     * Always sets kind 2, so these values reach topicPicker. onGoBazi is stored in onFirst and
     * onTopicChange in callback, the reverse of their order in the argument list.
     */
    public ActionInvoker(ProfilePillars pillars, Cycle cycle, String title,
                         functions.NoArgAction onDone, functions.NoArgAction onGoBazi,
                         BookTopic initialTopic, functions.Function1 onTopicChange,
                         List topics, int changed) {
        this.kind = 2;
        this.subject = pillars;
        this.secondary = cycle;
        this.detail = title;
        this.onDone = onDone;
        this.onFirst = onGoBazi;
        this.topic = initialTopic;
        this.callback = onTopicChange;
        this.extras = topics;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object a, Object b) {
        runtime.Composer composer = (runtime.Composer) a;
        // This is the only use of b, and getClass throws NullPointerException when it is null.
        b.getClass();
        // Sets the lowest bit of the captured changed mask before conversion, and the same result
        // is used for every branch.
        int flags = runtime.Composables.changedFlags(changed | 1);
        switch (kind) {
            case 0:
                VoiceQuestionKt.VoiceQuestionCard((DailyVoice)subject, (DailyVoice.Question)secondary,
                        (ConcernItem)detail, (functions.Callback3)onFirst, (functions.SuspendFunction2)callback,
                        (functions.Callback3)topic, onDone, (modifiers.Modifier2)extras, composer, flags);
                break;
            case 1:
                VoiceQuestionKt.VoiceQuestionCard((DailyVoice)subject, (DailyVoice.Question)secondary,
                        (ConcernItem)detail, (functions.Callback3)onFirst, (functions.SuspendFunction2)callback,
                        (functions.Callback3)topic, onDone, (modifiers.Modifier2)extras, composer, flags);
                break;
            default:
                BirthChartScreensKt.topicPicker((ProfilePillars)subject, (Cycle)secondary,
                        (String)detail, onDone, (functions.NoArgAction)onFirst,
                        (BookTopic)topic, (functions.Function1)callback, (List)extras, composer, flags);
                break;
        }
        return base.Unit.INSTANCE;
    }
}
