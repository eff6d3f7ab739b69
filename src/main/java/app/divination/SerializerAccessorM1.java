package app.divination;

public final class SerializerAccessorM1 {
    public final B3.a_2 serializer() {
        // Returns the shared LedgerItemSerializer instance used for this type.
        return LedgerItemSerializer.INSTANCE;
    }
}
