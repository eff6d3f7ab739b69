/*
 * Emits one dropdown menu item; variant 0 and any other value differ only in the selectors passed
 * to ActionBarButtons for the label and to ConditionalAction for the click. Both click actions
 * receive onSelect and menuState.
 */
package app.concern

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.divination.ActionBarButtons
import app.ask.ConditionalAction
import app.theme2.InkPalette

internal class DropdownMenuItemsLambda(private val onSelect: () -> Unit, private val palette: InkPalette, private val menuState: MutableState<Any?>, private val variant: Int) {
    @Composable
    operator fun ColumnScope.invoke() {
        when (variant) {
            0 -> {
                // The click handler is remembered per onSelect, so it is rebuilt only when that
                // callback changes, while the label wrapper is recreated each composition.
                DropdownMenuItem(text = ActionBarButtons(palette, 3).let { m -> @Composable { m.invoke(currentComposer, 0) } }, onClick = remember(onSelect) { ConditionalAction(onSelect, menuState, 9) }::invoke)
            }

            else -> {
                DropdownMenuItem(text = ActionBarButtons(palette, 4).let { m -> @Composable { m.invoke(currentComposer, 0) } }, onClick = remember(onSelect) { ConditionalAction(onSelect, menuState, 10) }::invoke)
            }
        }
    }
}
