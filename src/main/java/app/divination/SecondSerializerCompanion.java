/*
 * Hands kotlinx.serialization the single shared TargetSerializer instance.
 */
package app.divination;

public final class SecondSerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return TargetSerializer.INSTANCE;
    }
}
