/*
 * Zero-argument callback that calls one of four ReaderScreenKt request functions with the captured
 * H2.y_2 and Reading. Selectors 0, 1 and 2 pick refresh, retry and sync; any other value picks
 * reload.
 */
package com.welnorio.app.books;

public final class ReaderScreenRouter implements h3.a_2 {
    public final H2.y_2 source;
    public final Reading reading;
    public final int selector;

    /**
     * The H2.y_2 parameter is named viewModel here but stored in the field source.
     */
    public ReaderScreenRouter(H2.y_2 viewModel, Reading reading, int selector) {
        this.selector = selector;
        this.source = viewModel;
        this.reading = reading;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ReaderScreenKt.requestReadingRefresh(source, reading);
            case 1:
                return ReaderScreenKt.requestReadingRetry(source, reading);
            case 2:
                return ReaderScreenKt.requestReadingSync(source, reading);
            default:
                return ReaderScreenKt.requestReadingReload(source, reading);
        }
    }
}
