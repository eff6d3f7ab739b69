/*
 * Hands out the serializer obtained from Hexagram.Companion on each call.
 */
package app.divination;

public final class LifeEntry {
    public final kotlinx.serialization.KSerializer serializer() {
        return Hexagram.Companion.serializer();
    }
}
