/*
 * Collects stream events for one question and keeps the last chat round equal to the answer
 * streamed so far, marked as still streaming. Events other than Delta are ignored.
 */
package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.ask.ChatMessage
import app.net.StreamEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class QuestionStreamCollector<T>(
    private val text: Ref.ObjectRef<String>,
    private val question: String,
    private val rounds: MutableState<List<ChatMessage>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is StreamEvent.Delta) {
            // Example: deltas "Hel" then "lo" leave text as "Hello", and each one replaces the
            // last round. On an empty list nothing is dropped and the message is appended.
            text.element += value.text
            // 每个 delta 都用累计的文本替换最后一条进行中的回答
            rounds.value = rounds.value.dropLast(1) +
                ChatMessage(question = question, answer = text.element, isStreaming = true)
        }
    }
}
