/*
 * A single-argument callback whose behaviour is picked by a kind code fixed at construction. The
 * three typed constructors set kind to 3, 4 or 0, and the general one takes it from its caller.
 * invoke casts its input and the stored arg and extra to the types its branch expects and updates
 * the two Compose states. It then either launches work on the stored scope or hands off to
 * PrefaceSheetContent.selectTopic. A kind paired with fields of the wrong types fails with
 * ClassCastException, and only when invoke runs.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.books.reader.DefaultLocal
import app.books.reader.StateCheckCoroutine
import app.concern.BirthUpdateCoroutine
import app.concern.BirthUpdateResult
import app.concern.NewAction
import app.net.AskThread
import app.net.ConcernStarter
import app.net.ProfileSummary
import app.reading.PrefaceSheetContent
import com.welnorio.app.books.Reading
import H.U2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import x3.d_2

internal class RoundEventHandler : (Any?) -> Unit {
    private val kind: Int
    private val scope: CoroutineScope
    private val first: MutableState<Any?>
    private val second: MutableState<Any?>
    private val arg: Any?
    private val extra: Any?
    constructor(arg: ProfileSummary, scope: d_2, first: MutableState<Any?>, second: MutableState<Any?>, extra: AccountViewModel) { kind = 3; this.scope = scope; this.first = first; this.second = second; this.arg = arg; this.extra = extra }
    constructor(scope: d_2, first: MutableState<Any?>, arg: U2_2, second: MutableState<Any?>, extra: MutableState<Any?>) { kind = 4; this.scope = scope; this.first = first; this.arg = arg; this.second = second; this.extra = extra }
    constructor(scope: d_2, first: MutableState<Any?>, arg: AskThread, extra: AccountViewModel, second: MutableState<Any?>) { kind = 0; this.scope = scope; this.first = first; this.arg = arg; this.extra = extra; this.second = second }
    /**
     * Nothing checks that arg and extra suit the given kind; kinds 1 and 2 can only be built
     * through this constructor.
     */
    constructor(scope: CoroutineScope, first: MutableState<Any?>, second: MutableState<Any?>, arg: Any?, extra: Any?, kind: Int) { this.kind = kind; this.scope = scope; this.first = first; this.second = second; this.arg = arg; this.extra = extra }

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: first is cleared synchronously, before the launched rename work starts.
                val newName = input as String
                first.value = null
                val item = arg as AskThread
                val vm = extra as AccountViewModel
                val name = second
                scope.launch { RenameThreadJob(item, newName, vm, name) }
            }
            1 -> {
                val it = input as String
                // Kind 1: the input string is stored in first, and that same state is passed into
                // the launched sync work together with second, arg and extra.
                first.value = it
                val qid = arg as String
                val nav = extra as MutableState<Any?>
                val name = second
                scope.launch { SyncConsultSuspend(name, qid, first, nav) }
            }
            2 -> {
                val hex = input as Reading
                val name = DefaultLocal
                // Kind 2: both states are cleared before the Reading is stored in the state held
                // by arg.
                first.value = null
                second.value = null
                (arg as MutableState<Any?>).value = hex
                val vm = extra as AccountViewModel
                scope.launch { StateCheckCoroutine(vm) }
            }
            3 -> {
                val res = input as BirthUpdateResult
                first.value = null
                val item = arg as ProfileSummary
                val body = if (res.chartChanged) "「${item.title}」的生辰已改，日签会按新盘重写。"
                else "「${item.title}」的生辰已改。排出来还是同一张盘，命书与月册年册都照旧保留。"
                // Blank notes are dropped. With chartChanged false and note "  ", second holds
                // only the body. With note "x", second holds the body, a newline, then "x".
                val note = res.note?.takeIf(String::isNotBlank)
                second.value = listOfNotNull(body, note).joinToString("\n")
                // Follow-up work is launched only when the chart changed.
                if (res.chartChanged) {
                    val vm = extra as AccountViewModel
                    scope.launch { BirthUpdateCoroutine(vm) }
                }
            }
            else -> {
                val concern = input as ConcernStarter
                // Kind 4 and any other unmatched kind land here, and scope must be a d_2 or the
                // cast throws.
                PrefaceSheetContent.selectTopic(scope as d_2, first, arg as U2_2, second, extra as MutableState<Any?>, NewAction(concern))
            }
        }
    }

}
