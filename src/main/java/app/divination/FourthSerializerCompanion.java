/*
 * Hands kotlinx.serialization the single shared YongShenSerializer instance.
 */
package app.divination;

public final class FourthSerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return YongShenSerializer.INSTANCE;
    }
}
