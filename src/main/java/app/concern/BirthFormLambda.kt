/*
 * Renders one of two composable pieces chosen by variant: an action button that wraps a
 * concern-option callback, or an item's quoted text above an optional, multi-line result field
 * bound to a shared text state. The payload is cast according to variant, so callers must pair
 * variant 0 with a (ConcernOption) -> Unit and any other variant with a ConcernItem, or the cast
 * throws at composition.
 */
package app.concern

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.divination.ActionLambda
import app.divination.PanelLambda
import app.components.ButtonComponents
import app.net.ConcernItem
import app.theme2.AppDimens
import app.theme2.ElementTheme
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.cornerRadius

/**
 * The index and textState are handed on to the ActionLambda or PanelLambda it builds, so both
 * pieces work on the same entry.
 */
internal class BirthFormLambda(private val payload: Any, private val index: Int, private val textState: MutableState<String>, private val variant: Int) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // remember keyed on the callback and index keeps one ActionLambda across
                // recompositions; it is built with variant 1 and the shared text state.
                val name = payload as (ConcernOption) -> Unit; remember(name, index) { ActionLambda(name, index, textState, 1) }.let { m ->
                    ButtonComponents.ActionButton(onClick = m, content = MenuLambdas.buttonContent)
                }
            }

            else -> {
                val visible = payload as ConcernItem
                Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacing), horizontalAlignment = Alignment.Start, content = {
                    Text("「${visible.text}」", style = TextStyles.bodyMedium.toTextStyle(color = ElementTheme.dividerColor()))
                    Box(modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp).background(ThemeConstants.colorsFor().parchment, RoundedCornerShape(ThemeConstants.cornerRadius)).padding(horizontal = 12.dp, vertical = AppDimens.spacing), content = {
                        if (textState.value.isEmpty()) {
                            // The hint shows only while the text is empty; since the Box stacks it
                            // beneath the text field, it acts as a placeholder that disappears on
                            // the first keystroke.
                            Text("结果如何（选填）", style = TextStyles.bodyMedium.toTextStyle(color = ElementTheme.hoverColor()))
                        }
                        val value = textState.value
                        val onValueChange = remember(index) { PanelLambda(textState, index) }
                        BasicTextField(value = value, onValueChange = onValueChange::invoke, modifier = Modifier.fillMaxWidth(), textStyle = TextStyles.bodyMedium.toTextStyle(color = ThemeConstants.colorsFor().brand), maxLines = 4, cursorBrush = SolidColor(ThemeConstants.colorsFor().brand))
                    })
                    Text("记下这件事的结果，之后的续问与月度、年度命书会作参考。也可以留空。", style = TextStyles.labelSmall.toTextStyle(color = ElementTheme.shadowColor()))
                })
            }
        }
    }
}
