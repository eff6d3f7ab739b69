package app.divination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The moment a cast was made: clock time, its four pillars, solar term and lunar date. */
@Serializable
@SerialName("com.welnorio.app.cast.CastMoment")
data class GuaMoment(
    val time: String = "",
    val ganZhi: GanZhi = GanZhi(),
    val jieQi: String? = null,
    val lunar: String? = null,
) {
    /** A moment is shown only when it has a time and a day pillar. */
    fun isValid(): Boolean = time.isNotBlank() && ganZhi.day.isNotBlank()

    companion object {
        /** The moment in [element], or null when it is absent, does not decode or is not valid. */
        fun fromJson(element: JsonElement?): GuaMoment? = JsonDecoder().decodeOrNull(element)
    }
}
