package com.welnorio.app.books;

import D0.x_2;

import app.divination.AspectPair;

/**
 * Kind 0 applies tone semantics to a D0.x_2 receiver using both texts. Any other value formats an
 * AspectPair entry with them.
 */
public final class EventGroup implements h3.c_2 {
    public final int kind;
    public final String firstText;
    public final String secondText;

    public EventGroup(int kind, String firstText, String secondText) {
        this.kind = kind;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final Object invoke(Object argument) {
        Object result;
        switch (this.kind) {
            case 0:
                result = MonthlyBookEventsPagesKt.applyToneSemantics(this.firstText, this.secondText, (x_2) argument);
                return result;
            default:
                result = SynastryCopy.formatMapEntry(this.firstText, this.secondText, (AspectPair) argument);
                return result;
        }
    }
}
