/*
 * Captures a list or string, a style object, a long, a float and two ints so that one of three
 * text renderers can be run again with a composer and change flags. Kinds 0 and 1 forward
 * everything to PeriodicQuoteViewsKt and return its result. Any other kind calls
 * ArchiveScreensKt.showCaption and returns U2.Unit.INSTANCE itself.
 */
package com.welnorio.app.books;

import app.theme2.TextStyle;
import app.bazi.ArchiveScreensKt;

import java.util.List;

// Restarts a periodic-quote composable selected by kind.
public final class PeriodicQuoteDispatch implements h3.Function2 {
    public final int kind;
    public final Object items;
    public final Object layout;
    public final long timestamp;
    public final float scale;
    public final int width;
    public final int height;

    /**
     * For kinds 0 and 1: items must be a List and layout a TextStyle, or invoke throws
     * ClassCastException.
     */
    public PeriodicQuoteDispatch(List items, TextStyle layout, long timestamp, float scale, int width, int height, int kind) {
        this.kind = kind;
        this.items = items;
        this.layout = layout;
        this.timestamp = timestamp;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    /**
     * Fixes kind at 2 and takes scale before timestamp, matching showCaption's argument order;
     * both still land in the fields of the same name.
     */
    public PeriodicQuoteDispatch(String items, X.q_2 layout, float scale, long timestamp, int width, int height) {
        this.kind = 2;
        this.items = items;
        this.layout = layout;
        this.scale = scale;
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
    }

    @Override public Object invoke(Object composer, Object changedFlags) {
        int kind = this.kind;
        // The composer cast and flag unboxing run before the switch, for every kind, including the
        // branch that does not pass changed on.
        L.Composer composer0 = (L.Composer) composer;
        int changed = (Integer) changedFlags;
        switch (kind) {
            case 0: {
                int width = this.width;
                int height = this.height;
                return PeriodicQuoteViewsKt.renderSpotList((List) this.items, (TextStyle) this.layout, this.timestamp, this.scale, width, height, composer0, changed);
            }
            case 1: {
                int width = this.width;
                int height = this.height;
                return PeriodicQuoteViewsKt.renderParagraphs((List) this.items, (TextStyle) this.layout, this.timestamp, this.scale, width, height, composer0, changed);
            }
            default:
                // Unlike the other branches, changed is not passed. width is ORed with 1 and given
                // to L.d_2.c0, and height goes in as the last argument.
                ArchiveScreensKt.showCaption((String) this.items, (X.q_2) this.layout, this.scale, this.timestamp, composer0, L.d_2.c0(this.width | 1), this.height);
                return U2.Unit.INSTANCE;
        }
    }
}
