/*
 * Captures a memory item together with the timeline's list, scope, two states and a string, so a
 * later no-argument call can remove that memory through TimelinePage.removeEntryById. The id is
 * read from the item only when invoke runs, not when the action is built.
 */
package app.concern;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class ContentAction implements Function0 {
    public final int $switch_field;
    public final MemoryItem f$0;
    public final List f$1;
    public final CoroutineScope f$2;
    public final MutableState f$3;
    public final String f$4;
    public final MutableState f$5;

    public ContentAction(MemoryItem memory, List list, CoroutineScope timelineSource, MutableState mutableState, String str, MutableState mutableState2, int i) {
        this.$switch_field = i;
        this.f$0 = memory;
        this.f$1 = list;
        this.f$2 = timelineSource;
        this.f$3 = mutableState;
        this.f$4 = str;
        this.f$5 = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical. The id comes from f$0 at call time, so a null memory item
        // fails here with a NullPointerException, not at construction.
        switch (this.$switch_field) {
            case 0: {
                MemoryItem memory = this.f$0;
                TimelinePage.removeEntryById(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, memory.getId());
                return Unit.INSTANCE;
            }
            default: {
                MemoryItem memory = this.f$0;
                TimelinePage.removeEntryById(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, memory.getId());
                return Unit.INSTANCE;
            }
        }
    }
}
