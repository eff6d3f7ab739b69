/*
 * Hands kotlinx.serialization the single shared ZhiShiSerializer instance.
 */
package app.divination;

public final class TenthSerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return ZhiShiSerializer.INSTANCE;
    }
}
