package app.divination;

public final class FirstSerializerCompanion {
    /**
     * Returns the one shared StarStateSerializer instance on every call.
     */
    public final B3.a_2 serializer() {
        return StarStateSerializer.instance;
    }
}
