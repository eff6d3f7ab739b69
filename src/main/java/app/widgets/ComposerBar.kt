package app.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.primaryButton
import app.form.InkTextField
import app.theme2.Dimens

/**
 * A question field with its send button. Edits longer than [maxLength] code points are refused;
 * sending needs [enabled] and some text.
 */
@Composable
fun ComposerBar(
    text: String,
    onTextChange: (String) -> Unit,
    enabled: Boolean,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
    maxLength: Int = Int.MAX_VALUE,
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.gap)) {
        InkTextField(
            "你的问题",
            text,
            { if (it.codePointCount(0, it.length) <= maxLength) onTextChange(it) },
            singleLine = false,
        )
        primaryButton("发送", onSend, enabled = enabled && text.isNotBlank())
    }
}
