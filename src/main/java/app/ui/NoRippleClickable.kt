/*
 * Wraps clickable in composed so that each use site remembers its own interaction source, while
 * indication = null suppresses the press ripple.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

/** A click without the pressed ripple; [onClickLabel] and [role] go to accessibility. */
fun Modifier.noRippleClickable(onClickLabel: String? = null, role: Role? = null, onClick: () -> Unit): Modifier = composed {
    // remember keeps that source across recompositions at the same call site.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClickLabel = onClickLabel,
        role = role,
        onClick = onClick,
    )
}
