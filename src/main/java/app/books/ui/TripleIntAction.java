/*
 * Receives three boxed integers and writes them, in argument order, to first, second and third of
 * the captured form.
 */
package app.books.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// Stores three integers into the three fields of the form.
public final class TripleIntAction implements Function3 {
    public final ReadingForm $updateField;

    public TripleIntAction(ReadingForm updateField) {
        this.$updateField = updateField;
    }

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2) {
        // Each argument is cast to Integer and unboxed, all before any field is written. A null
        // throws NullPointerException and any other type throws ClassCastException.
        int decimalPlaces = ((Integer) obj).intValue();
        int decimalPlaces2 = ((Integer) obj1).intValue();
        int decimalPlaces3 = ((Integer) obj2).intValue();
        ReadingForm form = this.$updateField;
        form.first.setValue(decimalPlaces);
        form.second.setValue(decimalPlaces2);
        form.third.setValue(decimalPlaces3);
        return Unit.INSTANCE;
    }
}
