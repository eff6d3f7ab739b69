package app.divination;

import B3.KSerializer;

/**
 * Exposes one serializer: each serializer() call returns the object currently held in
 * GanZhiSerializer2.serializer.
 */
public final class UserProfileSerializers {
    public UserProfileSerializers() {
        super();
    }

    public final KSerializer serializer() {
        return GanZhiSerializer2.serializer;
    }
}
