/*
 * Implements Compose Density so that conversions between sp and dp go through a FontScaleConverter
 * rather than a plain multiply by fontScale. Equality and hashing cover density, fontScale and
 * converter, so two instances match only when all three do.
 */
package app.units

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.fontscaling.FontScaleConverter
import androidx.compose.ui.unit.sp

/**
 * Density that converts between sp and dp through a [FontScaleConverter].
 */
class ConvertingDensity(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontScaleConverter
) : Density {
    /**
     * The converter maps dp to sp, and the result is tagged as an sp unit.
     */
    override fun Dp.toSp(): TextUnit = converter.convertDpToSp(value).sp

    /**
     * Only sp has a dp equivalent here, so Em and Unspecified units throw.
     */
    override fun TextUnit.toDp(): Dp = when (type) {
        TextUnitType.Sp -> Dp(converter.convertSpToDp(value))
        else -> throw IllegalStateException("Only Sp can convert to Px")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConvertingDensity) return false
        // compareTo counts NaN as equal to NaN and 0.0 as different from -0.0, which keeps equals
        // consistent with Float.hashCode.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        return converter == other.converter
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String =
        "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
}
