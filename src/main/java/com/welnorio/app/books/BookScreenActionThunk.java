package com.welnorio.app.books;

import app.net.ProfileSummary;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BookScreenActionThunk implements h3.a_2 {
    public final int variant;
    /**
     * The four Object slots hold different types per variant, fixed by which constructor ran; each
     * branch casts them back.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final L.h0_2 stateHolder;

    /**
     * Variant 0: primary is an s3.v_2 and the other three slots hold L.h0_2 states.
     */
    public BookScreenActionThunk(s3.v_2 primary, L.h0_2 stateHolder, L.h0_2 secondary, L.h0_2 tertiary, L.h0_2 quaternary) {
        this.variant = 0;
        this.primary = primary;
        this.stateHolder = stateHolder;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    public BookScreenActionThunk(Reading primary, h3.c_2 secondary, ProfileSummary tertiary, BookTopic quaternary, L.h0_2 stateHolder) {
        this.variant = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.stateHolder = stateHolder;
    }

    /**
     * Variant 2: secondary is passed last here, yet the default branch casts it to L.h0_2.
     */
    public BookScreenActionThunk(h3.c_2 primary, TopicGenerationTarget tertiary, h3.e_2 quaternary, L.h0_2 stateHolder, L.h0_2 secondary) {
        this.variant = 2;
        this.primary = primary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.stateHolder = stateHolder;
        this.secondary = secondary;
    }


    @Override
    public Object invoke() {
        // Variant is only ever 0, 1 or 2, since each constructor sets it to a constant.
        switch (variant) {
            case 0: {
                return BooksScreenKt$BooksScreen$27$2.launchProfileRefresh(((s3.v_2) this.primary), this.stateHolder, ((L.h0_2) this.secondary), ((L.h0_2) this.tertiary), ((L.h0_2) this.quaternary));
            }
            case 1: {
                return BooksScreenKt$BooksScreen$27$2$4$8$1.startPersonalTopic(((Reading) this.primary), ((h3.c_2) this.secondary), ((ProfileSummary) this.tertiary), ((BookTopic) this.quaternary), this.stateHolder);
            }
            default: {
                return BooksScreenKt.confirmTopicTarget(((h3.c_2) this.primary), ((TopicGenerationTarget) this.tertiary), ((h3.e_2) this.quaternary), this.stateHolder, ((L.h0_2) this.secondary));
            }
        }
    }
}
