/*
 * Returns the shared AskDraftSerializer singleton from serializer().
 */
package app.ask;

public final class ParsedResultSerializerHolder {
    public final B3.a_2 serializer() {
        return AskDraftSerializer.INSTANCE;
    }
}
