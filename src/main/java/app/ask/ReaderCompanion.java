/*
 * Supplies the serializer for DailyAttentionCandidate by delegating to that type's companion.
 */
package app.ask;

import kotlinx.serialization.KSerializer;

public final class ReaderCompanion {

    public final KSerializer serializer() {
        return DailyAttentionCandidate.Companion.serializer();
    }
}
