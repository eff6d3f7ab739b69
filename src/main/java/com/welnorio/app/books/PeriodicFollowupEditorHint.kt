/*
 * Shows a hint line in the follow-up editor's lazy list. It reads the shared draft state and picks
 * one of two fixed texts, depending on whether the draft carries a quoted passage.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ask.AskDraft
import app.theme2.InkPalette
import app.theme2.TextStyles

/**
 * The draft is read from shared state rather than captured, so the shown text follows the latest
 * draft.
 */
class PeriodicFollowupEditorHint(
    private val ink: InkPalette,
    private val editor: MutableState<AskDraft>,
) {
    /**
     * Reading editor.value here subscribes this composition to the draft, so adding or clearing a
     * quote swaps the hint on the next recomposition; the 12dp top padding sets it apart from the
     * item above.
     */
    @Composable
    operator fun invoke(
        table: LazyItemScope,
    ) {
        // The hint differs when the question is tied to a quoted passage.
        Text(
            text = if (editor.value.quote != null) {
                "\u56f4\u7ed5\u8fd9\u6bb5\u539f\u6587\u95ee\uff0c\u56de\u7b54\u4f1a\u6536\u8fdb\u672c\u518c\u7eed\u95ee\u8bb0\u5f55\u3002\u70b9\u4e0b\u300c\u53d1\u9001\u300d\u624d\u4f1a\u63d0\u4ea4\u3002"
            } else {
                "\u76f4\u63a5\u5199\u4e0b\u60f3\u95ee\u7684\u5c31\u884c\u3002\u60f3\u4e0d\u5230\u4ece\u54ea\u95ee\u8d77\uff0c\u53ef\u4ee5\u5148\u70b9\u4e00\u4e2a\u65b9\u5411\u5e2e\u4f60\u8d77\u5934\uff1b\u70b9\u4e0b\u300c\u53d1\u9001\u300d\u624d\u4f1a\u63d0\u4ea4\u3002"
            },
            style = TextStyles.bodyMedium.toTextStyle(ink.stone),
            modifier = Modifier.padding(top = 12.dp),
        )
    }
}
