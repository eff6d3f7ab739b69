/*
 * Composes a daily reading card for a prompt and gives it two remembered pieces: a show action and
 * an inner content lambda. The show action sets the shared visible state to true. The inner
 * content receives the prompt, the host and the flag state.
 */
package app.reading;

import app.account.AccountViewModel;
import app.encoding.ReadingUtils;
import app.net.DailyMatters;
import app.net.DailyPrompt;

public final class ContentComposable implements functions.SuspendFunction2 {
    public final DailyPrompt scope;
    public final DailyMatters contentBuilder;
    public final runtime.MutableState visible;
    public final AccountViewModel host;
    public final runtime.MutableState flag;
    public ContentComposable(DailyPrompt scope, DailyMatters contentBuilder, runtime.MutableState visible, AccountViewModel host, runtime.MutableState flag) {
        this.scope = scope; this.contentBuilder = contentBuilder; this.visible = visible; this.host = host; this.flag = flag;
    }
    @Override
    public Object invoke(Object a, Object b) {
        runtime.Composer c = (runtime.Composer) a; int changed = ((Number) b).intValue();
        // Skips only when the low two bits of changed equal 2 and the composer is skipping;
        // otherwise the whole card is emitted again.
        if (((changed & 0x3) == 2) && (((runtime.ComposerImpl) c).isSkipping())) {
            ((runtime.ComposerImpl) c).skipToGroupEnd();
        } else {
            runtime.ComposerImpl composer = (runtime.ComposerImpl) c;
            composer.startReplaceGroup(-1244876727);
            // Remembered action that sets the visible flag.
            Object remembered = composer.rememberedValue();
            // The EMPTY marker means nothing is remembered at this slot yet. The action is
            // therefore created on first composition, and the same instance comes back on later
            // ones.
            if (remembered == runtime.ComposerMarkers.EMPTY) {
                // Mode 6 of ToggleStateAction sets the state to TRUE, so invoking onShow makes the
                // card's content visible.
                remembered = new ToggleStateAction(visible, 6);
                composer.updateRememberedValue(remembered);
            }
            functions.NoArgAction onShow = (functions.NoArgAction) remembered;
            // Closes the replace group opened above; the start and end calls must stay paired
            // around the remembered slot.
            composer.endGroup(false);
            // rememberLambda keeps a lambda under key 268672151 that wraps a DailyPromptContent
            // built from this call's prompt, host and flag.
            DailyPromptContent inner = new DailyPromptContent(scope, host, flag); lambdas.ComposableLambdaImpl b4 = lambdas.ComposableCache.rememberLambda(268672151, inner, composer);
            ReadingUtils.DailyReadingCard(scope, contentBuilder, onShow, b4, composer, 3456);
        }
        return base.Unit.INSTANCE;
    }
}
