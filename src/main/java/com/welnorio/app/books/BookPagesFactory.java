/*
 * Packages a deferred scroll-to-chapter action. The constructor captures a list, a coroutine
 * scope, a lazy list state and a position. Later, invoke passes them to the annual, monthly or
 * personal reader's scroll function, chosen by kind. The two constructors differ only in what goes
 * into arg and in who picks the kind. Nothing happens until invoke is called.
 */
package com.welnorio.app.books;

import androidx.compose.foundation.lazy.LazyListState;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * The fields hold different things per kind: arg is a MutableState for kinds 0 and 1 and a route
 * String for kind 2.
 */
public final class BookPagesFactory implements Function0 {
    public final int kind;
    public final List items;
    public final CoroutineScope transform;
    public final Object arg;
    public final LazyListState context;
    public final int position;

    /**
     * Intended for kinds 0 and 1. With any other kind, invoke takes the default branch and casts
     * the stored MutableState to String, which throws ClassCastException.
     */
    public BookPagesFactory(List list, CoroutineScope coroutineScope, MutableState mutableState,
                    LazyListState lazyListState, int i, int kind) {
        this.kind = kind;
        this.items = list;
        this.transform = coroutineScope;
        this.arg = mutableState;
        this.context = lazyListState;
        this.position = i;
    }

    public BookPagesFactory(String route, List items, CoroutineScope coroutineScope,
                    LazyListState lazyListState, int i) {
        // Fixed at 2 so that invoke takes the default branch, the only branch that reads arg as a
        // String.
        this.kind = 2;
        this.arg = route;
        this.items = items;
        this.transform = coroutineScope;
        this.context = lazyListState;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                List list = this.items;
                CoroutineScope coroutineScope = this.transform;
                MutableState mutableState = (MutableState) this.arg;
                // The annual reader receives the same five values, in the same order, that the
                // monthly branch passes to jumpToChapter.
                return AnnualBookReaderKt.scrollToResumeChapter(
                        list, coroutineScope, mutableState, this.context, this.position);
            }
            case 1: {
                List list = this.items;
                CoroutineScope coroutineScope = this.transform;
                MutableState mutableState = (MutableState) this.arg;
                return MonthlyBookReaderKt.jumpToChapter(
                        list, coroutineScope, mutableState, this.context, this.position);
            }
            default: {
                List list = this.items;
                CoroutineScope coroutineScope = this.transform;
                String chapterId = (String) this.arg;
                LazyListState listState = this.context;
                int index = this.position;
                // The personal reader takes the chapter id first, ahead of the list; the other
                // branches start with the list.
                return PersonalBookReaderKt.scrollToChapter(
                        chapterId, list, coroutineScope, listState, index);
            }
        }
    }
}
