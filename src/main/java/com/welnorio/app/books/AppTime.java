/*
 * Sends a two-argument call to one of four static helpers chosen by kind, casting both arguments
 * first. Kind 0 passes an Integer and a DivinationQuote.Item to itemKey, 1 a String and a
 * BookTopic to onTopicChosen, 2 a String and a Float to invokeChapterSectionAction, and any other
 * kind forwards to TopicGenerationTarget.saveToList.
 */
package com.welnorio.app.books;

public final class AppTime implements h3.e_2 {
    public final int kind;

    public AppTime(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Object result;
        switch (this.kind) {
            case 0:
                result = DivinationReaderKt$DivinationReaderPages$5$content$1.itemKey(
                        (Integer) first,
                        (DivinationQuote.Item) second
                );
                return result;
            case 1:
                String text = (String) first;
                BookTopic bookTopic = (BookTopic) second;
                result = BooksScreenKt.onTopicChosen(text, bookTopic);
                return result;
            case 2:
                String chapterText = (String) first;
                result = PersonalBookReaderKt.invokeChapterSectionAction(chapterText, (Float) second);
                return result;
            default:
                return TopicGenerationTarget.saveToList(
                        (U.o_2) first,
                        (TopicGenerationTarget) second
                );
        }
    }
}
