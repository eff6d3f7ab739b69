/*
 * Collects a stream of events into shared references: each Delta grows a text buffer and may
 * publish it to UI state, and Done records the share token from its meta.
 */
package app.books.ui

import androidx.compose.runtime.MutableState
import app.net.StreamEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.jsonPrimitive

/**
 * 把流式事件里的 `delta` 拼接到 [textRef]，再写入 [lastTextState]；
 * [preferLongerText] 为 true 时，只在拼好的正文不短于当前显示内容时才覆盖。
 * 结束事件里取出 `shareToken` 存进 [shareTokenRef]。
 */
class TokenCollector(
    private val textRef: Ref.ObjectRef<String>,
    private val shareTokenRef: Ref.ObjectRef<String?>,
    private val preferLongerText: MutableState<Boolean>,
    private val lastTextState: MutableState<String>,
) : FlowCollector<StreamEvent> {
    override suspend fun emit(value: StreamEvent) {
        when (value) {
            is StreamEvent.Delta -> {
                textRef.element = textRef.element + value.text
                // With preferLongerText true, a shorter buffer stays hidden: if 50 chars are shown
                // and the buffer holds 30, nothing updates until it reaches 50.
                if (!preferLongerText.value || textRef.element.length >= lastTextState.value.length) {
                    lastTextState.value = textRef.element
                }
            }
            is StreamEvent.Done -> {
                // A missing shareToken key stores null.
                shareTokenRef.element = value.meta["shareToken"]?.jsonPrimitive?.content
            }
        }
    }
}
