package app.concern;

public final class StateCompanion {

    public final B3.a_2 serializer() {
        // Returns the one MemoryItemSerializer instance and creates nothing per call.
        return MemoryItemSerializer.INSTANCE;
    }
}
