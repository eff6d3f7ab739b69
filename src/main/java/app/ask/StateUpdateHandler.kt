/*
 * Packs four different single-argument callbacks into one function object. Each constructor fixes
 * a kind code and fills the source, extra and sink slots, and invoke casts the argument and the
 * slots back for that kind. Kind 0 registers a lifecycle observer and returns a disposal object
 * holding it, kind 1 opens a detail target, kind 2 filters a two-digit text field, and the last
 * branch handles a photo permission result. Every kind except 0 returns Unit.
 */
package app.ask

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import app.language.ChineseConverter
import app.net.DailyPrompt
import app.share.ShareHelpers
import com.welnorio.app.books.SynastryDetailMode

// One callback; kind selects which of the wrapped handlers runs.
internal class StateUpdateHandler private constructor(
    private val kind: Int,
    private val state: MutableState<Any?>,
    private val source: Any?,
    private val extra: Any?,
    private val sink: Any?,
) : (Any?) -> Any {

    constructor(
        state: MutableState<Any?>,
        mode: MutableState<Any?>,
        flag: MutableState<Any?>,
        target: MutableState<Any?>,
    ) : this(1, state, mode, flag, target)

    constructor(
        state: MutableState<Any?>,
        sink: MutableState<Any?>,
        prompt: DailyPrompt,
        context: Context,
    ) : this(3, state, prompt, context, sink)

    constructor(
        lifecycle: Lifecycle,
        context: Context,
        owner: Owner,
        state: MutableState<Any?>,
    ) : this(0, state, lifecycle, context, owner)

    constructor(
        range: IntRange,
        state: MutableState<Any?>,
        skipNext: MutableState<Any?>,
        onChange: (Int, Boolean) -> Unit,
    ) : this(2, state, range, skipNext, onChange)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val context = extra as Context
                val owner = sink as Owner
                // The value passed in is ignored. The returned object holds the same lifecycle,
                // observer, context, owner and state.
                val observer = AskLifecycleObserver(context, owner, state)
                val lifecycle = source as Lifecycle
                lifecycle.addObserver(observer)
                return AskLifecycleDisposal(lifecycle, observer, context, owner, state)
            }
            1 -> {
                val target = value as DetailTarget
                state.value = false
                val mode = source as MutableState<Any?>
                // Only GUIDE is switched to FULL; any other mode is left as it is. The target is
                // written last, after both flags are set to false.
                if (mode.value as SynastryDetailMode == SynastryDetailMode.GUIDE) {
                    mode.value = SynastryDetailMode.FULL
                }
                (extra as MutableState<Any?>).value = false
                (sink as MutableState<Any?>).value = target
            }
            2 -> {
                val incomingValue = value as TextFieldValue
                val old = (state.value as TextFieldValue).text
                val incoming = incomingValue.text
                val range = source as IntRange
                // Keep at most two digits and fall back to the old text when over the range.
                val digits = incoming.filter { it.isDigit() }.take(2)
                // Example with range 1..12: old "1" and input "123" give digits "12", which is not
                // above 12, so next is "12". Input "13" is above 12, so next stays "1". Only
                // range.last is compared, and input with no digits gives empty text.
                val next = if (digits.isEmpty()) {
                    ""
                } else {
                    val number = digits.toIntOrNull()
                    if (number != null) {
                        if (number > range.last) old else digits
                    } else {
                        old
                    }
                }
                val skipNext = extra as MutableState<Any?>
                // When the filtered text equals the old text and skipNext is set, the flag is
                // consumed and neither the field nor the callback is touched.
                if (next == old && skipNext.value as Boolean) {
                    skipNext.value = false
                } else {
                    skipNext.value = false
                    // The cursor moves to the end of the filtered text. The callback's flag is
                    // true only when two digits were entered and they differ from before: "12"
                    // after "1" gives (12, true), while "5" gives (5, false). Empty text calls
                    // nothing.
                    state.value = incomingValue.copy(text = next, selection = TextRange(next.length, next.length))
                    val number = next.toIntOrNull()
                    if (number != null) {
                        (sink as (Int, Boolean) -> Unit)(number, next.length == 2 && next != old)
                    }
                }
            }
            else -> {
                val granted = value as Boolean
                val context = extra as Context
                if (granted) {
                    // A granted permission saves the prompt's card using both state holders, while
                    // a refusal only shows a short toast.
                    ShareHelpers.saveDailyCard(state, sink as MutableState<Any?>, source as DailyPrompt, context)
                } else {
                    Toast.makeText(
                        context,
                        ChineseConverter.localize("\u5141\u8bb8\u7167\u7247\u6743\u9650\u540e\u624d\u80fd\u4fdd\u5b58\u65e5\u7b7e"),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
        return Unit
    }
}
