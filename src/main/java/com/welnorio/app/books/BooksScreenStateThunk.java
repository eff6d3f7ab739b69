package com.welnorio.app.books;

import app.net.ProfileSummary;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BooksScreenStateThunk implements h3.a_2 {
    public final int variant;
    public final ProfileSummary screenState;
    public final L.h0_2 stateHolder;

    /**
     * screenState and stateHolder reach every target in this order.
     */
    public BooksScreenStateThunk(ProfileSummary screenState, L.h0_2 stateHolder, int variant) {
        this.variant = variant;
        this.screenState = screenState;
        this.stateHolder = stateHolder;
    }


    @Override
    public Object invoke() {
        // Variant 0 calls openChart, 1 openConcerns and 2 openLifeEvents. Any other value falls to
        // startTopicGeneration.
        switch (variant) {
            case 0: {
                return BooksScreenKt$BooksScreen$27$2.openChart(this.screenState, this.stateHolder);
            }
            case 1: {
                return BooksScreenKt$BooksScreen$27$2.openConcerns(this.screenState, this.stateHolder);
            }
            case 2: {
                return BooksScreenKt$BooksScreen$27$2.openLifeEvents(this.screenState, this.stateHolder);
            }
            default: {
                return BooksScreenKt$BooksScreen$27$2.startTopicGeneration(this.screenState, this.stateHolder);
            }
        }
    }
}
