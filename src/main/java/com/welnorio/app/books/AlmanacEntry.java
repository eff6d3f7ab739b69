/*
 * Packs the arguments for one of two lazy-column builders into a single Function1, so a list can
 * be filled later by passing it only its LazyListScope. The first constructor sets kind 0 and
 * stores annual-book arguments, and the second sets kind 1 and stores personal-book arguments.
 * Five fields (document, bookOrState, actionsOrContext, callbackOrMap and thirdState) hold
 * different types depending on kind, and invoke casts them back to match. Every field is final, so
 * each invoke passes the same captured references to the builder.
 */
package com.welnorio.app.books;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import java.util.Map;

public final class AlmanacEntry implements Function1 {
    // 0 fills the annual book list, anything else the personal book list.
    public final int kind;
    public final List items;
    /**
     * Holds an AnnualEventsBook for kind 0 and a PersonalBookDocument for kind 1.
     */
    public final Object document;
    /**
     * Holds an AnnualBook for kind 0 and the extraState MutableState for kind 1.
     */
    public final Object bookOrState;
    public final float firstMeasure;
    public final String label;
    public final float secondMeasure;
    public final Map lookup;
    public final String extraText;
    public final CoroutineScope scope;
    public final LazyListState listState;
    public final int index;
    /**
     * Holds AnnualEventsActions for kind 0 and an Android Context for kind 1.
     */
    public final Object actionsOrContext;
    public final Function1 callback;
    public final List otherItems;
    /**
     * For kind 1 this holds the constructor's own thirdState and is passed on without a cast.
     */
    public final MutableState thirdState;
    /**
     * Holds the second Function1 callback for kind 0 and the extraMap Map for kind 1.
     */
    public final Object callbackOrMap;
    public final MutableState firstState;
    public final MutableState secondState;

    /**
     * Annual-book form: the stores below map each argument to its field, and its parameter order
     * matches neither the personal constructor nor the builder call.
     */
    public AlmanacEntry(
            float firstMeasure,
            float secondMeasure,
            LazyListState listState,
            AnnualBook annualBook,
            AnnualEventsBook annualEventsBook,
            String label,
            Map lookup,
            List items,
            String extraText,
            CoroutineScope scope,
            AnnualEventsActions annualEventsActions,
            Function1 callback,
            List otherItems,
            MutableIntState intState,
            Function1 secondCallback,
            MutableState firstState,
            MutableState secondState,
            int index
    ) {
        this.kind = 0;
        this.items = items;
        this.document = annualEventsBook;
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
        // intState is kept in the MutableState field, and the annual branch casts it back to MutableIntState.
        this.thirdState = intState;
        this.callbackOrMap = secondCallback;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    /**
     * Personal-book form: extraState, context and extraMap have no fields of their own and go into
     * the shared fields bookOrState, actionsOrContext and callbackOrMap.
     */
    public AlmanacEntry(
            float firstMeasure,
            float secondMeasure,
            LazyListState listState,
            List items,
            PersonalBookDocument personalBookDocument,
            List otherItems,
            String label,
            CoroutineScope scope,
            int index,
            Map lookup,
            Function1 callback,
            MutableState firstState,
            MutableState secondState,
            MutableState extraState,
            Context context,
            String extraText,
            Map extraMap,
            MutableState thirdState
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
        this.actionsOrContext = context;
        this.extraText = extraText;
        this.callbackOrMap = extraMap;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object argument) {
        Object result;
        // The cast runs before the switch, so every kind requires an LazyListScope argument.
        LazyListScope listScope = (LazyListScope) argument;
        // Only the two constructors set kind, to 0 or 1, and any value other than 0 takes the
        // personal branch.
        switch (this.kind) {
            case 0:
                Function1 secondCallback = (Function1) this.callbackOrMap;
                // Argument order here follows populateLazyColumn, not the constructor: items comes
                // first and listScope last, so the two orders have to be kept in step by hand.
                result = AnnualBookReaderKt.populateLazyColumn(this.items, (AnnualEventsBook) this.document, (AnnualBook) this.bookOrState, this.firstMeasure, this.label, this.secondMeasure, this.lookup, this.extraText, this.scope, this.listState, this.index, (AnnualEventsActions) this.actionsOrContext, this.callback, this.otherItems, (MutableIntState) this.thirdState, secondCallback, this.firstState, this.secondState, listScope);
                return result;
            default:
                Context context = (Context) this.actionsOrContext;
                Map extraMap = (Map) this.callbackOrMap;
                // bookOrState is cast back to the MutableState it was stored from, and listScope
                // again goes last, as in the annual branch.
                result = PersonalBookReaderKt.populateLazyColumn(this.items, this.otherItems, (PersonalBookDocument) this.document, this.firstMeasure, this.secondMeasure, this.label, this.firstState, this.scope, this.listState, this.index, this.lookup, this.callback, this.secondState, (MutableState) this.bookOrState, context, this.extraText, extraMap, this.thirdState, listScope);
                return result;
        }
    }
}
