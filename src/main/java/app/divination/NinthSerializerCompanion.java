/*
 * Hands kotlinx.serialization the single shared TrigramSerializer instance.
 */
package app.divination;

public final class NinthSerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return TrigramSerializer.INSTANCE;
    }
}
