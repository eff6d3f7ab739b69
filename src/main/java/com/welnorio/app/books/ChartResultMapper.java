/*
 * When selector is 0, casts its argument to TopicGenerationTarget and hands it, with the captured
 * mapper, to ProfileChartLoaderKt.onTopicGenerated. Otherwise it casts to String and calls
 * SynastryResultKt.SynastryDetailLine.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function1;

public final class ChartResultMapper implements Function1 {
    /**
     * Forwarded to both targets; this class never calls it itself.
     */
    public final Function1 mapper;
    public final int selector;

    public ChartResultMapper(Function1 mapper, int selector) {
        this.selector = selector;
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0:
                return ProfileChartLoaderKt.onTopicGenerated(this.mapper, (TopicGenerationTarget) value);
            default:
                return SynastryResultKt.SynastryDetailLine(this.mapper, (String) value);
        }
    }
}
