/*
 * Composables for a volume-picking prompt, its close button and a cancel label, each driven by
 * `MutableState` flags that the caller owns. None of them holds state of its own. They only write
 * those flags from click handlers, and the caller decides what to show from the flags.
 * `CancelLabel` also reads a busy `State` to decide whether its click is enabled.
 */
package app.ask

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chart.ChartConverter.EmptyState
import app.theme2.isDarkTheme

// Shown when a follow-up is asked without a volume chosen yet.
@Composable
internal fun PickVolumePrompt(
    showPrompt: MutableState<Boolean>,
    showPicker: MutableState<Boolean>
) {
    Column {
        // This icon only clears `showPrompt`; `showPicker` is left as it is.
        IconButton(onClick = { showPrompt.value = false }) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
        // The last argument sets `showPicker` so the caller can open the picker. `showPrompt` is
        // not cleared here, so the prompt stays up until another handler clears it.
        EmptyState(
            "选一册来问",
            "续问是就着某一册来问的。\n先挑一册，再接着问。",
            "选一册来问",
            { showPicker.value = true }
        )
    }
}

@Composable
internal fun PickVolumeCloseButton(
    showPrompt: MutableState<Boolean>,
    showPicker: MutableState<Boolean>
) {
    // Clears both flags, so neither the picker nor the prompt stays open after this button is
    // tapped.
    IconButton(onClick = {
        showPicker.value = false
        showPrompt.value = false
    }) {
        Icon(Icons.Default.Close, contentDescription = null)
    }
}

// Cancel action, disabled while busy.
@Composable
internal fun CancelLabel(
    busy: State<Boolean>,
    showSheet: MutableState<Boolean>
) {
    // While `busy` is true the click is disabled, so the sheet cannot be dismissed mid-work. The
    // text colour is picked from `isDarkTheme()` on each recomposition.
    Text(
        "取消",
        modifier = Modifier
            .clickable(enabled = !busy.value, onClick = { showSheet.value = false })
            .padding(horizontal = 12.dp, vertical = 8.dp),
        style = TextStyle(
            color = Color(if (isDarkTheme()) 0xFF696A65 else 0xFF686A65),
            fontSize = 14.5.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.sp,
            lineHeight = 18.sp
        )
    )
}
