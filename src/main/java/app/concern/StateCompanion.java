package app.concern;

public final class StateCompanion {

    public final kotlinx.serialization.KSerializer serializer() {
        // Returns the one plugin serializer of MemoryItem and creates nothing per call.
        return MemoryItem.Companion.serializer();
    }
}
