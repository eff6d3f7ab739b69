package app.concern;

import B3.KSerializer;

public final class LocalStateCompanion {
    /**
     * Returns the same shared ProfileDigestSerializer instance on every call.
     */
    public final KSerializer serializer() {
        return ProfileDigestSerializer.INSTANCE;
    }
}
