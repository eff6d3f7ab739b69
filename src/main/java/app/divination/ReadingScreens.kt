package app.divination

import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.ApiException
import app.net.StreamClosedException
import java.io.IOException
import java.util.TimeZone

/** What the cast form's jobs share: the cast time zone, the retry rule and the error line. */
object ReadingScreens {
    /** The synastry form's relationship menu: (key, label) pairs, as [RelationshipTypes] keeps them. */
    @Suppress("UNCHECKED_CAST")
    val relationTypes: List<Pair<String, String>> get() = RelationshipTypes.relationshipTypes as List<Pair<String, String>>

    /** Cast times are written in China time whatever the device zone. */
    val castTimeZone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")

    /**
     * A closed stream, HTTP 409, an API or stream error saying the reading is still being written ("正在",
     * "稍等", "生成中") and any other IOException are worth another try; anything else is final.
     */
    fun isRetryable(e: Throwable): Boolean = when (e) {
        is StreamClosedException -> true
        is Api.ApiException -> e.code == 409 || stillWriting(e)
        is ApiException -> stillWriting(e)
        else -> e is IOException
    }

    private fun stillWriting(e: Throwable): Boolean =
        (e.message ?: "").let { it.contains("正在") || it.contains("稍等") || it.contains("生成中") }

    /** Puts [message] into the form's error line; null clears it. */
    fun showError(state: MutableState<String?>, message: String?) {
        state.value = message
    }

    /** The cast moment at [anchor], or now when it is null (see [app.divination.fetchCastMoment]). */
    suspend fun fetchCastMoment(anchor: String?): GuaMoment? = app.divination.fetchCastMoment(anchor)
}
