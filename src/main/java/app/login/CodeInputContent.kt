/*
 * Lays out the code field beside a tappable label that shows the remaining seconds while uiState's
 * counter is above zero, and the prompt text otherwise. Tapping the label launches SendCodeRequest
 * in the given scope, and a successful send sets that counter.
 */
package app.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.theme2.InkPalette
import app.theme2.TextStyles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun CodeInputContent(
    uiState: StateHolder,
    enabled: kotlin.Boolean,
    colors: InkPalette,
    scope: CoroutineScope,
    email: kotlin.String,
    purpose: kotlin.String,
    onSendCodeError: (kotlin.String) -> Unit,
    codeValue: kotlin.String,
    onCodeChanged: (kotlin.String) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the field take all the width the label leaves.
        Box(modifier = Modifier.weight(1f)) {
            InputField(codeValue, onCodeChanged, KeyboardType.Number, placeholder = "六位数字")
        }
        // Clicks depend only on enabled, not on the counter, so the caller must fold the countdown
        // into enabled if resends should be blocked. The label colour also follows enabled.
        Text(
            text = if (uiState.state.intValue > 0) "${uiState.state.intValue}s" else "获取验证码",
            style = TextStyles.bodyMedium.withColor(if (enabled) colors.brand else colors.gold),
            modifier = Modifier.clickable(enabled = enabled) {
                // Sends the verification code in the background
                scope.launch { SendCodeRequest(email, purpose, uiState, onSendCodeError)() }
            }
        )
    }
}
