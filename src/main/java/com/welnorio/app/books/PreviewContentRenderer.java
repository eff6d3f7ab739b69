/*
 * Shows a toast for a quote source in development previews. Kinds 0 and 1 use the personal-book
 * preview's file-name and book toasts, and any other kind uses the summary toast. All three use
 * the Context given at construction.
 */
package com.welnorio.app.books;

import app.ask.PeriodicQuoteSource;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class PreviewContentRenderer implements Function1 {
    public final int kind;
    public final Context context;

    public PreviewContentRenderer(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // Every kind casts the argument to PeriodicQuoteSource, so any other argument type
            // throws ClassCastException.
            case 0: return DevPersonalBookPreviewKt.showFileNameToast(context, (PeriodicQuoteSource) obj);
            case 1: return DevPersonalBookPreviewKt.showPersonalBookToast(context, (PeriodicQuoteSource) obj);
            default: return DevZiweiBookPreviewKt.showBookSummaryToast(context, (PeriodicQuoteSource) obj);
        }
    }
}
