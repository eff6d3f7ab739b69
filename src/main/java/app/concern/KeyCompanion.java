package app.concern;

public final class KeyCompanion {

    public final B3.a_2 serializer() {
        // Returns the one MemoryRequestSerializer instance and creates nothing per call.
        return MemoryRequestSerializer.INSTANCE;
    }
}
