/*
 * Renders one of several small Compose pieces, chosen by an integer kind, and is used as a
 * composable function value. Each constructor fills the same three untyped slots: state, data and
 * callback. invoke casts these slots to whatever the selected branch expects: click actions, a
 * cast result and its line lists, a palette, an option label, or a text field's state. Pairing a
 * kind with slots of other types fails with a ClassCastException during composition, so every
 * creator must match the kind to its values.
 */
package app.ask

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cast.CastAction
import app.cast.CastController
import app.hexagram.CastResult
import app.hexagram.HexagramHeader
import app.hexagram.HexagramLines
import app.hexagram.LinePositions
import app.theme.AppColors
import app.theme.AppTextStyles
import app.theme.AppTheme
import app.theme.Palette
import app.theme.Spacing
import app.theme.isDarkTheme
import app.ui.EmptyState
import app.widgets.StateUpdate

class ReplyContent : @Composable () -> Unit {
    /**
     * Selects the branch in invoke: 0 to 5 pick specific layouts, and any other value falls
     * through to the labelled text field.
     */
    val kind: Int
    /**
     * The meaning of these slots depends on kind; for example, kind 3 reads data as the
     * CastResult, callback as the primary line list and state as the changed line list.
     */
    val state: Any?
    val data: Any?
    val callback: Any?

    constructor(kind: Int, state: MutableState<*>, callback: MutableState<*>, data: Any?) {
        this.kind = kind
        this.state = state
        this.data = data
        this.callback = callback
    }

    /**
     * Always builds the kind 4 palette button, so callback must be a no-argument function and data
     * a Palette.
     */
    constructor(callback: () -> Unit, state: MutableState<*>, data: Palette) {
        kind = 4
        this.callback = callback
        this.state = state
        this.data = data
    }

    constructor(data: Any?, callback: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.data = data
        this.callback = callback
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        when (this.kind) {
            0 -> {
                Column {
                    // remember has no keys here, so the dismiss action keeps the state captured on
                    // first composition even if a different state is passed later.
                    val dismiss = remember { AskAction(state as MutableState<*>, 17) }
                    IconButton(onClick = dismiss, content = AskLambdas.backIcon)
                    val controller = data as CastController
                    val onDone = callback as () -> Unit
                    // Keyed on controller and onDone, so the cast action is rebuilt whenever
                    // either one changes.
                    val startCast = remember(controller, onDone) { CastAction(5, controller, onDone) }
                    EmptyState(
                        "\u8fd8\u6ca1\u6709\u547d\u4e66",
                        "\u7eed\u95ee\u662f\u5c31\u7740\u67d0\u4e00\u518c\u6765\u95ee\u7684\u3002\n\u5148\u6392\u4e00\u76d8\uff0c\u518d\u56de\u6765\u63a5\u7740\u95ee\u3002",
                        "\u53bb\u6392\u4e00\u76d8",
                        startCast
                    )
                }
            }

            1 -> {
                val state = (this.state as MutableState<*>)
                val data = (this.data as FollowupRequest)
                val callback = (this.callback as MutableState<*>)
                // Keyed on all three values, so a new request or state produces a fresh action
                // instead of one holding stale references.
                val onClick = remember(state, data, callback) { FollowupAction(5, state, callback, data) }
                TextButton(onClick = onClick, content = ReplyLambdas.confirmLabel)
            }

            2 -> {
                val state = (this.state as MutableState<*>)
                val data = (this.data as FollowupSession)
                val callback = (this.callback as MutableState<*>)
                // Same keying as kind 1, here wrapping the FollowupSession for the submit button.
                val onClick = remember(state, data, callback) { ConfirmAction(data, state, callback, 0) }
                TextButton(onClick = onClick, content = ReplyLambdas.submitLabel)
            }

            3 -> {
                val result = data as CastResult
                val changed = result.changed
                Column(verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // callback holds the primary hexagram's lines, and the moving-line indices
                        // are passed as a set.
                        HexagramLines(callback as ArrayList<*>, null, result.movingLines.toSet(), 1.2f, true)
                        // The changed hexagram is shown only when there is one
                        if (changed != null) {
                            Text("\u4e4b", style = AppTextStyles.title.withColor(AppColors.accent))
                            Box(Modifier.alpha(0.8f), contentAlignment = Alignment.Center) {
                                // state holds the changed hexagram's lines, drawn at 0.8 opacity
                                // beside the primary one.
                                HexagramLines(state as ArrayList<*>, null, scale = 1.2f, compact = true)
                            }
                        }
                    }
                    // When the meta label is empty, the concatenation ends in the separator and
                    // removeSuffix drops it; with a non-empty label the string is left unchanged.
                    val title = ("\u5366\u8c61\u5df2\u6210 \u00b7 " + result.meta.label).removeSuffix(" \u00b7 ")
                    val hexagram = result.hexagram
                    // With a changed hexagram, both names are joined around a connector; otherwise
                    // only the primary name is used.
                    val name = changed?.let { hexagram.name + " \u4e4b " + it.name } ?: hexagram.name
                    val palace = hexagram.palace
                    val positions = LinePositions.names
                    // Clamping keeps the index within 0..6, so a shiLine of 9 reads entry 6 and -1
                    // reads entry 0.
                    val shi = positions.get(hexagram.shiLine.coerceIn(0, 6))
                    val ying = positions.get(hexagram.yingLine.coerceIn(0, 6))
                    // The subtitle combines palace and rank, category, the shi and ying positions,
                    // and the note in parentheses.
                    HexagramHeader(
                        title,
                        name,
                        "${palace}\u5bab${hexagram.palaceRank} \u00b7 ${hexagram.category} \u00b7 \u4e16${shi} \u5e94${ying}\uff08${hexagram.note}\uff09"
                    )
                }
            }

            4 -> {
                val callback = this.callback as () -> Unit
                // Remembered only on callback, so a change of state alone does not rebuild the
                // action.
                val onClick = remember(callback) { CallbackAction(callback, state as MutableState<*>, 4) }
                IconButton(onClick = onClick, content = PaletteContent(data as Palette, 6))
            }

            5 -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The mark appears only when this option in data equals the selected enum in
                    // callback. The mark Text keeps its 22 dp width even when empty, so labels
                    // line up.
                    val mark = if (data == (callback as Enum<*>)) "\u2713" else ""
                    val style = AppTextStyles.option
                    Text(
                        mark,
                        Modifier.width(22.dp),
                        style = style.withColor(Color(if (isDarkTheme()) 0xFF232422 else 0xFF222620))
                    )
                    Text(
                        state as String,
                        style = style.withColor(Color(if (isDarkTheme()) 0xFF232422 else 0xFF222620))
                    )
                }
            }

            else -> {
                // The same gap serves both as column spacing and as the field's vertical padding.
                val gap = Spacing.medium
                Column(verticalArrangement = Arrangement.spacedBy(gap)) {
                    val label = data as String
                    // An empty label is skipped entirely, so no blank row and no extra spacing
                    // appear.
                    if (label.length > 0) {
                        Text(
                            label,
                            style = AppTextStyles.body.withColor(Color(if (isDarkTheme()) 0xFF232422 else 0xFF222620))
                        )
                    }
                    val fieldModifier = Modifier.fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .background(AppTheme.colors().surface, RoundedCornerShape(AppTheme.cornerRadius))
                        .padding(horizontal = 12.dp, vertical = gap)
                    Box(fieldModifier, contentAlignment = Alignment.CenterStart) {
                        val text = state as MutableState<String>
                        // Placeholder while nothing has been typed
                        if (text.value.length == 0) {
                            Text(
                                callback as String,
                                style = AppTextStyles.body.withColor(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863))
                            )
                        }
                        val cursor = SolidColor(AppTheme.colors().content)
                        val value = text.value
                        val textStyle = AppTextStyles.body.withColor(AppTheme.colors().content)
                        val modifier = Modifier.fillMaxWidth().testTag("voice-reply-field")
                        // Unkeyed remember, so the update callback stays bound to the text state
                        // from first composition.
                        val onValueChange = remember { StateUpdate(text, 1) }
                        // The field grows up to four lines and then scrolls its content.
                        BasicTextField(
                            value,
                            onValueChange,
                            modifier,
                            textStyle = textStyle,
                            maxLines = 4,
                            cursorBrush = cursor
                        )
                    }
                }
            }
        }
    }
}
