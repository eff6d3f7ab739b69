/*
 * Returns the single MemoryUnderstandingSerializer instance and creates nothing per call.
 */
package app.concern;

public final class QueryCompanion {

    public final kotlinx.serialization.KSerializer serializer() {
        return MemoryUnderstandingSerializer.INSTANCE;
    }
}
