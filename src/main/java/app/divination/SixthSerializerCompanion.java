package app.divination;

public final class SixthSerializerCompanion {
    public final B3.a_2 serializer() {
        // Returns the one shared GuaChartTiYongSerializer instance on every call.
        return GuaChartTiYongSerializer.INSTANCE;
    }
}
