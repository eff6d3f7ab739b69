package app.reading

import app.language.ChineseConverter
import app.semantics.SemanticsHelper
import app.semantics.SemanticsScope
import app.util.HashCombiner

/**
 * Sets the accessibility description and state text, both passed through
 * ChineseConverter.convertDefault.
 */
internal class FollowCountSemantics(
    val count: Int,
) : Function1<SemanticsScope, Unit> {
    override fun invoke(scope: SemanticsScope) {
        SemanticsHelper.setDescription(ChineseConverter.convertDefault(
            "\u6211\u5173\u6ce8\u7684\u4e8b\u60c5"
        ), scope)
        // A zero count gets its own state text instead of a number with a suffix.
        SemanticsHelper.setStateDescription(ChineseConverter.convertDefault(if (count == 0) "\u672a\u6dfb\u52a0" else HashCombiner.concat(count, " \u4ef6")), scope)
    }
}
