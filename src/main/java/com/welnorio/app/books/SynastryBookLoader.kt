package com.welnorio.app.books

import android.content.Context
import app.bazi.parseSynastry
import app.divination.SynastryPan
import app.net.Api
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Loads the synastry chart and the reading text in parallel. The chart is kept only when the
 * request succeeds and it holds both persons.
 */
internal suspend fun loadSynastryPair(context: Context, account: String, reading: Reading): Pair<SynastryPan?, String?> = coroutineScope {
    val panJob = async {
        // A failed chart request yields a null chart and does not stop the text load.
        runCatching {
            Api.postJson("/api/synastry-chart", buildJsonObject { put("savedId", reading.id) })
        }.getOrNull()?.let { obj ->
            parseSynastry(obj)?.takeIf { it.hasBothPersons() }
        }
    }
    val textJob = async { loadSynastryText(context, account, reading) }
    // Both loads run at once. An exception from the text load cancels the chart request and is
    // rethrown.
    panJob.await() to textJob.await()
}
