/*
 * An Android ClickableSpan holding a LinkAnnotation; a click only dereferences the annotation, so
 * a null action fails there with NullPointerException.
 */
package app.text;

import androidx.compose.ui.text.LinkAnnotation;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ReaderClickableSpan extends ClickableSpan {
    public final LinkAnnotation action;

    public ReaderClickableSpan(LinkAnnotation action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.getClass();
    }
}
