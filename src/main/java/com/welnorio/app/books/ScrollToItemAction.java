package com.welnorio.app.books;

/**
 * Scrolls listState within scope. Kind 0 goes through the annual book reader and any other value
 * through the monthly chapter scroll. index is fixed at construction, while the invoked value
 * supplies the second int.
 */
public final class ScrollToItemAction implements h3.c_2 {
    public final int kind;
    public final s3.v_2 scope;
    public final s.x_2 listState;
    public final int index;

    public ScrollToItemAction(s3.v_2 scope, s.x_2 listState, int index, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.listState = listState;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value) {
        Object scrollToItemInScope;
        switch (this.kind) {
            case 0:
                // value must be a non-null Integer, because unboxing a null throws.
                int intValue = ((Integer) value).intValue();
                scrollToItemInScope = AnnualBookReaderKt$AnnualBookPages$10$2$3$2$1$1$4.scrollListToItemInScope(this.scope, this.listState, this.index, intValue);
                return scrollToItemInScope;
            default:
                int chapterValue = ((Integer) value).intValue();
                scrollToItemInScope = MonthlyBookReaderKt$MonthlyBookPages$9$2$3$2$1$1$4.scrollToChapter(this.scope, this.listState, this.index, chapterValue);
                return scrollToItemInScope;
        }
    }
}
