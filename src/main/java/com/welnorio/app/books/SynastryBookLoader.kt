package com.welnorio.app.books

import android.content.Context
import app.bazi.parseSynastry
import app.divination.SynastryPan
import app.net.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URLEncoder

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

/** Cached text first, otherwise fetched from the server and cached for next time. */
internal suspend fun loadSynastryText(context: Context, account: String, reading: Reading): String? {
  // A cache hit returns at once, so an opened reading needs no network.
  withContext(Dispatchers.IO) {
    DivinationCache.load(context, account, reading.id, "synastry")
  }?.let { return it.reading }
  // Any failure in the fetch or in reading the text gives null, and nothing is cached for that
  // failure.
  val text = runCatching {
    val res = Api.fetch("/api/reading-content?id=${URLEncoder.encode(reading.id, "UTF-8")}")
    DivinationBook.readingText(res, "synastry")
  }.getOrNull() ?: return null
  // This saves under the same kind used for the lookup above, so the next open finds it there.
  withContext(Dispatchers.IO) {
    DivinationCache.save(
      context,
      account,
      SavedDivination(
        id = reading.id,
        kind = "synastry",
        title = reading.title,
        reading = text,
      ),
    )
  }
  return text
}
