/*
 * Fills in the accessibility content description for a composable: most kinds use the label as it
 * is. Kind 2 adds a fixed Chinese suffix to the label. Kind 4 shows one of two fixed phrases.
 */
package app.divination

import app.language.ChineseConverter
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class SemanticsBlock(
    val label: String,
    val kind: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(scope: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                scope.contentDescription = label
            }
            1 -> {
                scope.contentDescription = label
            }
            2 -> {
                scope.contentDescription = label + "，以此开头填写"
            }
            3 -> {
                scope.contentDescription = label
            }
            // Here the label only chooses the phrase: "done" picks the first, and any other label
            // picks the second. The chosen phrase goes through ChineseConverter.convertDefault.
            4 -> {
                scope.contentDescription =
                    ChineseConverter.convertDefault(if (label == "done") "已做到" else "已先放下")
            }
            else -> {
                scope.contentDescription = label
            }
        }
    }
}
