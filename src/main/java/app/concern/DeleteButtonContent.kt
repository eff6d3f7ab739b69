/*
 * Shows a padded delete label whose click handler is a LoadStateAction built from the menu, setup,
 * deleting and success states held by the caller.
 */
package app.concern

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ask.LoadStateAction
import app.account.AccountViewModel
import app.theme2.InkPalette
import kotlinx.coroutines.CoroutineScope

/**
 * Clickable delete label. Clicking it runs [LoadStateAction]; it is disabled while setup is in progress.
 */
class DeleteButtonContent(val text: InkPalette, val responseCode: Boolean, val scope: CoroutineScope, val item: AccountViewModel, val setupInProgress: MutableState<Boolean>, val expanded: MutableState<Boolean>, val isDeleting: MutableState<Boolean>, val setupSucceeded: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        val style = TextStyle(color = text.seal, fontSize = 14.5.sp, fontWeight = FontWeight.m, letterSpacing = 0.sp, lineHeight = 18.sp)
        // Reading setupInProgress here subscribes this composable, so the clickable's enabled flag
        // follows the state on recomposition.
        val enabled = !setupInProgress.value
        // The state holders are not remember keys, so the cached action keeps the instances from
        // the first composition until responseCode, scope or item changes.
        val onClick = remember(responseCode, scope, item) {
            LoadStateAction(expanded, responseCode, scope, setupInProgress, isDeleting, setupSucceeded, item)
        }
        // Padding is applied after clickable, so the 12dp by 8dp padding is part of the touch
        // area.
        Text("\u5220\u9664", modifier = Modifier.clickable(enabled = enabled, onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp), style = style)
    }
}
