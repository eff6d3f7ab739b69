package app.divination;

import B3.KSerializer;

/**
 * Exposes one serializer: each serializer() call returns the object currently held in
 * GanZhiSerializer.INSTANCE.
 */
public final class ReadingPlanSerializers {
    public ReadingPlanSerializers() {
        super();
    }

    public final KSerializer serializer() {
        return GanZhiSerializer.INSTANCE;
    }
}
