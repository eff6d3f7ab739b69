package app.divination;

public final class SerializerAccessorL2 {
    public final B3.a_2 serializer() {
        // Returns the shared KongWangSerializer instance used for this type.
        return KongWangSerializer.INSTANCE;
    }
}
