package app.divination;

public final class SecondSerializerCompanion {
    public final B3.a_2 serializer() {
        // Returns the one shared TargetSerializer instance on every call.
        return TargetSerializer.instance;
    }
}
