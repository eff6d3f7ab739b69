/*
 * Wraps a filled-in ask item as a no-argument callback. When run, it calls the four-argument
 * sender with four values: the stored payload, the event name "ask_filled", the index as a decimal
 * string, and the text read from the draft object's "draft" entry.
 */
package app.ask;

import app.net.JsonHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlinx.serialization.json.JsonObject;

public final class AskFilledAction implements Function0 {
    public final Function4 sender;
    public final JsonObject payload;
    public final int index;
    public final JsonObject draft;

    public AskFilledAction(Function4 sender, JsonObject action, int i, JsonObject draft) {
        this.sender = sender;
        this.payload = action;
        this.index = i;
        this.draft = draft;
    }

    @Override
    public final Object invoke() {
        Function4 function4 = this.sender;
        JsonObject jsonObject = this.payload;
        int i = this.index;
        JsonObject jsonObject2 = this.draft;
        // The index is turned into text, so index 3 is sent as "3". The "draft" entry goes through
        // JsonHelper.stringOrEmpty before being passed on.
        function4.invoke(jsonObject, "ask_filled", String.valueOf(i), JsonHelper.INSTANCE.stringOrEmpty(jsonObject2.get("draft")));
        return Unit.INSTANCE;
    }
}
