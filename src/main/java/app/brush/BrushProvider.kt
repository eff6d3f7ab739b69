/*
 * Yields the brush's alpha when kind is 0, otherwise the brush itself.
 */
package app.brush

class BrushProvider(@JvmField val brush: BrushSpec, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> brush.alpha
            else -> brush
        }
    }
}
