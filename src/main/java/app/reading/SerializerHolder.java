/*
 * Returns the shared TodayWidgetSnapshotSerializer instance as its serializer.
 */
package app.reading;

public final class SerializerHolder {
    public final serialization.Serializer serializer() { return TodayWidgetSnapshotSerializer.INSTANCE; }
}
