package app.divination;

import B3.KSerializer;

/**
 * Exposes one serializer: each serializer() call returns the object currently held in
 * QimenPanSerializer.INSTANCE.
 */
public final class NoteSerializers {
    public NoteSerializers() {
        super();
    }

    public final KSerializer serializer() {
        return QimenPanSerializer.INSTANCE;
    }
}
