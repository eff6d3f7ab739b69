/*
 * Returns the single MemoryRequestSerializer instance and creates nothing per call.
 */
package app.concern;

public final class KeyCompanion {

    public final kotlinx.serialization.KSerializer serializer() {
        return MemoryRequestSerializer.INSTANCE;
    }
}
