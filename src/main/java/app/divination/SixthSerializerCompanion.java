/*
 * Hands kotlinx.serialization the single shared GuaChartTiYongSerializer instance.
 */
package app.divination;

public final class SixthSerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return GuaChartTiYongSerializer.INSTANCE;
    }
}
