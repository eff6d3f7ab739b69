/*
 * Renders the action area of a follow-up input row: when an attach callback is given, only a plus
 * button appears; otherwise an optional toggle chip and a question-library chip appear. Every tap
 * first clears focus and hides the software keyboard, then flips caller-owned MutableState flags
 * that open sheets. The function holds no state of its own, so the caller decides what those flags
 * show.
 */
package app.ask

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import components.FollowupActionChip
import components.FollowupToggleChip

/**
 * FollowupComposer 输入行的操作区：有附加入口时只显示「＋」按钮，
 * 否则显示可选的开关与「日签问题 / 问题库」入口。
 */
@Composable
fun RowScope.FollowupComposerActions(
    onAttach: ((String, String) -> Unit)?,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onToggle: ((Boolean) -> Unit)?,
    toggleLabel: String,
    toggleChecked: Boolean,
    isDaily: Boolean,
    context: Context,
    sheetVisible: MutableState<Boolean>,
    toggleState: MutableState<Boolean>,
    toggleSheetVisible: MutableState<Boolean>,
) {
    // A non-null onAttach hides both chips, even when onToggle is also set.
    if (onAttach != null) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clickable {
                    // Focus is cleared before the sheet flag is set, so the input field no longer
                    // holds focus while the sheet opens.
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    sheetVisible.value = true
                },
            contentAlignment = Alignment.Center
        ) {
            Text("＋")
        }
    } else {
        if (onToggle != null) {
            // The new toggle value is the negation of toggleChecked, the value passed in, not of
            // toggleState; the toggle sheet is then shown.
            FollowupToggleChip(
                toggleLabel,
                toggleChecked,
                onClick = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    toggleState.value = !toggleChecked
                    toggleSheetVisible.value = true
                }
            )
        }
        // isDaily only changes the label. Both labels open the library through
        // openQuestionLibrary, with the same sheetVisible state the plus button sets.
        val label = if (isDaily) "日签问题" else "问题库"
        FollowupActionChip(
            label,
            onClick = {
                focusManager.clearFocus()
                keyboardController?.hide()
                openQuestionLibrary(context, sheetVisible)
            }
        )
    }
}
