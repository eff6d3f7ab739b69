/*
 * Draws one ask message in Compose. It always shows a label taken from the message's "more" entry.
 * When the message has an "ask" entry that is a JSON object, it also shows an action item whose
 * tap runs an AskFilledAction. That callback is kept in the composer's remembered slot and rebuilt
 * only when the handler, props, depth or ask object change, so recompositions with the same inputs
 * reuse one instance.
 */
package app.ask;

import app.components.ButtonComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

public final class AskMessageComposable implements Function2 {
    public final JsonObject json;
    public final boolean fromUser;
    public final Function4 onAction;
    public final JsonObject props;
    public final int depth;

    public AskMessageComposable(JsonObject jsonObject, boolean z, Function4 function4, JsonObject jsonObject2, int i) {
        this.json = jsonObject;
        this.fromUser = z;
        this.onAction = function4;
        this.props = jsonObject2;
        this.depth = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the flags argument equal 2 and the composer reports it is
        // skipping, the whole body is skipped and nothing is drawn.
        if ((intValue & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ButtonComponents.Label(ButtonComponents.asString((JsonElement) this.json.get("more")), composer, 0);
        Object obj3 = this.json.get("ask");
        // A missing "ask" entry, or one that is not a JSON object, becomes null here, and only the
        // label is drawn.
        JsonObject jsonObject = obj3 instanceof JsonObject ? (JsonObject) obj3 : null;
        if (jsonObject != null) {
            String asString = ButtonComponents.asString((JsonElement) jsonObject.get("label"));
            Function4 function4 = this.onAction;
            JsonObject jsonObject2 = this.props;
            int i = this.depth;
            ComposerImpl composerImpl2 = (ComposerImpl) composer;
            // The fixed group key keeps the remembered callback in the same slot on every pass
            // through this branch. The group must be closed by endReplaceableGroup before drawing
            // the item.
            composerImpl2.startReplaceableGroup(-1661881827);
            // This uses | rather than ||, so all four comparisons run on every pass. If any input
            // differs from the previous composition, a new callback is built.
            boolean changed = composerImpl2.changedInstance(function4) | composerImpl2.changed(jsonObject2) | composerImpl2.changed(i) | composerImpl2.changed(jsonObject);
            Object rememberedValue = composerImpl2.rememberedValue();
            // The Empty sentinel means nothing has been remembered yet, as on first composition. A
            // callback is created in that case even when nothing changed.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new AskFilledAction(function4, jsonObject2, i, jsonObject);
                composerImpl2.updateRememberedValue(rememberedValue);
            }
            Function0 noArgAction = (Function0) rememberedValue;
            composerImpl2.endReplaceableGroup();
            // The item gets the ask object's "label" text, the message's fromUser flag and the
            // cached callback.
            ButtonComponents.ActionItem(asString, this.fromUser, noArgAction, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
