package app.concern;

import kotlinx.serialization.KSerializer;

public final class ListStateCompanion {
    /**
     * Returns the same shared plugin serializer of ProfileDigestResponse on every call.
     */
    public final KSerializer serializer() {
        return ProfileDigestResponse.Companion.serializer();
    }
}
