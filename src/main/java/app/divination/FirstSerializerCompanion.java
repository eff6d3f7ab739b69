/*
 * Hands kotlinx.serialization the single shared StarStateSerializer instance.
 */
package app.divination;

public final class FirstSerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return StarStateSerializer.INSTANCE;
    }
}
