package app.books.ui

import android.content.Context
import app.language.ChineseConverter
import app.language.Language
import app.net.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Birthplace names for the birth form, read once from assets/cities.json: each with its pinyin, pinyin
 * initials and English name, so a search may be typed in any of them (the field's hint offers
 * "Tokyo"), in simplified or traditional script.
 */
object CityRepository {
    @Serializable
    data class Place(val name: String, val pinyin: String = "", val initials: String = "", val english: String = "")

    @Volatile
    var cities: List<Place> = emptyList()
        private set

    @JvmStatic
    fun loadCities(context: Context) {
        if (cities.isNotEmpty()) return
        val text = context.assets.open("cities.json").use { it.readBytes().decodeToString() }
        cities = Api.json.decodeFromString(ListSerializer(Place.serializer()), text)
    }

    /** Names that contain the query (in simplified script), or whose pinyin, initials or English name start with it. */
    fun search(query: String): List<String> {
        val needle = ChineseConverter.convert(query.trim(), Language.HANS).lowercase()
        return cities.filter { it.name.contains(needle) || it.pinyin.startsWith(needle) || it.initials.startsWith(needle) || it.english.lowercase().startsWith(needle) }
            .map { it.name }
    }

    /** [search] off the main thread (LoadContinuation resumes it); a null query offers no names. */
    suspend fun suggestCities(query: String?): List<String> =
        if (query == null) emptyList() else withContext(Dispatchers.Default) { search(query) }
}
