package app.divination

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.math.roundToInt

fun ValueCallback2(
    target: MutableIntState,
    kind: Int,
): (Any) -> Unit =
    when (kind) {
        // Kind 0 needs an Int argument; any other type throws ClassCastException.
        0 -> { it: Any ->
            target.intValue = it as Int
        }

        else -> { it: Any ->
            // Stores one coordinate of the reported position, rounded to whole pixels
            target.intValue = (it as LayoutCoordinates).localToWindow(Offset.Zero).y.roundToInt()
        }
    }
