/*
 * Renders one of eight small composable bodies and casts the single captured value to the type
 * that body needs. A mismatched capture fails with ClassCastException only when that case runs.
 * Cases 0 to 6 cover a forwarded composable, a book caption, a row of bordered suggestion labels,
 * the question field bound to AskFormModel, a date picker, a next-step caption and an example
 * line. Any other index shows a text field that writes into a captured MutableState<String>. Each
 * case runs the same skip check first, so nothing is emitted again when the composer can reuse the
 * previous output.
 */
package app.ask

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.form.AskFormModel
import app.net.ConsultationBook
import app.net.DailyMatterRow
import app.theme2.AppTheme
import app.theme2.TextStyles

// Several composable content lambdas in one class; caseIndex picks the body.
@OptIn(ExperimentalMaterial3Api::class)
class ContentLambda2(private val caseIndex: Int, private val captured: Any?) : (Any?, Any?, Any?) -> Any? {
    /**
     * p0 is ignored by every case. p1 must be the Composer and p2 the change flags as a Number, or
     * the casts throw. The result is always Unit.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Skip when nothing changed and the composer allows it.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The captured composable function is called with the same composer and a
                    // change value of 0.
                    val capturedValue = captured as kotlin.jvm.functions.Function2<Composer?, Int, Unit>
                    capturedValue(composer, 0)
                }
            }
            1 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val capturedValue = captured as ConsultationBook
                    // The caption is the fixed prefix followed by the book title, drawn in the
                    // theme's secondary colour looked up through this composer.
                    Text(text = "正在参考：" + capturedValue.title, style = TextStyles.labelSmall.copy(color = AppTheme.colors(composer).secondary), composer, 0, 0)
                }
            }
            2 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val capturedValue = captured as List<Pair<String, Color>>
                    // Each pair draws one label in its own colour, with a border of the same
                    // colour at 40% alpha. An empty list draws nothing.
                    capturedValue.forEach { (suggestion, inkColor) ->
                        val style = TextStyles.chipLabel.copy(color = inkColor)
                        Text(text = suggestion, modifier = Modifier.border(0.7.dp, inkColor.copy(alpha = 0.4f), RoundedCornerShape(2.dp)).padding(horizontal = 6.dp, vertical = 2.dp), style = style, composer, 0, 0)
                    }
                }
            }
            3 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val capturedValue = captured as AskFormModel
                    val value = capturedValue.question.value
                    // The change callback is remembered inside its own group. It is rebuilt
                    // whenever the composer reports a different model, or when nothing is
                    // remembered yet. This gives the field a stable lambda across recompositions
                    // that still targets the current model.
                    composer.startReplaceGroup(380445316)
                    val invalid = composer.changed(capturedValue)
                    var onValueChange = composer.rememberedValue()
                    if (invalid || onValueChange === Composer.Empty) {
                        onValueChange = { text: String -> capturedValue.updateQuestion(text) }
                        composer.updateRememberedValue(onValueChange)
                    }
                    composer.endReplaceGroup()
                    // The field shows question.value, and every edit goes through updateQuestion
                    // rather than writing the state directly.
                    InkTextField(value = value, onValueChange = onValueChange as (String) -> Unit, label = "今年适不适合换工作？", singleLine = true, composer, 432, 0, 0)
                }
            }
            4 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val capturedValue = captured as DatePickerState
                    val dialogState = rememberDialogState(composer)
                    // The picker's colours come from rememberDialogState, which is called with the
                    // current composer on every non-skipped pass.
                    DatePicker(state = capturedValue, showModeToggle = true, colors = dialogState, composer, 196608)
                }
            }
            5 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val capturedValue = captured as DailyMatterRow
                    // When next or its label is null, the safe-call chain stops and the fallback
                    // caption is shown. A label "周三" gives "周三 再看 · 查看节奏".
                    val text = capturedValue.next?.label?.plus(" 再看 · 查看节奏") ?: "查看接下来的节奏"
                    Text(text = text, composer, 0, 0)
                }
            }
            6 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val capturedValue = captured as String
                    // The captured string is shown after the example prefix, with no trimming or
                    // empty check.
                    Text(text = "例如：" + capturedValue, composer, 0, 0)
                }
            }
            else -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val capturedValue = captured as MutableState<String>
                    val value = capturedValue.value
                    composer.startReplaceGroup(393867102)
                    // This callback is remembered only while the slot is empty. Unlike case 3, it
                    // is not re-keyed on the captured value.
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = { text: String -> capturedValue.value = text }
                        composer.updateRememberedValue(onValueChange)
                    }
                    composer.endReplaceGroup()
                    InkTextField(value = value, onValueChange = onValueChange as (String) -> Unit, label = "例如：我自己、母亲、Anna", singleLine = true, composer, 197040, 0, 0)
                }
            }
        }
        return Unit
    }
}
