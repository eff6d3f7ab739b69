/*
 * A no-argument callback that runs one of nine branches picked by a kind code. Three constructors
 * fix kind at 8, 5 or 6. The other three take kind as a parameter and fill the same four fields in
 * different orders. The field names do not give their types: each branch casts state, value,
 * context and handler to what it needs, so a kind built with the wrong argument order fails at
 * invoke. Most branches only write Compose states; kind 6 launches a coroutine, and the fallback
 * branch goes through ShareHelpers.checkExcerptPrivacy.
 */
package app.ask

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.books.ui.CalendarConverterState
import app.concern.RunAndResetCoroutine
import app.divination.HexagramDice
import app.divination.ShareAction
import app.net.DailyPrompt
import app.share.ShareHelpers
import app.theme2.TipKey
import app.theme2.TipPreferences
import c0.f_2
import com.welnorio.app.books.BookTopic
import H.R3_2
import kotlinx.coroutines.launch
import L.l0_2
import x0.L0_2
import x0.i0_2
import x3.d_2

internal class RoundSetupHandler : () -> Unit {
    private val kind: Int
    private val state: MutableState<Any?>
    private val value: Any?
    private val context: Any?
    private val handler: Any?
    constructor(state: MutableState<Any?>, value: MutableState<Any?>, handler: DailyPrompt, context: Context) { kind = 8; this.state = state; this.context = context; this.handler = handler; this.value = value }
    constructor(state: MutableState<Any?>, value: Any?, context: MutableState<Any?>, handler: MutableState<Any?>, kind: Int) { this.kind = kind; this.state = state; this.value = value; this.context = context; this.handler = handler }
    constructor(handler: BookTopic, state: MutableState<Any?>, value: MutableState<Any?>, context: MutableState<Any?>) { kind = 5; this.handler = handler; this.state = state; this.value = value; this.context = context }
    constructor(context: Any?, handler: Any?, state: MutableState<Any?>, value: MutableState<Any?>, kind: Int) { this.kind = kind; this.context = context; this.handler = handler; this.state = state; this.value = value }
    constructor(value: Any?, context: Any?, handler: Any?, state: MutableState<Any?>, kind: Int) { this.kind = kind; this.value = value; this.context = context; this.handler = handler; this.state = state }
    constructor(context: d_2, state: MutableState<Any?>, handler: AccountViewModel, value: MutableState<Any?>) { kind = 6; this.context = context; this.state = state; this.handler = handler; this.value = value }
    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0: a null feedback, or a null reason or note, becomes an empty string in
                // the matching state, and the flag in handler is set true last.
                val feedback = state.value as AnswerFeedback?
                val reason = feedback?.reason
                val note = reason ?: ""
                (value as MutableState<String>).value = note
                val feedback3 = state.value as AnswerFeedback?
                val aliasFeedback = feedback3?.note
                val note2 = aliasFeedback ?: ""
                (context as MutableState<String>).value = note2
                (handler as MutableState<Boolean>).value = true
            }
            1 -> {
                f_2.a(value as f_2)
                val keyboard = context as L0_2?
                if (keyboard != null) (keyboard as i0_2).a()
                state.value = true
                TipPreferences.shownCount
                TipPreferences.markTipShown(TipKey.ASK_LIBRARY, handler as Context)
            }
            2 -> {
                // Kind 2 does nothing while the flag read from state is set. Otherwise it sends a
                // list of six zeros, then "manual", then clears value.
                if (!HexagramDice.readFlag(state)) {
                    context as (List<Int>) -> Unit
                    val zeros = List(6) { 0 }
                    context.invoke(zeros)
                    (handler as (String) -> Unit).invoke("manual")
                    (value as MutableState<Any?>).value = null
                }
            }
            3 -> {
                // Kind 3 writes the same string to state and to the converter's birthplace, and
                // resets value to an empty list.
                state.value = context as String
                (handler as CalendarConverterState).birthplace = context
                (value as MutableState<Any?>).value = emptyList<Any?>()
            }
            4 -> {
                // Kind 4 copies in one direction chosen by the flag, then flips the flag, so
                // successive calls alternate. True pulls from context and handler into value, and
                // false pushes value out to them.
                if (state.value as Boolean) {
                    (value as R3_2).f((context as l0_2).h())
                    (value as R3_2).g((handler as l0_2).h())
                } else {
                    val firstValue = (value as R3_2).d()
                    (context as l0_2).i(firstValue)
                    val secondValue = (value as R3_2).e.h()
                    (handler as l0_2).i(secondValue)
                }
                state.value = (!(state.value as Boolean))
            }
            5 -> {
                state.value = handler as BookTopic
                (value as MutableState<Any?>).value = null
                (context as MutableState<Any?>).value = null
            }
            6 -> {
                // State doubles as a busy guard. It is set true before launching, so calls made
                // while it is true do nothing until something sets it false again.
                if (!(state.value as Boolean)) {
                    state.value = true
                    (context as d_2).launch { RunAndResetCoroutine(handler as AccountViewModel, value as MutableState<Any?>, state) }
                }
            }
            7 -> {
                state.value = false
                // Kind 7 always sets state false. Handler is called with value only when value is
                // not equal to the context entry.
                if (value != (context as Enum<*>)) (handler as (Any?) -> Unit).invoke(value)
            }
            else -> {
                // Kind 8 and any unmatched kind land here. ShareAction wraps state and ctx as the
                // continuation passed to the privacy check.
                val ctx = context as Context
                val onContinue: () -> Unit = ShareAction(state, ctx, 1)
                ShareHelpers.checkExcerptPrivacy(handler as DailyPrompt, ctx, value as MutableState<Any?>, onContinue)
            }
        }
    }
}
