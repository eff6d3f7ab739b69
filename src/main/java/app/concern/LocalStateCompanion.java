/*
 * serializer() hands out the single ProfileDigestSerializer instance on every call.
 */
package app.concern;

import kotlinx.serialization.KSerializer;

public final class LocalStateCompanion {
    public final KSerializer serializer() {
        return ProfileDigestSerializer.INSTANCE;
    }
}
