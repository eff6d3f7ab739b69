package app.books.ui

import android.content.Context
import app.net.Api
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Birthplace names for the birth form, read once from assets/cities.json: each with its pinyin and
 * pinyin initials, so a search may be typed in any of the three.
 */
object CityRepository {
    @Serializable
    data class Place(val name: String, val pinyin: String = "", val initials: String = "")

    @Volatile
    var cities: List<Place> = emptyList()
        private set

    @JvmStatic
    fun loadCities(context: Context) {
        if (cities.isNotEmpty()) return
        val text = context.assets.open("cities.json").use { it.readBytes().decodeToString() }
        cities = Api.json.decodeFromString(ListSerializer(Place.serializer()), text)
    }

    /** Names that contain the query, or whose pinyin or initials start with it. */
    fun search(query: String): List<String> {
        val needle = query.trim().lowercase()
        return cities.filter { it.name.contains(needle) || it.pinyin.startsWith(needle) || it.initials.startsWith(needle) }
            .map { it.name }
    }
}
