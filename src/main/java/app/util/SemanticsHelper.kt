package app.util

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

/** A semantics block's receiver under the name ActionLambda (app/ask) uses. */
typealias SemanticsScope = SemanticsPropertyReceiver

/** The semantics that ActionLambda's mode 0 sets on its node. */
object SemanticsHelper {
    /** The node's text, as accessibility services and tests read it. */
    fun setText(text: String, scope: SemanticsScope) {
        scope.text = AnnotatedString(text)
    }

    /** Marks the node disabled when [disabled] is set. */
    fun setDisabled(disabled: Boolean, scope: SemanticsScope) {
        if (disabled) scope.disabled()
    }
}
