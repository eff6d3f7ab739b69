package app.divination;

import app.theme2.BookIconsKt;

/**
 * Kind 0 draws a coloured label and needs id to be a String. Any other kind draws a coloured icon
 * and needs an X.q_2. value goes to both as the same long argument.
 */
public final class StringOrCallLambda implements h3.e_2 {

    public final int kind;
    public final Object id;
    public final long value;
    public final int flags;

    public StringOrCallLambda(Object objId, long value, int flags, int kind) {
        this.kind = kind;
        this.id = objId;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        int discriminator = this.kind;
        L.m_2 composer = (L.m_2) objComposer;
        Integer effectiveFlags = (Integer) objNum;
        switch (discriminator) {
            case 0: {
                effectiveFlags.intValue();
                CharacterCards.renderColoredLabel((String) this.id, this.value, composer, L.d_2.c0(this.flags | 1));
                return U2.z_2.a;
            }
            default: {
                // Only the null check matters here: getClass throws on null, and the count itself
                // is unused.
                effectiveFlags.getClass();
                BookIconsKt.ColoredIcon((X.q_2) this.id, this.value, composer, L.d_2.c0(this.flags | 1));
                return U2.z_2.a;
            }
        }
    }
}
