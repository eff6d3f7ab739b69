package app.divination

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

internal class DragOffsetHandler(
    val offsetState: MutableFloatState,
    val targetState: MutableFloatState,
    private val kind: Int,
) : (LayoutCoordinates) -> Unit {
    /**
     * Both kinds compute the same result: the target is change.localToRoot(Offset.Zero).y minus the current
     * offset. For example, 120 with offset 30 gives a target of 90.
     */
    override fun invoke(change: LayoutCoordinates) {
        when (kind) {
            0 -> {
                targetState.floatValue = change.localToRoot(Offset.Zero).y - offsetState.floatValue
            }
            else -> {
                targetState.floatValue = change.localToRoot(Offset.Zero).y - offsetState.floatValue
            }
        }
    }
}
