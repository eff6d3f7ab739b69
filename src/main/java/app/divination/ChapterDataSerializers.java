package app.divination;

import B3.KSerializer;

/**
 * Exposes one serializer: each serializer() call returns the object currently held in
 * QimenCastSerializer.INSTANCE.
 */
public final class ChapterDataSerializers {
    public ChapterDataSerializers() {
        super();
    }

    public final KSerializer serializer() {
        return QimenCastSerializer.INSTANCE;
    }
}
