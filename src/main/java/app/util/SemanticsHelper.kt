package app.util

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled

/** A semantics block's receiver under the name ActionLambda (app/ask) uses. */
typealias SemanticsScope = SemanticsPropertyReceiver

/** The semantics that ActionLambda's mode 0 sets on its node. */
object SemanticsHelper {
    /** The node's text for accessibility services (its content description). */
    fun setText(text: String, scope: SemanticsScope) {
        scope.contentDescription = text
    }

    /** Marks the node disabled when [disabled] is set. */
    fun setDisabled(disabled: Boolean, scope: SemanticsScope) {
        if (disabled) scope.disabled()
    }
}
