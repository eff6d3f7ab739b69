/*
 * Hands out the shared MemorySuggestEventSerializer instance and builds nothing per call.
 */
package app.concern;

public final class ItemKeyCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return MemorySuggestEventSerializer.INSTANCE;
    }
}
