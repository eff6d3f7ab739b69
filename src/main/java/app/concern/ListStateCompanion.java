package app.concern;

import B3.KSerializer;

public final class ListStateCompanion {
    /**
     * Returns the same shared ProfileDigestResponseSerializer instance on every call.
     */
    public final KSerializer serializer() {
        return ProfileDigestResponseSerializer.INSTANCE;
    }
}
