package app.divination;

import B3.KSerializer;

/**
 * Exposes one serializer: each serializer() call returns the object currently held in
 * LiuyaoPanSerializer.INSTANCE.
 */
public final class ReaderSettingsSerializers {
    public ReaderSettingsSerializers() {
        super();
    }

    public final KSerializer serializer() {
        return LiuyaoPanSerializer.INSTANCE;
    }
}
