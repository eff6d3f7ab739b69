/*
 * A Compose content lambda that draws a JSON node's "children" array through
 * ButtonComponents.Children. It passes along the expanded flag, the map and the click handler
 * captured at construction, and skips itself when the incoming flags show no change and the
 * composer is skipping.
 */
package app.ask;

import java.util.Map;

import app.components.ButtonComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ChildrenListComposable implements Function2 {
    public final JsonObject json;
    public final boolean expanded;
    public final Map map;
    public final Function4 onClick;

    public ChildrenListComposable(JsonObject jsonObject, boolean z, Map map, Function4 function4) {
        this.json = jsonObject;
        this.expanded = z;
        this.map = map;
        this.onClick = function4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The "children" entry is converted with asArray before rendering. The expanded flag, map
        // and handler go through unchanged, with 0 as the changed flags.
        ButtonComponents.Children(ButtonComponents.asArray((JsonElement) this.json.get("children")), this.expanded, this.map, this.onClick, composer, 0);
        return Unit.INSTANCE;
    }
}
