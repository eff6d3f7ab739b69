/*
 * Handles submitted text: it clears textState, builds a send operation and hands it to launchOnce
 * with the scope, loading, context and error states. The two public constructors differ only in
 * parameter order, and that order picks the mode. Store-first gives kind 0, which treats the store
 * as an OptionOutcome and applies the result to chatState with the chosen option and text.
 * Text-state-first gives kind 1, which sends plain text through textSubmit and passes the result
 * to a QuoteBlock over chatState.
 */
package app.reading

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ask.UiAction
import kotlinx.coroutines.CoroutineScope

class SubmitAction private constructor(
    private val kind: Int,
    private val textState: MutableState<String?>,
    private val onSend: OptionSender,
    private val store: ReadingStore,
    private val chatState: MutableState<String?>,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<String?>,
    private val context: Context,
    private val errorState: MutableState<String?>,
) : (String) -> Unit {
    constructor(
        textState: MutableState<String?>, // 0
        onSend: OptionSender, // 1
        store: ReadingStore, // 2
        chatState: MutableState<String?>, // 3
        scope: CoroutineScope, // 4
        loadingState: MutableState<String?>, // 5
        context: Context, // 6
        errorState: MutableState<String?>, // 7
    ) : this(1, textState, onSend, store, chatState, scope, loadingState, context, errorState)

    constructor(
        store: ReadingStore,
        textState: MutableState<String?>,
        onSend: OptionSender,
        chatState: MutableState<String?>,
        scope: CoroutineScope,
        loadingState: MutableState<String?>,
        context: Context,
        errorState: MutableState<String?>,
    ) : this(0, textState, onSend, store, chatState, scope, loadingState, context, errorState)

    override fun invoke(text: String) {
        when (kind) {
            0 -> {
                textState.value = null
                // The cast throws ClassCastException unless the store is an OptionOutcome, so only
                // such stores belong with the store-first constructor.
                val activeStore = store as OptionOutcome
                val send = optionSubmit(onSend, activeStore.option, text)
                launchOnce(scope, loadingState, context, errorState, send) { result ->
                    UiAction(applySubmitResult(chatState, result, activeStore.option, text))
                }
            }
            else -> {
                textState.value = null
                val send = textSubmit(onSend, store, text)
                launchOnce(scope, loadingState, context, errorState, send, QuoteBlock(chatState))
            }
        }
    }
}
