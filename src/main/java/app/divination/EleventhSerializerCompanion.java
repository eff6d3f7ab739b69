/*
 * Returns the shared CastContextSerializer instance, typed as B3.a_2.
 */
package app.divination;

public final class EleventhSerializerCompanion {
    public final B3.a_2 serializer() {
        return CastContextSerializer.INSTANCE;
    }
}
