package app.books.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property names can change freely because the serial names are the keys n, p and i.
 */
@Serializable
@SerialName("com.welnorio.app.chart.CityBook.City")
data class City(
    @SerialName("n") val name: String = "",
    @SerialName("p") val province: String = "",
    @SerialName("i") val intro: String = "",
) {
    /** Bits 0, 1 and 2 of [seen] mark which of name, province and intro were decoded; the rest stay empty. */
    constructor(name: String?, seen: Int, province: String?, intro: String?) : this(
        if ((seen and 0x1) == 0) "" else name.orEmpty(),
        if ((seen and 0x2) == 0) "" else province.orEmpty(),
        if ((seen and 0x4) == 0) "" else intro.orEmpty(),
    )

    /**
     * Prints the serial keys, not the property names.
     */
    override fun toString(): String = "City(n=$name, p=$province, i=$intro)"
}
