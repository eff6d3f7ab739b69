package app.ask;

/**
 * Calls one of five single-text views again with the saved label. $$arg0 picks which one.
 */
public final class TextLineRestart implements h3.e_2 {
    public final /* synthetic */ int $$content;
    public final /* synthetic */ String $label;
    public final /* synthetic */ int $$arg0;

    public /* synthetic */ TextLineRestart(String label, int content, int mode) {
        this.$$arg0 = mode;
        this.$label = label;
        this.$$content = content;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        int changed;
        int mode = this.$$arg0;
        // The next line throws on a null or non-Integer second argument. The value itself is not
        // used.
        L.m_2 currentComposer = (L.m_2) composer;
        ((Integer) integer).intValue();
        switch (mode) {
            case 0:
                // Every case sets the low bit of $$content before passing it, e.g. 2 becomes 3.
                changed = L.d_2.c0(this.$$content | 1);
                app.common.ButtonComponents.SectionHeader(this.$label, currentComposer, changed);
                return U2.z_2.a;
            case 1:
                changed = L.d_2.c0(this.$$content | 1);
                app.chart.ChartConverter.CaptionText(this.$label, currentComposer, changed);
                return U2.z_2.a;
            case 2:
                changed = L.d_2.c0(this.$$content | 1);
                app.chart.ChartConverter.HintText(this.$label, currentComposer, changed);
                return U2.z_2.a;
            case 3:
                changed = L.d_2.c0(this.$$content | 1);
                app.bazi.ui.BirthChartScreensKt.bodyText(this.$label, currentComposer, changed);
                return U2.z_2.a;
            // Modes other than 0 to 3 all go to NoteLine.
            default:
                changed = L.d_2.c0(this.$$content | 1);
                app.encoding.ReadingUtils.NoteLine(this.$label, currentComposer, changed);
                return U2.z_2.a;
        }
    }
}
