package app.bazi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

// The parts of the profile forms ("立新档案" createArchiveScreen, app.concern ProfileBirthEditScreen):
// a numbered field section, the name field, the submit button and the notices.

/** A form section: its [mark] (the section's numeral), [label] and [hint] above [content]. */
@Composable
fun FormSection(mark: String, label: String, hint: String, content: @Composable () -> Unit) {
    app.login.FormSection("$mark  $label · $hint", content)
}

/** The profile's name, one line. */
@Composable
fun AliasInput(alias: MutableState<String>) {
    OutlinedTextField(alias.value, { alias.value = it }, Modifier.fillMaxWidth(), singleLine = true)
}

@Composable
fun PrimaryButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    Button(onClick, Modifier.fillMaxWidth(), enabled = enabled) { Text(text) }
}

/** A line that says what is being loaded. */
@Composable
fun LoadingNotice(text: String) {
    Text(text, style = TextStyles.bodyMedium.withColor(ThemeConstants.colorsFor().textSecondary))
}

/** An error [message] with the [actionLabel] button that runs [onAction] (retry, or dismiss). */
@Composable
fun ErrorNotice(message: String, actionLabel: String = "重试", onAction: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny)) {
        Text(message, style = TextStyles.bodyMedium.withColor(palette.danger))
        TextButton(onClick = onAction) { Text(actionLabel) }
    }
}
