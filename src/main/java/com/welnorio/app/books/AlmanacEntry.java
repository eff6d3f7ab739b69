package com.welnorio.app.books;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Captures everything needed to fill a lazy list and fills it when invoked with the list scope.
 * The kind field chooses between the annual book list and the personal book list.
 */
public final class AlmanacEntry implements h3.c_2 {
    // 0 fills the annual book list, anything else the personal book list.
    public final int kind;
    public final List items;
    /**
     * document, bookOrState, actionsOrContext, thirdState and callbackOrMap are shared slots whose
     * types depend on kind. invoke casts each one back to the type its branch expects.
     */
    public final Object document;
    public final Object bookOrState;
    public final float firstMeasure;
    public final String label;
    public final float secondMeasure;
    public final Map lookup;
    public final String extraText;
    public final s3.v_2 scope;
    public final s.x_2 listState;
    public final int index;
    public final Object actionsOrContext;
    public final h3.c_2 callback;
    public final List otherItems;
    public final L.h0_2 thirdState;
    public final Object callbackOrMap;
    public final L.h0_2 firstState;
    public final L.h0_2 secondState;

    public AlmanacEntry(
            float firstMeasure,
            float secondMeasure,
            s.x_2 listState,
            AnnualBook annualBook,
            AnnualEventsBook annualEventsBook,
            String label,
            Map lookup,
            List items,
            String extraText,
            s3.v_2 scope,
            AnnualEventsActions annualEventsActions,
            h3.c_2 callback,
            List otherItems,
            L.e0_2 intState,
            h3.c_2 secondCallback,
            L.h0_2 firstState,
            L.h0_2 secondState,
            int index
    ) {
        this.kind = 0;
        this.items = items;
        this.document = annualEventsBook;
        // The annual constructor stores the AnnualBook in bookOrState, while the personal
        // constructor stores an extra state there.
        this.bookOrState = annualBook;
        this.firstMeasure = firstMeasure;
        this.label = label;
        this.secondMeasure = secondMeasure;
        this.lookup = lookup;
        this.extraText = extraText;
        this.scope = scope;
        this.listState = listState;
        this.index = index;
        this.actionsOrContext = annualEventsActions;
        this.callback = callback;
        this.otherItems = otherItems;
        // intState is kept in the L.h0_2 field, and the annual branch casts it back to L.e0_2.
        this.thirdState = intState;
        this.callbackOrMap = secondCallback;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    public AlmanacEntry(
            float firstMeasure,
            float secondMeasure,
            s.x_2 listState,
            List items,
            PersonalBookDocument personalBookDocument,
            List otherItems,
            String label,
            s3.v_2 scope,
            int index,
            Map lookup,
            h3.c_2 callback,
            L.h0_2 firstState,
            L.h0_2 secondState,
            L.h0_2 extraState,
            Context context,
            String extraText,
            Map extraMap,
            L.h0_2 thirdState
    ) {
        this.kind = 1;
        this.items = items;
        this.otherItems = otherItems;
        this.document = personalBookDocument;
        this.firstMeasure = firstMeasure;
        this.secondMeasure = secondMeasure;
        this.label = label;
        this.firstState = firstState;
        this.scope = scope;
        this.listState = listState;
        this.index = index;
        this.lookup = lookup;
        this.callback = callback;
        this.secondState = secondState;
        this.bookOrState = extraState;
        // The Context shares the slot that holds AnnualEventsActions for kind 0. It is read back
        // as a Context only when kind is 1.
        this.actionsOrContext = context;
        this.extraText = extraText;
        this.callbackOrMap = extraMap;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object argument) {
        Object result;
        // The cast runs before the switch, so every kind requires an s.p_2 argument.
        s.p_2 listScope = (s.p_2) argument;
        switch (this.kind) {
            case 0:
                h3.c_2 secondCallback = (h3.c_2) this.callbackOrMap;
                result = AnnualBookReaderKt$AnnualBookPages$10$2$3$2.populateLazyColumn(this.items, (AnnualEventsBook) this.document, (AnnualBook) this.bookOrState, this.firstMeasure, this.label, this.secondMeasure, this.lookup, this.extraText, this.scope, this.listState, this.index, (AnnualEventsActions) this.actionsOrContext, this.callback, this.otherItems, (L.e0_2) this.thirdState, secondCallback, this.firstState, this.secondState, listScope);
                return result;
            default:
                Context context = (Context) this.actionsOrContext;
                Map extraMap = (Map) this.callbackOrMap;
                result = PersonalBookReaderKt$PersonalBookPages$4$3$1.populateLazyColumn(this.items, this.otherItems, (PersonalBookDocument) this.document, this.firstMeasure, this.secondMeasure, this.label, this.firstState, this.scope, this.listState, this.index, this.lookup, this.callback, this.secondState, (L.h0_2) this.bookOrState, context, this.extraText, extraMap, this.thirdState, listScope);
                return result;
        }
    }
}
