package app.divination

import androidx.compose.runtime.MutableFloatState
import d0.c_2
import u0.p_2

internal class DragOffsetHandler(
    val offsetState: MutableFloatState,
    val targetState: MutableFloatState,
    private val kind: Int,
) : (p_2) -> Unit {
    /**
     * Both kinds compute the same result: the target is c_2.e(change.d0(0L)) minus the current
     * offset. For example, 120 with offset 30 gives a target of 90.
     */
    override fun invoke(change: p_2) {
        when (kind) {
            0 -> {
                targetState.floatValue = c_2.e(change.d0(0L)) - offsetState.floatValue
            }
            else -> {
                targetState.floatValue = c_2.e(change.d0(0L)) - offsetState.floatValue
            }
        }
    }
}
