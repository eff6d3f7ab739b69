/*
 * Updates two MutableState objects in one of ten modes, several of which share a pattern, and
 * returns Unit each time. Most modes write both states with null or Boolean values. Modes 0 and 8
 * instead write one state only depending on the other.
 */
package app.ask;

public final class StatePairAction implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ int $$arg0;
    public final /* synthetic */ androidx.compose.runtime.MutableState $region;
    public final /* synthetic */ androidx.compose.runtime.MutableState $searchState;

    public /* synthetic */ StatePairAction(androidx.compose.runtime.MutableState searchState, androidx.compose.runtime.MutableState region, int mode) {
        this.$$arg0 = mode;
        this.$searchState = searchState;
        this.$region = region;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The locals are crossed with the fields: searchState holds $region and region holds
        // $searchState, so each branch writes the field opposite to the local's name.
        androidx.compose.runtime.MutableState searchState = this.$region;
        androidx.compose.runtime.MutableState region = this.$searchState;
        switch (this.$$arg0) {
            case 0:
                // The value of $searchState is unboxed, so it must be a non-null Boolean. Only
                // when it is false is $region set to false; otherwise nothing changes.
                if (!((Boolean) region.getValue()).booleanValue()) {
                    searchState.setValue(Boolean.FALSE);
                }
                return unit;
            case 1:
                // $searchState is cleared to null and then $region is set to false.
                region.setValue(null);
                searchState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                region.setValue(Boolean.FALSE);
                searchState.setValue(Boolean.TRUE);
                return unit;
            case 3:
                // Modes 3, 5, 6 and 7 all clear both states to null in the same order.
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
                androidx.compose.runtime.ProvidableCompositionLocal compositionLocal = app.books.reader.ReadingScreenKt.DefaultLocal;
                region.setValue(null);
                searchState.setValue(null);
                return unit;
            case 8:
                if (!app.reading.VoiceQuestionKt.readFlag(region)) {
                    app.concern.ConcernComposablesKt.setBooleanState(searchState, false);
                }
                return unit;
            default:
                region.setValue(Boolean.FALSE);
                searchState.setValue(null);
                return unit;
        }
    }
}
