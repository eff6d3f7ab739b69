/*
 * Packs the arguments for three BooksScreenKt actions into one no-argument function whose variant
 * is fixed by the constructor that built it. The four data fields are typed Object so each
 * constructor can store differently typed values in the same slots. invoke casts them back to the
 * types that constructor accepted, then calls launchProfileRefresh, startPersonalTopic or
 * confirmTopicTarget. None of the constructors takes variant as an argument.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.net.ProfileSummary;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BookScreenActionThunk implements Function0 {
    public final int variant;
    /**
     * The types held in primary through quaternary depend on the variant. The casts in invoke
     * match the constructor that set the variant, so these fields must not be reassigned across
     * variants.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final MutableState stateHolder;

    /**
     * Sets variant 0 and stores a CoroutineScope plus four MutableState values, which reach
     * launchProfileRefresh with stateHolder second.
     */
    public BookScreenActionThunk(CoroutineScope primary, MutableState stateHolder, MutableState secondary, MutableState tertiary, MutableState quaternary) {
        this.variant = 0;
        this.primary = primary;
        this.stateHolder = stateHolder;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    /**
     * Sets variant 1. Here stateHolder is the last value passed to startPersonalTopic, after the
     * Reading, Function1, ProfileSummary and BookTopic.
     */
    public BookScreenActionThunk(Reading primary, Function1 secondary, ProfileSummary tertiary, BookTopic quaternary, MutableState stateHolder) {
        this.variant = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.stateHolder = stateHolder;
    }

    /**
     * Sets variant 2. The slot roles shift: primary holds a Function1 and secondary a
     * MutableState, so confirmTopicTarget receives primary, tertiary, quaternary, stateHolder and
     * then secondary.
     */
    public BookScreenActionThunk(Function1 primary, TopicGenerationTarget tertiary, Function2 quaternary, MutableState stateHolder, MutableState secondary) {
        this.variant = 2;
        this.primary = primary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.stateHolder = stateHolder;
        this.secondary = secondary;
    }


    @Override
    public Object invoke() {
        switch (variant) {
            case 0: {
                return BooksScreenKt.launchProfileRefresh(((CoroutineScope) this.primary), this.stateHolder, ((MutableState) this.secondary), ((MutableState) this.tertiary), ((MutableState) this.quaternary));
            }
            case 1: {
                return BooksScreenKt.startPersonalTopic(((Reading) this.primary), ((Function1) this.secondary), ((ProfileSummary) this.tertiary), ((BookTopic) this.quaternary), this.stateHolder);
            }
            default: {
                // The default branch also catches any variant other than 0 and 1, but only the
                // third constructor sets such a value.
                return BooksScreenKt.confirmTopicTarget(((Function1) this.primary), ((TopicGenerationTarget) this.tertiary), ((Function2) this.quaternary), this.stateHolder, ((MutableState) this.secondary));
            }
        }
    }
}
