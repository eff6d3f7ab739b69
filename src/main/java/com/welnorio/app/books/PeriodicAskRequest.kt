package com.welnorio.app.books

import app.ask.toCreditsBlock
import app.ask.Round
import app.encoding.ReadingUtils
import app.net.Api.ApiException
import app.net.StreamClosedException
import app.net.ApiException as StreamErrorException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.IOException
import java.net.URLEncoder

/**
 * Transport details for periodic-book follow-ups: request body, endpoint paths,
 * parsing of landed rounds and mapping of failures to a [PeriodicAskOutcome].
 */
object PeriodicAskRequest {
    /** Wait while a stream may still be writing on the server. */
    const val STREAM_WAIT_MS = 900_000L
    /**
     * Steady poll interval; also the unit of GATEWAY_WAIT_MS, so 45 polls give 180,000 ms.
     */
    const val POLL_MS = 4_000L
    /**
     * The first check comes sooner than the steady POLL_MS interval.
     */
    const val FIRST_POLL_MS = 2_500L
    /** Wait after an I/O failure before anything was delivered or accepted. */
    const val UNSENT_WAIT_MS = 90_000L
    /** Wait after a server-side (5xx) failure. */
    const val GATEWAY_WAIT_MS = 45 * POLL_MS

    const val RESUMING = "上一问还在写，写完会自动接上。"
    const val CUT = "连接断了，后台仍在写；写完会收进本册续问记录，这里会自动接上。"
    const val WRITING = "这一问还在写，写完会收进本册续问记录，这里会自动接上。"
    const val NOT_SENT = "这一问没有发出去，请再试一次。"
    const val UNFINISHED = "这一问暂时未成，请稍后再试。"
    const val GONE = "这一册已无法读取，请重新打开这一册再问。"
    const val MISSED = "这一问还没有接上。若后台已经写完，会出现在本册续问记录里；也可以再试一次。"
    const val LANDED = "这一轮已收入本册续问记录。"

    /** Request body: the book id and a single user message holding the question. */
    fun body(bookId: String, question: String) = buildJsonObject {
        put("bookId", bookId)
        put("messages", buildJsonArray {
            add(buildJsonObject {
                put("role", "user")
                put("content", question)
            })
        })
    }

    fun kind(annual: Boolean) = if (annual) "annual" else "monthly"

    fun path(annual: Boolean) = "/api/${kind(annual)}-book-followup"

    /**
     * bookId is form-encoded, so a space becomes "+" and "&" or "=" cannot split the query.
     */
    fun roundsPath(annual: Boolean, bookId: String) =
        "/api/${kind(annual)}-book-rounds?bookId=" + URLEncoder.encode(bookId, "UTF-8")

    fun rounds(data: kotlinx.serialization.json.JsonObject): List<app.ask.Round> {
        // A missing or non-array "items" gives an empty list rather than an error.
        val items = (data["items"] as? JsonArray) ?: JsonArray(emptyList())
        return items.mapNotNull { value ->
            val item = value as? JsonObject ?: return@mapNotNull null
            // Entries that are not objects or lack a string question are dropped; a missing answer
            // or id becomes "".
            val question = item["question"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
            app.ask.Round(
                question,
                item["answer"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                roundId = item["id"]?.jsonPrimitive?.contentOrNull.orEmpty(),
            )
        }
    }

    /**
     * Questions compare after trimming, and a round with a blank answer does not count as landed.
     */
    fun hasRound(rounds: List<app.ask.Round>, question: String) =
        rounds.any { it.question.trim() == question.trim() && it.answer.trim().isNotEmpty() }

    /**
     * Order matters: API errors first, then stream errors. A failure counts as unsent only when
     * nothing was delivered or accepted and the stream was not closed. Anything else waits
     * STREAM_WAIT_MS, since the round may still land.
     */
    internal fun classify(t: Throwable, delivered: Boolean, accepted: Boolean, question: String): PeriodicAskOutcome =
        when {
            t is ApiException -> {
                // When parseReadingQuote gives a result, its question part, not the whole prompt,
                // goes to the credits check.
                val body = ReadingUtils.parseReadingQuote(question)?.second
                val errorBody = body ?: question
                // A credits block takes precedence over every status code check below.
                toCreditsBlock(errorBody, t)?.let(PeriodicAskOutcome::TopUp)
                    ?: when {
                        // An explicit server error message ends the round.
                        t.errorMessage != null -> PeriodicAskOutcome.Failed(
                            t.message?.takeIf(String::isNotBlank) ?: NOT_SENT,
                        )
                        // Conflict: the round is still being written.
                        t.code == 409 -> PeriodicAskOutcome.Wait(
                            STREAM_WAIT_MS,
                            WRITING,
                        )
                        // Server-side failure: keep waiting for the round to land.
                        t.code >= 500 -> PeriodicAskOutcome.Wait(
                            GATEWAY_WAIT_MS,
                            CUT,
                        )
                        // 410: the book can no longer be read.
                        t.code == 410 -> PeriodicAskOutcome.Failed(
                            t.message?.takeIf(String::isNotBlank) ?: GONE,
                        )
                        else -> PeriodicAskOutcome.Failed(
                            t.message?.takeIf(String::isNotBlank) ?: NOT_SENT,
                        )
                    }
            }
            t is StreamErrorException -> PeriodicAskOutcome.Failed(
                t.message?.takeIf(String::isNotBlank) ?: UNFINISHED,
            )
            !delivered && !accepted && t !is StreamClosedException -> {
                // An I/O failure before acceptance waits UNSENT_WAIT_MS; any other exception fails
                // at once.
                if (t is IOException) PeriodicAskOutcome.Wait(UNSENT_WAIT_MS, CUT)
                else PeriodicAskOutcome.Failed(
                    t.message?.takeIf(String::isNotBlank) ?: NOT_SENT,
                )
            }
            else -> PeriodicAskOutcome.Wait(STREAM_WAIT_MS, CUT)
        }

    /**
     * Sends [question] on the follow-up stream and, once it has closed, returns the book's rounds
     * as the server now holds them (PeriodicFollowupScreen's send).
     */
    suspend fun ask(annual: Boolean, bookId: String, question: String): List<Round> {
        app.net.ssePost(path(annual), body(bookId, question)).collect { }
        return rounds(app.net.Api.get(roundsPath(annual, bookId)))
    }
}
