package com.welnorio.app.books;

import coroutines.LaunchScope;

import java.util.List;

import kotlin.jvm.functions.Function0;

import runtime.StateHolder;

import scroll.ListScrollState;

/**
 * The fields hold different things per kind: arg is a StateHolder for kinds 0 and 1 and a route
 * String for kind 2.
 */
public final class BookPagesFactory implements Function0 {
    public final int kind;
    public final List items;
    public final LaunchScope transform;
    public final Object arg;
    public final ListScrollState context;
    public final int position;

    /**
     * Pass only kind 0 or 1 here; any other value reaches the default branch, which casts arg to
     * String and throws.
     */
    public BookPagesFactory(List list, LaunchScope coroutineScope, StateHolder mutableState,
                    ListScrollState lazyListState, int i, int kind) {
        this.kind = kind;
        this.items = list;
        this.transform = coroutineScope;
        this.arg = mutableState;
        this.context = lazyListState;
        this.position = i;
    }

    public BookPagesFactory(String route, List items, LaunchScope coroutineScope,
                    ListScrollState lazyListState, int i) {
        // Fixed to kind 2, so arg always holds the route.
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
                LaunchScope coroutineScope = this.transform;
                StateHolder mutableState = (StateHolder) this.arg;
                return AnnualBookReaderKt$AnnualBookPages$10$2$2$1.scrollToResumeChapter(
                        list, coroutineScope, mutableState, this.context, this.position);
            }
            case 1: {
                List list = this.items;
                LaunchScope coroutineScope = this.transform;
                StateHolder mutableState = (StateHolder) this.arg;
                return MonthlyBookReaderKt$MonthlyBookPages$9$2$2$1.jumpToChapter(
                        list, coroutineScope, mutableState, this.context, this.position);
            }
            default: {
                List list = this.items;
                LaunchScope coroutineScope = this.transform;
                String chapterId = (String) this.arg;
                ListScrollState listState = this.context;
                int index = this.position;
                // Here the route comes first, ahead of the list.
                return PersonalBookReaderKt$PersonalBookPages$5$3.scrollToChapter(
                        chapterId, list, coroutineScope, listState, index);
            }
        }
    }
}
