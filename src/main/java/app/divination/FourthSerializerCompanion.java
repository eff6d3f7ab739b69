package app.divination;

public final class FourthSerializerCompanion {
    public final B3.a_2 serializer() {
        // Returns the one shared YongShenSerializer instance on every call.
        return YongShenSerializer.instance;
    }
}
