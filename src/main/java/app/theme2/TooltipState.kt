package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/**
 * The state of one tip host: whether its tip shows, and where its anchor is in the window so a
 * tap outside the anchor can dismiss it.
 */
class TooltipState(
    val tip: TipId,
    val context: Context,
    val visibleState: MutableState<Boolean> = mutableStateOf(false),
) {
    /** The anchor's bounds in the window; null until it is laid out. */
    var anchorBounds: Rect? = null

    /** The host's position in the window, added to local press positions. */
    var anchorSize: Offset = Offset.Zero

    fun isVisible(): Boolean = visibleState.value
}
