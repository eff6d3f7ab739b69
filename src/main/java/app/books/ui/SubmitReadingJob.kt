/*
 * Builds a JSON request from the calendar form and hands it to fetchReadingWithRetry, then posts
 * the returned artifact id to /api/save-reading. Both network steps run inside one runCatching, so
 * anything they throw lands in onFailure. That branch fills the error states, puts status back to
 * form and clears submitting; cancellation is rethrown instead.
 */
package app.books.ui

import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.LinkHelper
import com.welnorio.app.books.Reading
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * 生成命书：先用表单拿到报告的 artifactId，再 POST `/api/save-reading` 归档。
 * 失败时把错误写进 [errorMessage] / [errorDetail]，并回到表单状态。
 */
suspend fun submitReadingJob(
    form: CalendarConverterState,
    submitting: MutableState<Boolean>,
    apiToken: MutableState<String?>,
    onSaved: (Reading) -> Unit,
    artifactId: MutableState<String?>,
    status: MutableState<String>,
    errorMessage: MutableState<String?>,
    errorDetail: MutableState<String?>,
) {
    val body = buildJsonObject {
        put("calendar", form.calendarType)
        // Lunar input takes both the month number and the leap flag from getLunarMonth(), while
        // the solar branch always sends isLeapMonth as false.
        if (form.calendarType == "lunar") {
            put("year", form.lunarYear.value)
            put("month", form.getLunarMonth().number)
            put("day", form.lunarDay)
            put("isLeapMonth", form.getLunarMonth().isLeap)
        } else {
            put("year", form.solarYear.value)
            put("month", form.solarMonth)
            put("day", form.solarDay)
            put("isLeapMonth", false)
        }
        // With isTrueSolarTime set, neither hour nor minute is sent, only unknownHour true.
        if (form.isTrueSolarTime) {
            put("unknownHour", true)
        } else {
            put("hour", form.trueSolarTime)
            put("minute", form.leapMonthIndex)
        }
        put("gender", form.gender)
        put("birthPlace", form.birthplace.trim())
        // The question key is left out when name is blank and is otherwise sent trimmed.
        if (form.name.isNotBlank()) put("question", form.name.trim())
    }

    runCatching {
        // A null result is turned into an IOException so it reaches onFailure like any other
        // error.
        val artifactIdValue = fetchReadingWithRetry(submitting, apiToken, body)
            ?: throw IOException("命书已经写好了，只是没拿到归档凭据。稍后到命书册确认，不会重复扣费。")
        val save = Api.postJson(
            "/api/save-reading",
            buildJsonObject {
                put("kind", "report")
                put("artifactId", artifactIdValue)
            },
        )
        // If the response has no id, the result is null: status still becomes done, but onSaved is
        // skipped.
        save["id"]?.jsonPrimitive?.content
    }.fold(
        onSuccess = { id ->
            artifactId.value = id
            status.value = "done"
            if (id != null) onSaved(Reading(id = id, kind = "report", title = "新排的命书", createdAt = 0L))
        },
        onFailure = {
            if (it is CancellationException) throw it
            errorMessage.value = (it as? Api.ApiException)?.message ?: it.message
            errorDetail.value = LinkHelper.pricingUrlFromError(it)
            status.value = "form"
            submitting.value = false
        },
    )
}
