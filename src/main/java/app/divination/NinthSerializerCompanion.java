package app.divination;

public final class NinthSerializerCompanion {
    public final B3.a_2 serializer() {
        // Returns the one shared TrigramSerializer instance on every call.
        return TrigramSerializer.INSTANCE;
    }
}
