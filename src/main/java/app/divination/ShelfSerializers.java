package app.divination;

import B3.KSerializer;

/**
 * Exposes one serializer: each serializer() call returns the object currently held in
 * DoorRelationSerializer.INSTANCE.
 */
public final class ShelfSerializers {
    public ShelfSerializers() {
        super();
    }

    public final KSerializer serializer() {
        return DoorRelationSerializer.INSTANCE;
    }
}
