/*
 * Binds a ProfileSummary and a MutableState into a no-argument function that runs one of four
 * BooksScreenKt actions, always passing the summary first and the state second. Variant 0 calls
 * openChart, 1 calls openConcerns, 2 calls openLifeEvents, and any other value calls
 * startTopicGeneration.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import app.net.ProfileSummary;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BooksScreenStateThunk implements Function0 {
    public final int variant;
    public final ProfileSummary screenState;
    public final MutableState stateHolder;

    public BooksScreenStateThunk(ProfileSummary screenState, MutableState stateHolder, int variant) {
        this.variant = variant;
        this.screenState = screenState;
        this.stateHolder = stateHolder;
    }


    @Override
    public Object invoke() {
        // Only 0, 1 and 2 are matched, so 3, any larger value and any negative value all reach
        // startTopicGeneration.
        switch (variant) {
            case 0: {
                return BooksScreenKt.openChart(this.screenState, this.stateHolder);
            }
            case 1: {
                return BooksScreenKt.openConcerns(this.screenState, this.stateHolder);
            }
            case 2: {
                return BooksScreenKt.openLifeEvents(this.screenState, this.stateHolder);
            }
            default: {
                return BooksScreenKt.startTopicGeneration(this.screenState, this.stateHolder);
            }
        }
    }
}
