/*
 * Wraps a font weight number from 1 to 1000, rejects other values with IllegalArgumentException,
 * and orders and compares instances by that number alone. The companion names weights from 100 to
 * 700. Plain, Standard and DemiBold are the same instances as Normal, Medium and SemiBold.
 * AllWeights lists nine weights rising from 100 to 900.
 */
package app.font

class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        require(weight in 1..1000) { "Font weight can be in range [1, 1000]. Current value: $weight" }
    }

    override operator fun compareTo(other: FontWeight): Int = compareValues(this.weight, other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"

    companion object {
        val Thin = FontWeight(100)

        val ExtraLight = FontWeight(200)

        val Light = FontWeight(300)

        val Normal = FontWeight(400)

        val Medium = FontWeight(500)

        val SemiBold = FontWeight(600)

        val Bold = FontWeight(700)

        val Plain = Normal

        val Standard = Medium

        val DemiBold = SemiBold

        val AllWeights =
            listOf(Thin, ExtraLight, Light, Plain, Standard, DemiBold, Bold, FontWeight(800), FontWeight(900))
    }
}
