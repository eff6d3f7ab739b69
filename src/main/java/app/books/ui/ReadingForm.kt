package app.books.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.bazi.AliasInput
import app.bazi.ui.BirthDateInput
import app.bazi.ui.buildProfileJson
import com.welnorio.app.books.BookTopic
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The form of a new personal book (WritingScreen): the birth data and the name the book is written for. */
class ReadingForm {
    val birth = CalendarConverterState()
    val name = mutableStateOf("")

    /** The solar birth date's year, month and day, as a date picker stores them (TripleIntAction). */
    @JvmField val first = birth.solarYear
    @JvmField val second = birth.solarMonth
    @JvmField val third = birth.solarDay

    /** What the form still lacks, or null once it can be sent. */
    fun validate(): String? = birth.getMissingFieldHint() ?: if (name.value.isBlank()) "请填写名字。" else null

    /** The request of POST /api/llm-reading: the personal book (report) written from the birth data, for the name. */
    fun toRequestBody(): JsonElement = buildJsonObject {
        put("kind", "report")
        put("topic", BookTopic.PERSONAL.key)
        put("profile", buildProfileJson(birth, name.value.trim()))
    }
}

/** The fields of [form]: the birth date, time and place, then the name. */
@Composable
fun ReadingFormFields(form: ReadingForm) {
    Column {
        BirthDateInput(form.birth, false)
        AliasInput(form.name)
    }
}
