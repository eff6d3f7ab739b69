/*
 * Binds one string, one boolean and one tap callback to a renderer picked by kind, and forwards
 * them when invoked, taking the composer from the first argument. Kind 0 draws a status, 1 an
 * action button, 2 a mode toggle, and any other value goes to toggleRowContent.
 */
package app.ask;

import buttons.ActionButtonComponents;
import charts.ChartConverter;
import com.welnorio.app.books.BooksScreenKt;
import screens.ReadingScreens;

public final class BooksScreenAdapter implements h3.e_2 {
    public final int kind;
    public final String $text;
    public final boolean $tone;
    public final h3.a_2 $onTap;
    public final int $$changed;

    /**
     * Argument order differs from field order: changed comes first, then kind and the callback,
     * with text and tone last.
     */
    public BooksScreenAdapter(int changed, int kind, h3.a_2 onTap, String text, boolean tone) {
        this.kind = kind;
        this.$text = text;
        this.$tone = tone;
        this.$onTap = onTap;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) obj;
                ChartConverter.renderStatus(this.$text, this.$tone, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            }
            case 1: {
                L.m_2 composer = (L.m_2) obj;
                ActionButtonComponents.renderActionButton(this.$text, this.$tone, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            }
            case 2: {
                L.m_2 composer = (L.m_2) obj;
                ReadingScreens.renderModeToggle(this.$text, this.$tone, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            }
            // Unlike the other branches, this one passes the stored flags unchanged along with the
            // second argument, which must be a non-null Integer because it is unboxed. It returns
            // the callee's result rather than U2.z_2.a.
            default: {
                L.m_2 composer = (L.m_2) obj;
                int changed = (Integer) obj2;
                return BooksScreenKt.toggleRowContent(this.$text, this.$tone, this.$onTap, this.$$changed, composer, changed);
            }
        }
    }
}
