package app.divination;

public final class FifthSerializerCompanion {
    public final B3.a_2 serializer() {
        // Returns the one shared LiuyaoTimingSerializer instance on every call.
        return LiuyaoTimingSerializer.INSTANCE;
    }
}
