package app.ask;

/**
 * Applies one of several fixed writes to a pair of holders, chosen by $$arg0.
 */
public final class StatePairAction implements h3.a_2 {
    public final /* synthetic */ int $$arg0;
    public final /* synthetic */ L.h0_2 $region;
    public final /* synthetic */ L.h0_2 $searchState;

    public /* synthetic */ StatePairAction(L.h0_2 searchState, L.h0_2 region, int mode) {
        this.$$arg0 = mode;
        this.$searchState = searchState;
        this.$region = region;
    }

    @Override
    public final Object invoke() {
        U2.z_2 unit = U2.z_2.a;
        // These locals are swapped against the fields: searchState here is $region and region is
        // $searchState. Every case below uses the locals.
        L.h0_2 searchState = this.$region;
        L.h0_2 region = this.$searchState;
        switch (this.$$arg0) {
            case 0:
                // Unboxing throws if $searchState holds null. $region is set to false only when
                // $searchState is false.
                if (!((Boolean) region.getValue()).booleanValue()) {
                    searchState.setValue(Boolean.FALSE);
                }
                return unit;
            case 1:
                region.setValue(null);
                searchState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                region.setValue(Boolean.FALSE);
                searchState.setValue(Boolean.TRUE);
                return unit;
            // Cases 3, 5, 6 and 7 all set both holders to null.
            case 3:
                region.setValue(null);
                searchState.setValue(null);
                return unit;
            case 4:
                region.setValue(Boolean.FALSE);
                searchState.setValue(null);
                return unit;
            case 5:
                region.setValue(null);
                searchState.setValue(null);
                return unit;
            case 6:
                region.setValue(null);
                searchState.setValue(null);
                return unit;
            case 7:
                L.A_2 compositionLocal = app.books.reader.ReadingScreenKt.DefaultLocal;
                region.setValue(null);
                searchState.setValue(null);
                return unit;
            case 8:
                if (!app.chart.ChartConverter.readFlag(region)) {
                    app.chart.ChartConverter.writeFlag(searchState, false);
                }
                return unit;
            // Any mode other than 0 to 8 writes the same values as case 4.
            default:
                region.setValue(Boolean.FALSE);
                searchState.setValue(null);
                return unit;
        }
    }
}
