package app.divination;

public final class TenthSerializerCompanion {
    public final B3.a_2 serializer() {
        // Returns the one shared ZhiShiSerializer instance on every call.
        return ZhiShiSerializer.INSTANCE;
    }
}
