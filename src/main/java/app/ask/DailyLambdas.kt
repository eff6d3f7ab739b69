/*
 * Packs four unrelated single-argument callbacks into one class. Each constructor fixes kind and
 * stores its arguments in shared untyped slots, and invoke switches on kind to cast those slots
 * back. The two list kinds take their argument as s.p_2 and give its m method a count, key and
 * content-type lambdas, and item content. The effect kind registers a ResumeObserver and returns
 * an ObserverDisposable, and the submit kind sends text. Each constructor puts a given argument in
 * a different slot, so the casts in invoke must follow the same mapping.
 */
package app.ask

import android.content.Context
import app.account.AccountViewModel
import app.breathing.BreathingSingletons
import app.chat.ChatController
import app.keys.KeySelectors
import app.lists.IndexedLambdas
import app.rows.RowContentTypes
import app.rows.RowItems
import app.send.ResumeObserver
import app.send.SendActions
import app.send.SendTextTask
import app.types.ListContentTypes
import com.welnorio.app.books.Reading

/**
 * Single-argument callbacks of the ask screens: list contents (kinds 0 and 1),
 * the lifecycle effect (kind 2) and the text submit action (kind 3).
 */
class DailyLambdas : Function1<Any?, Any?> {
    /**
     * Set only by the constructor; invoke's else branch treats every value other than 0, 1 and 2
     * the same as 3.
     */
    val kind: Int
    /**
     * The six slots are shared across kinds and hold different objects per constructor: source is
     * the entries list for kind 0, the error state for kind 1, the lifecycle for kind 2 and the
     * send callback for kind 3.
     */
    val primaryState: L.h0_2<Any?>
    val secondaryState: L.h0_2<Any?>
    val source: Any?
    val owner: Any?
    val environment: Any?
    val subject: Any?
    val handler: Any?

    constructor(
        messagesState: L.h0_2<Any?>,
        waitingState: L.h0_2<Any?>,
        errorState: L.h0_2<Any?>,
        retryState: L.h0_2<Any?>,
        controller: ChatController,
        reading: Reading,
        sendHandle: s3.v_2,
    ) {
        // Message list constructor: messages and the waiting flag become the two states, while the
        // error and retry states go to source and handler for the send-error item.
        kind = 1
        primaryState = messagesState
        secondaryState = waitingState
        source = errorState
        owner = controller
        environment = sendHandle
        subject = reading
        handler = retryState
    }

    constructor(
        errorState: L.h0_2<Any?>,
        onSend: Function3<*, *, *, *>,
        pendingState: L.h0_2<Any?>,
        scope: x3.d_2,
        sendingState: L.h0_2<Any?>,
        context: Context,
        resultState: L.h0_2<Any?>,
    ) {
        // Submit constructor: primaryState holds the error text that every submit clears, and
        // subject holds the sending state.
        kind = 3
        primaryState = errorState
        source = onSend
        secondaryState = pendingState
        owner = scope
        subject = sendingState
        environment = context
        handler = resultState
    }

    constructor(
        lifecycle: androidx.lifecycle.p_2,
        scope: x3.d_2,
        firstState: L.h0_2<Any?>,
        viewModel: AccountViewModel,
        onEvent: Function2<*, *, *>,
        counter: L.e0_2,
        secondState: L.h0_2<Any?>,
    ) {
        // Effect constructor: invoke hands every argument except the lifecycle straight to
        // ResumeObserver.
        kind = 2
        source = lifecycle
        environment = scope
        primaryState = firstState
        owner = viewModel
        subject = onEvent
        handler = counter
        secondaryState = secondState
    }

    constructor(
        entries: ArrayList<*>,
        viewModel: AccountViewModel,
        context: Context,
        token: String,
        onOpen: Function1<*, *>,
        firstState: L.h0_2<Any?>,
        secondState: L.h0_2<Any?>,
    ) {
        // History list constructor, which DailyScreen calls with its merged entries and its
        // auxiliary and extra states.
        kind = 0
        source = entries
        owner = viewModel
        environment = context
        subject = token
        handler = onOpen
        primaryState = firstState
        secondaryState = secondState
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = value as s.p_2
                val key = KeySelectors(8)
                val entries = source as ArrayList<*>
                // The count and both index lambdas come from the same entries list, so all three
                // describe one list.
                val size = entries.size
                val keyAtIndex = IndexedLambdas(15, key, entries)
                val typeAtIndex = RowContentTypes(1, entries)
                val content = DailyItemContent(
                    entries,
                    owner as AccountViewModel,
                    environment as Context,
                    subject as String,
                    handler as Function1<*, *>,
                    primaryState,
                    secondaryState,
                )
                val itemContent = T.a_2(-632812321, content, true)
                (scope as s.g_2).m(size, keyAtIndex, typeAtIndex, itemContent)
                return Unit
            }
            1 -> {
                val scope = value as s.p_2
                val messagesState = primaryState
                // Messages are read from primaryState once, so the count and the index lambdas
                // share one list object within this call.
                val messages = messagesState.value as List<*>
                val key = KeySelectors(26)
                val size = messages.size
                val keyAtIndex = IndexedLambdas(24, key, messages)
                val typeAtIndex = ListContentTypes(messages, 13)
                val row = RowItems(messages, 1)
                val itemContent = T.a_2(-632812321, row, true)
                (scope as s.g_2).m(size, keyAtIndex, typeAtIndex, itemContent)
                val waitingState = secondaryState
                // Extra items follow the messages in this order: a waiting item when the flag is
                // true, then a send-error item when the error text is non-null; both can appear
                // together.
                if (waitingState.value as Boolean) {
                    s.p_2.a(scope, "breathing-waiting", BreathingSingletons.waitingItem, 2)
                }
                val errorState = source as L.h0_2<Any?>
                if ((errorState.value as String?) != null) {
                    val reading = subject as Reading
                    val retryState = handler as L.h0_2<Any?>
                    val controller = owner as ChatController
                    val sendHandle = environment as s3.v_2
                    val errorItem = SendErrorItem(errorState, retryState, waitingState, messagesState, controller, reading, sendHandle)
                    s.p_2.a(scope, "send-error", T.a_2(229133459, errorItem, true), 2)
                }
                return Unit
            }
            2 -> {
                val scope = environment as x3.d_2
                val counter = handler as L.e0_2
                val secondState = secondaryState
                val firstState = primaryState
                val viewModel = owner as AccountViewModel
                val onEvent = subject as Function2<*, *, *>
                val observer = ResumeObserver(scope, firstState, viewModel, onEvent, counter, secondState)
                val lifecycle = source as androidx.lifecycle.p_2
                // The observer is registered before the disposable is built, so the returned
                // object refers to this same observer instance.
                lifecycle.a(observer)
                // Disposing the effect removes the observer again.
                return ObserverDisposable(2, lifecycle, observer)
            }
            else -> {
                val text = value as String
                // The error is cleared before the length check, so even an empty submit removes a
                // shown error.
                primaryState.value = null
                // Example: "" only clears the error; "hi" builds a SendTextTask and a
                // SentTextAction carrying the same text and sends them.
                if (text.length > 0) {
                    val pendingState = secondaryState
                    val scope = owner as x3.d_2
                    val resultState = handler as L.h0_2<Any?>
                    val onSend = source as Function3<*, *, *, *>
                    val task = SendTextTask(onSend, null, text, null)
                    val afterSend = SentTextAction(null, text, pendingState, 27)
                    // Here subject is the sending state and environment the context, matching the
                    // submit constructor's slot mapping.
                    SendActions.send(scope, subject as L.h0_2<Any?>, environment as Context, resultState, task, afterSend)
                }
                return Unit
            }
        }
    }
}
