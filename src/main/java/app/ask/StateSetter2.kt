/*
 * A single callable class that updates one UI state in one of several ways, picked by the id given
 * at construction. Most ids store a string as given or trimmed. Others store a typed value, update
 * a DraftForm, cap the length, or set an expanded or collapsed accessibility label from a Boolean
 * state. Each branch casts the input, and the current state value where it uses it, to the type it
 * expects.
 */
package app.ask

import app.language.ChineseConverter
import app.net.ProfileSummary
import com.welnorio.app.books.SynastryDetailMode
import kotlinx.serialization.json.JsonObject
import runtime.MutableState
import semantics.SemanticsHelper
import semantics.SemanticsScope

/**
 * Implementing a one-argument function type lets an instance be passed wherever an (Any?) -> Unit
 * callback is taken.
 */
class StateSetter2(val state: MutableState<Any?>, val id: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (id) {
            0 -> {
                state.value = it as String
            }

            1 -> {
                state.value = it as String
            }

            2 -> {
                val text = it as String
                // Longer input is dropped and the old value kept; for example, a 41-character
                // string changes nothing.
                if (text.length <= 40) {
                    state.value = text
                }
            }

            3 -> {
                // The state must already hold a DraftForm; the result of withText replaces it.
                state.value = (state.value as DraftForm).withText(it as String)
            }

            4 -> {
                state.value = it as OptionItem
            }

            5 -> {
                state.value = (state.value as DraftForm).withValue(it as String, null)
            }

            6 -> {
                // Replaces only extra; the nullable cast also accepts a null input.
                state.value = (state.value as DraftForm).copy(extra = it as JsonObject?)
            }

            7 -> {
                // Branches 7 and 8 read the Boolean state instead of writing it and set the
                // expanded or collapsed label on the scope; branch 7 also passes the label through
                // ChineseConverter.
                val scope = it as SemanticsScope
                SemanticsHelper.setStateDescription(
                    ChineseConverter.convert(if (state.value as Boolean) "已展开" else "已收起"),
                    scope,
                )
            }

            8 -> {
                val scope = it as SemanticsScope
                SemanticsHelper.setStateDescription(if (state.value as Boolean) "已展开" else "已收起", scope)
            }

            9 -> {
                state.value = it as String
            }

            10 -> {
                // Trimming branches remove leading and trailing whitespace, so "  a " is stored as
                // "a".
                state.value = (it as String).trim()
            }

            11 -> {
                state.value = it as String
            }

            12 -> {
                state.value = (it as String).trim()
            }

            13 -> {
                state.value = (it as String).trim()
            }

            14 -> {
                state.value = it as String
            }

            15 -> {
                state.value = (it as String).trim()
            }

            16 -> {
                state.value = it as String
            }

            17 -> {
                state.value = it as String
            }

            18 -> {
                state.value = it as String
            }

            19 -> {
                state.value = it as SynastryDetailMode
            }

            20 -> {
                state.value = it as String
            }

            21 -> {
                state.value = it as String
            }

            22 -> {
                state.value = it as String
            }

            23 -> {
                state.value = it as ProfileSummary
            }

            24 -> {
                state.value = it as String
            }

            25 -> {
                state.value = it as String
            }

            26 -> {
                // The cast does not check element types, so a list of anything is accepted.
                state.value = it as List<*>
            }

            27 -> {
                state.value = it as String
            }

            28 -> {
                state.value = it as String
            }

            else -> {
                // Any id without its own branch stores the input as a String.
                state.value = it as String
            }
        }
    }
}
