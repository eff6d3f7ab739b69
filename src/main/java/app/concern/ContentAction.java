package app.concern;

import java.util.List;

public final class ContentAction implements h3.a_2 {
    public final int $switch_field;
    public final MemoryItem f$0;
    public final List f$1;
    public final x3.d_2 f$2;
    public final L.h0_2 f$3;
    public final String f$4;
    public final L.h0_2 f$5;

    public ContentAction(MemoryItem memory, List list, x3.d_2 timelineSource, L.h0_2 mutableState, String str, L.h0_2 mutableState2, int i) {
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
        // Both cases remove the entry whose id matches the captured memory item, so the selector
        // does not change behaviour. The list, scope, states and string pass through as captured.
        switch (this.$switch_field) {
            case 0: {
                MemoryItem memory = this.f$0;
                TimelinePage.removeEntryById(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, memory.id);
                return U2.z_2.a;
            }
            default: {
                MemoryItem memory = this.f$0;
                TimelinePage.removeEntryById(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, memory.id);
                return U2.z_2.a;
            }
        }
    }
}
