/*
 * Submits one cast or synastry request and drives the screen state through it. run builds a single
 * JSON payload from the input states and posts it to the cast endpoint that castMethod picks, and
 * applyCastResponse stores the decoded chart. It then streams a reading from the matching reading
 * endpoint with the same payload and saves the reading by its artifact id. All results go into the
 * MutableState fields passed in, with stageState moving through "writing" to "done", or falling
 * back through handleError on any failure. Any castMethod other than liuyao, gua or qimen is
 * handled as synastry.
 */
package app.divination

import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.LinkHelper
import app.net.ProfileSummary
import app.net.StreamClosedException
import app.net.ssePost
import app.notice.liuyaoNotice
import app.notice.qimenNotice
import app.bazi.parseSynastry
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own: every input is read from, and every result written to, the caller's
 * states, so one instance serves one submission.
 */
class CastSubmitAction(
    private val castTime: String,
    private val castMethod: String,
    private val firstNumberState: MutableState<String>,
    private val secondNumberState: MutableState<String>,
    private val questionInput: MutableState<String>,
    private val castModeState: MutableState<String>,
    private val linesState: MutableState<List<Int>>,
    private val methodState: MutableState<String>,
    private val genderState: MutableState<String>,
    private val hasInviteToken: Boolean,
    private val inviteToken: String?,
    private val timestampState: MutableState<Long>,
    private val relationshipState: MutableState<String>,
    private val profileAState: MutableState<ProfileSummary?>,
    private val profileBState: MutableState<ProfileSummary?>,
    private val chartState: MutableState<Board?>,
    private val castResultState: MutableState<String>,
    private val chartPayloadState: MutableState<Any?>,
    private val detailState: MutableState<QuestionTopic?>,
    private val inputState: MutableState<String>,
    private val stageState: MutableState<String>,
    private val statusMessageState: MutableState<String>,
    private val resultMessageState: MutableState<String?>,
    private val errorMessageState: MutableState<String?>,
    private val errorDetailState: MutableState<String?>,
) {
    suspend fun run() {
        // Built once, outside runCatching, and sent unchanged to both the cast and the reading
        // endpoint.
        val payload = buildPayload()
        runCatching {
            val path =
                when (castMethod) {
                    "liuyao" -> "/api/liuyao-cast"
                    "gua" -> "/api/gua-cast"
                    "qimen" -> "/api/qimen-cast"
                    else -> "/api/synastry-chart"
                }
            // A failure here skips the reading entirely, and handleError runs with whatever chart
            // was already in chartState.
            val response = Api.postJson(path, payload)
            applyCastResponse(response)

            stageState.value = "writing"
            val readingPath =
                when (castMethod) {
                    "liuyao" -> "/api/liuyao-reading"
                    "gua" -> "/api/gua-reading"
                    "qimen" -> "/api/qimen-reading"
                    else -> "/api/synastry-reading"
                }
            // Assigned from inside the collect lambda, so it is a captured var that the loop
            // condition checks after each full stream.
            var artifactId: String? = null
            var rawError: Throwable? = null
            var attempt = 0
            // Stream the reading until the server hands back an artifact id, retrying transient failures.
            while (artifactId == null && attempt < 18) {
                // Reset on each attempt, so after a retry the status message shows only the new
                // stream's text, not a mix with the broken one.
                var text = ""
                try {
                    ssePost(readingPath, payload).collect { event ->
                        event.delta?.let {
                            text += it
                            statusMessageState.value = text
                        }
                        // The loop does not stop at this point: collect runs until the stream
                        // ends, and the while condition is checked only afterwards.
                        event.artifactId?.let { artifactId = it }
                    }
                } catch (e: Throwable) {
                    // With attempt counting from 0, attempt 17 is the 18th and last try, so its
                    // error is rethrown instead of retried; non-retryable errors are rethrown at
                    // once.
                    if (!ReadingScreens.isRetryable(e) || attempt == 17) {
                        throw e
                    }
                    stageState.value = "writing"
                    // Up to 17 waits of 1500 ms, about 25.5 s in all, between failed attempts; a
                    // stream that ends cleanly without an id is retried with no wait.
                    delay(1500)
                    rawError = e
                }
                attempt += 1
            }

            // When no attempt produced an id, the last retried error is thrown if there was one;
            // otherwise, if every stream ended cleanly, the fixed IOException is thrown.
            val savedArtifactId =
                artifactId
                    ?: throw (
                        rawError
                            ?: IOException(
                                "\u5185\u5bb9\u5df2\u7ecf\u5199\u597d\u4e86\uff0c\u53ea\u662f\u6ca1\u62ff\u5230\u5f52\u6863\u51ed\u636e\u3002\u7a0d\u540e\u5230\u547d\u4e66\u518c\u786e\u8ba4\uff0c\u4e0d\u4f1a\u91cd\u590d\u6263\u8d39\u3002",
                            )
                    )
            val saveBody =
                buildJsonObject {
                    put("kind", castMethod)
                    put("artifactId", savedArtifactId)
                }
            val saved = Api.postJson("/api/save-reading", saveBody)
            // Becomes the runCatching result; it is null when the save response has no "id", and
            // resultMessageState is then set to null.
            saved["id"]?.jsonPrimitive?.content
        }.onSuccess { readingId ->
            resultMessageState.value = readingId
            // The preset key is remembered only when chartState holds a Liuyao chart and the save
            // returned an id.
            val liuyaoChart = (chartState.value as? Liuyao)?.pan
            if (readingId != null && liuyaoChart != null) {
                PresetRepository.remember(readingId, liuyaoChart.key)
            }
            stageState.value = "done"
        }.onFailure { e ->
            handleError(e)
        }
    }

    /**
     * Each branch writes different keys: gua sends "castTime", liuyao sends "time", and synastry
     * sends "ask" instead of "question".
     */
    private fun buildPayload(): JsonObject =
        buildJsonObject {
            when (castMethod) {
                "gua" -> {
                    put("castMode", castModeState.value)
                    // Input that is not an integer, such as "" or "abc", is sent as 1.
                    put("n1", firstNumberState.value.toIntOrNull() ?: 1)
                    put("n2", secondNumberState.value.toIntOrNull() ?: 1)
                    put("question", questionInput.value.trim())
                    // A blank cast time leaves the key out, not sent as an empty string.
                    if (!castTime.isBlank()) {
                        put("castTime", castTime)
                    }
                }

                "liuyao" -> {
                    put("lines", JsonArray(linesState.value.map { JsonPrimitive(it) }))
                    put("question", questionInput.value.trim())
                    put("method", methodState.value)
                    // Gender is sent only when something was chosen.
                    if (genderState.value.isNotEmpty()) {
                        put("gender", genderState.value)
                    }
                    if (!castTime.isBlank()) {
                        put("time", castTime)
                    }
                }

                "qimen" -> {
                    // Timestamp in millis formatted as minutes in the cast time zone; Locale.US
                    // keeps the digits ASCII whatever the device locale.
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    format.timeZone = ReadingScreens.castTimeZone
                    put("time", format.format(Date(timestampState.value)))
                    put("question", questionInput.value.trim())
                }

                else -> {
                    put("relationship", relationshipState.value)
                    put("ask", questionInput.value.trim())
                    // An invite token takes the place of person A's profile id; hasInviteToken
                    // true with a null inviteToken throws NullPointerException here.
                    if (hasInviteToken) {
                        put("inviteToken", inviteToken!!)
                    } else {
                        profileAState.value?.let { put("personAProfileId", it.id) }
                    }
                    // Person B's id is sent independently of the invite; a null profile just omits
                    // it.
                    profileBState.value?.let { put("personBProfileId", it.id) }
                }
            }
        }

    private fun applyCastResponse(resp: JsonObject) {
        when (castMethod) {
            "liuyao" -> {
                // Decode failures are swallowed, so a response that does not match only loses the
                // chart, and the question falls back to the local input.
                val parsed =
                    runCatching {
                        Api.json.decodeFromJsonElement(LiuyaoCastResponse.serializer(), resp)
                    }.getOrNull()
                parsed?.pan?.let { chart ->
                    chartState.value = Liuyao(chart)
                    chartPayloadState.value = liuyaoNotice(chart)
                }
                // The server's echoed question is preferred, and the trimmed local question is
                // used when it is absent.
                castResultState.value = parsed?.ctx?.question ?: questionInput.value.trim()
            }

            "gua" -> {
                val parsed =
                    runCatching {
                        Api.json.decodeFromJsonElement(GuaCastResponse.serializer(), resp)
                    }.getOrNull()
                parsed?.gua?.let { chart ->
                    chartState.value = Gua(chart)
                }
                castResultState.value = parsed?.ctx?.question ?: questionInput.value.trim()
                // Cleared to null when the cast moment is absent or not valid, so a stale
                // moment from an earlier cast is dropped.
                chartPayloadState.value = parsed?.moment?.takeIf { it.isValid() }
                // Set even when parsing failed, which clears an earlier topic to null.
                detailState.value = parsed?.ctx
            }

            "qimen" -> {
                val parsed =
                    runCatching {
                        Api.json.decodeFromJsonElement(QimenCastResponse.serializer(), resp)
                    }.getOrNull()
                parsed?.pan?.let { chart ->
                    chartState.value = Qimen(chart)
                    chartPayloadState.value = qimenNotice(chart)
                }
                castResultState.value = parsed?.ctx?.question ?: questionInput.value.trim()
            }

            else -> {
                // A parsed chart missing either person is discarded, leaving chartState unchanged.
                val chart = parseSynastry(resp)?.takeIf { it.hasBothPersons() }
                if (chart != null) {
                    // Fill in names the server left empty from the local profiles or the invite.
                    var nameA = chart.nameA
                    if (nameA.isEmpty()) {
                        nameA =
                            if (hasInviteToken) {
                                // In invite mode person A's fallback name comes from inputState,
                                // not from a profile.
                                inputState.value
                            } else {
                                profileAState.value?.title ?: ""
                            }
                    }
                    var nameB = chart.nameB
                    if (nameB.isEmpty()) {
                        nameB = profileBState.value?.title ?: ""
                    }
                    chartState.value = Synastry(chart.copy(nameA = nameA, nameB = nameB))
                }
                // Unlike the other methods, synastry always uses the local question.
                castResultState.value = questionInput.value.trim()
            }
        }
    }

    private fun handleError(e: Throwable) {
        // A closed stream gets its own fixed message; otherwise the exception's message is shown,
        // which may be null.
        val message =
            when (e) {
                is StreamClosedException ->
                    "\u8fde\u63a5\u65ad\u4e86\uff0c\u8fd9\u4e00\u7bc7\u6ca1\u5199\u5b8c\u3002\u6309\u539f\u6837\u518d\u70b9\u4e00\u6b21\u5c31\u80fd\u63a5\u4e0a\u2014\u2014\u534a\u5c0f\u65f6\u5185\u4e0d\u4f1a\u91cd\u590d\u6263\u95ee\u5e01\u3002"
                else -> (e as? Api.ApiException)?.message ?: e.message
            }
        ReadingScreens.showError(errorMessageState, message)
        // Set from whatever LinkHelper derives from the error, replacing any detail from an
        // earlier failure.
        errorDetailState.value = LinkHelper.pricingUrlFromError(e)
        // Returns to "cast" when a chart is already shown, so only the reading step is lost; with
        // no chart it goes back to "form".
        stageState.value = if (chartState.value != null) "cast" else "form"
    }
}
