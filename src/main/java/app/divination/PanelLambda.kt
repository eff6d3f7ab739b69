/*
 * Serves as one of two callbacks, chosen by the public constructor: a placement step or a
 * length-limited text setter.
 */
package app.divination

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable

/**
 * kind selects the branch in invoke: 0 for the Placeable list, 1 for the MutableState.
 */
class PanelLambda private constructor(
    private val kind: Int,
    private val width: Int,
    private val payload: Any
) : (Any?) -> Any? {
    constructor(width: Int, items: ArrayList<Placeable>) : this(0, width, items)
    constructor(output: MutableState<String>, width: Int) : this(1, width, output)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = value as Placeable.PlacementScope
                @Suppress("UNCHECKED_CAST")
                val layouts = payload as ArrayList<Placeable>
                for (layout in layouts) {
                    // Each item is centred across width at y 0: width 100 and an item 60 wide give
                    // x 20, and an item 120 wide gives x -10.
                    with(scope) { layout.placeRelative((width - layout.width) / 2, 0) }
                }
            }
            else -> {
                val text = value as String
                // Text longer than width is dropped and the state keeps its old value. Width 4
                // accepts "abcd" but not "abcde".
                if (text.length <= width) {
                    @Suppress("UNCHECKED_CAST")
                    (payload as MutableState<String>).value = text
                }
            }
        }
        return Unit
    }
}
