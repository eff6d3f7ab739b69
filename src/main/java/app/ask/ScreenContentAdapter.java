/*
 * Binds a single string and a tap callback to one of ten small composables, and draws it with the
 * composer passed as the first argument, ignoring the second. Every branch sets bit 0 of the
 * stored changed flags and runs them through L.d_2.c0 before the call.
 */
package app.ask;

import app.login.AuthScreensKt;
import app.bazi.ui.BirthChartScreensKt;
import charts.ChartConverter;
import app.share.ShareHelpers;
import app.reading.ConcernScreens;
import helpers.ReadingHelpers;
import app.encoding.ReadingUtils;
import app.books.ui.BookWritingScreens;
import writing.ReadingNotes;

public final class ScreenContentAdapter implements h3.e_2 {
    public final int kind;
    public final String $text;
    public final h3.a_2 $onTap;
    public final int $$changed;

    /**
     * Kind is the last parameter and alone decides the renderer. Every value outside 0 to 8
     * reaches the concern link.
     */
    public ScreenContentAdapter(String text, h3.a_2 onTap, int changed, int kind) {
        this.kind = kind;
        this.$text = text;
        this.$onTap = onTap;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.m_2 composer = (L.m_2) obj;
        // Mapping: 0 is chart content, 1 share button, 2 auth link, 3 writing prompt, 4 note
        // button, 5 chart notice, 6 help link, 7 text link and 8 chart link, with anything else
        // going to the concern link.
        switch (this.kind) {
            case 0:
                ChartConverter.renderContent(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            case 1:
                ShareHelpers.renderShareButton(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            case 2:
                AuthScreensKt.renderAuthLink(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            case 3:
                BookWritingScreens.renderWritingPrompt(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            case 4:
                ReadingNotes.renderNoteButton(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            case 5:
                ChartConverter.renderNotice(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            case 6:
                ReadingHelpers.renderHelpLink(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            case 7:
                ReadingUtils.renderTextLink(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            case 8:
                BirthChartScreensKt.renderChartLink(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            default:
                ConcernScreens.renderConcernLink(this.$text, this.$onTap, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
        }
    }
}
