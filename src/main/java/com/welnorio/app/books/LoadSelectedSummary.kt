package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.ProfileSummary
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException

/** The id a profile's shelf summary is asked for by: the profile's own. */
internal val ProfileSummary.summaryId: String get() = id

/**
 * Reads the profile [summaryId] again from its shelf (GET /api/profile-shelf) into [summaryState]; a
 * failure leaves the last summary and puts its message into [errorState]. No id clears the summary.
 */
internal suspend fun loadSelectedSummary(
    summaryState: MutableState<ProfileSummary?>,
    errorState: MutableState<String?>,
    summaryId: String?,
) {
    if (summaryId == null) {
        summaryState.value = null
        return
    }
    errorState.value = null
    try {
        val shelf = Api.fetch("/api/profile-shelf?profileId=${URLEncoder.encode(summaryId, "UTF-8")}")
        summaryState.value = shelf["profile"]?.let { Api.json.decodeFromJsonElement(ProfileSummary.serializer(), it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorState.value = e.message ?: "没取到这个档案，请稍后再试。"
    }
}
