package app.divination;

public final class LifeEntry {
    /**
     * Returns the shared HexagramSerializer instance used for this type.
     */
    public final B3.a_2 serializer() {
        return HexagramSerializer.INSTANCE;
    }
}
