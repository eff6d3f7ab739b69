/*
 * Renders a labelled text input for forms from the theme's styles: a caption label, a borderless
 * editable field and a divider stacked in one column.
 */
package app.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import components.InkDivider

/** A one-field form entry: [label] above the text, a hairline below. */
@Composable
fun InkTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
) {
    // The palette is read once, so the label, typed text and cursor all take colours from the same
    // theme.
    val palette = ThemeConstants.colorsFor()
    Column(modifier, verticalArrangement = Arrangement.spacedBy(Dimens.gap)) {
        Text(label, style = TextStyles.caption.withColor(palette.textSecondary))
        // The label doubles as the field's content description, since a bare BasicTextField draws
        // no label or placeholder of its own. With singleLine true by default, the text stays on
        // one line.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().semantics { contentDescription = label },
            textStyle = TextStyles.bodyLarge.withColor(palette.textPrimary),
            singleLine = singleLine,
            cursorBrush = SolidColor(palette.textPrimary),
        )
        InkDivider()
    }
}
