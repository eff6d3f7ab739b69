package app.divination;

public final class SeventhSerializerCompanion {
    public final B3.a_2 serializer() {
        // Returns the one shared QimenZhiFuSerializer instance on every call.
        return QimenZhiFuSerializer.INSTANCE;
    }
}
