package app.divination

import app.language.ChineseConverter
import app.semantics.SemanticsHelper
import app.semantics.SemanticsScope

/**
 * Sets the accessibility content description. kind selects how label is turned into the text.
 */
internal class SemanticsBlock(
    val label: String,
    val kind: Int,
) : Function1<SemanticsScope, Unit> {
    override operator fun invoke(scope: SemanticsScope) {
        when (kind) {
            0 -> {
                SemanticsHelper.setContentDescription(label, scope)
            }
            1 -> {
                SemanticsHelper.setContentDescription(label, scope)
            }
            2 -> {
                // Kind 2 appends a fixed phrase to label.
                SemanticsHelper.setContentDescription(label + "，以此开头填写", scope)
            }
            3 -> {
                SemanticsHelper.setContentDescription(label, scope)
            }
            4 -> {
                // Kind 4 uses label only to choose between two fixed phrases. The check is label
                // == "done". The chosen phrase passes through ChineseConverter.
                SemanticsHelper.setContentDescription(
                    ChineseConverter.convertDefault(if (label == "done") "已做到" else "已先放下"),
                    scope
                )
            }
            else -> {
                // Kinds 0, 1, 3 and any unlisted kind use label unchanged.
                SemanticsHelper.setContentDescription(label, scope)
            }
        }
    }
}
