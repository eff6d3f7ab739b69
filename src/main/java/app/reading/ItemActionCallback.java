/*
 * Reports a decision on a watch list item to a two-argument callback, passing the item and a
 * status string chosen by kind.
 */
package app.reading;

import app.net.WatchListItem;

public final class ItemActionCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function2 callback;
    public final WatchListItem item;
    public final androidx.compose.runtime.MutableState pending;

    // kind=0 → "done", otherwise "skipped"
    public ItemActionCallback(kotlin.jvm.functions.Function2 callback, WatchListItem item, androidx.compose.runtime.MutableState pending, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
        this.pending = pending;
    }

    @Override
    public Object invoke() {
        // Clears pending before calling back, so the flag is already false when the callback runs
        // and stays false if it throws.
        pending.setValue(Boolean.FALSE);
        switch (kind) {
            case 0:
                callback.invoke(item, "done");
                break;
            default:
                callback.invoke(item, "skipped");
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
