/*
 * Builds accessibility semantics for a follow count: one fixed content description, plus a state
 * description chosen by whether the count is zero, each passed through
 * ChineseConverter.convertDefault.
 */
package app.reading

import app.language.ChineseConverter
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription

internal class FollowCountSemantics(
    val count: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.contentDescription = ChineseConverter.convertDefault(
            "\u6211\u5173\u6ce8\u7684\u4e8b\u60c5"
        )
        // Only exactly zero picks the fixed label; any other value, negatives included, becomes
        // the digits plus a suffix, so 3 gives "3" followed by it.
        scope.stateDescription = ChineseConverter.convertDefault(if (count == 0) "\u672a\u6dfb\u52a0" else count.toString() + " \u4ef6")
    }
}
