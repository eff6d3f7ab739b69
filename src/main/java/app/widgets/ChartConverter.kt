/*
 * Provides InputField, a bordered text field built on BasicTextField. Optional leading and
 * trailing slots sit beside the field, which takes all remaining row width through weight(1f).
 * While the text is empty, the hint is drawn in the decoration box beneath the field. The
 * keyboard's action key calls onAction when one is given. The JvmName annotation sets the name of
 * the JVM class that holds this file's top-level functions.
 */
@file:JvmName("ChartConverter")

package app.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * A text field: [text] edited through [onValueChange], [hint] shown while it is empty, [leading]
 * and [trailing] beside it, up to [lines] lines unless [singleLine]; the keyboard's action key
 * calls [onAction] (SearchLambdaWrapper redraws it).
 */
@Composable
fun InputField(
    text: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    onAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    hint: String? = null,
    lines: Int = 1,
    singleLine: Boolean = true,
    leading: (@Composable RowScope.() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    val palette = ThemeConstants.colorsFor()
    Row(
        modifier.border(1.dp, palette.border, RoundedCornerShape(8.dp)).padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gapSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading?.invoke(this)
        // maxLines is 1 when singleLine is set. Otherwise lines is coerced to at least 1, so lines
        // = 0 or -3 still allows one line, while lines = 4 allows four.
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            textStyle = TextStyles.bodyLarge.withColor(palette.textPrimary),
            keyboardActions = KeyboardActions { onAction?.invoke() },
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else lines.coerceAtLeast(1),
            cursorBrush = SolidColor(palette.textPrimary),
            decorationBox = { field ->
                Box {
                    // The hint is placed before field() in the Box, so the cursor and typed text
                    // draw over it. It disappears as soon as the text is non-empty.
                    if (text.isEmpty() && hint != null) Text(hint, style = TextStyles.bodyLarge.withColor(palette.textTertiary))
                    field()
                }
            },
        )
        trailing?.invoke(this)
    }
}
