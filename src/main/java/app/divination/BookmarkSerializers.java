package app.divination;

import B3.KSerializer;

/**
 * Exposes one serializer: each serializer() call returns the object currently held in
 * FuShenSerializer.INSTANCE.
 */
public final class BookmarkSerializers {
    public BookmarkSerializers() {
        super();
    }

    public final KSerializer serializer() {
        return FuShenSerializer.INSTANCE;
    }
}
