/*
 * Adapts readingUnitLabel to a three-argument call by casting the first argument to String and the
 * other two to Integer before forwarding them in the same order.
 */
package com.welnorio.app.books;

public final class ReadingUnitLabelFunction implements h3.f_2 {
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Object label = PersonalBookReaderKt.readingUnitLabel(
                (String) first,
                (Integer) second,
                (Integer) third
        );
        return label;
    }
}
