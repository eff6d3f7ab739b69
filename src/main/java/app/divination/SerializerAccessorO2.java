package app.divination;

public final class SerializerAccessorO2 {
    public final B3.a_2 serializer() {
        // Returns the shared MaXingSerializer instance used for this type.
        return MaXingSerializer.INSTANCE;
    }
}
