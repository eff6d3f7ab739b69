/*
 * Pairs a shader brush with an alpha as a BrushSpec value, with equality and hashing based on both
 * fields.
 */
package app.brush

import e0.Brush
import e0.Color2
import e0.ShaderBrush

class BrushStyle(@JvmField val value: ShaderBrush, @JvmField val alpha: Float) : BrushSpec {

    override fun getAlpha(): Float = alpha

    /**
     * Returns Color2.defaultValue whatever the wrapped brush is.
     */
    override fun getBrushId(): Long = Color2.defaultValue

    override fun getValue(): Brush = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false
        // Alpha is compared with compareTo, so NaN equals NaN and 0.0f differs from -0.0f, which
        // agrees with Float.hashCode below.
        return value == other.value && alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String = "BrushStyle(value=$value, alpha=$alpha)"
}
