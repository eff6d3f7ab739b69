/*
 * Opens portal pages with a short-lived login ticket. The open method posts to the ticket endpoint
 * and wraps the URL in a handoff link when a ticket comes back. It falls back to the plain URL
 * otherwise. The callback always receives exactly one target.
 */
package app.net

import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

object WebHandoff {
  fun isPricingWithSession(url: String): Boolean {
    if (!url.startsWith("https://portal.example/pricing")) return false
    val s = Api.session
    return s != null && s.isNotEmpty()
  }

  fun open(url: String, callback: (String) -> Unit) {
    scope.launch {
      // Any failure while fetching the ticket falls back to the plain URL.
      val target =
        try {
          val response = Api.postJson("/api/auth/web-ticket", JsonObject(emptyMap())) as JsonObject
          val ticket = response["ticket"]?.jsonPrimitive?.content.orEmpty()
          if (ticket.isEmpty()) url else buildHandoffUrl("https://portal.example", ticket, url)
        } catch (_: Throwable) {
          url
        }
      callback(target)
    }
  }

  fun buildHandoffUrl(base: String, ticket: String, url: String): String {
    val next = url.removePrefix(base).let { it.ifEmpty { "/" } }
    return "$base/auth/app-handoff?t=${encode(ticket)}&next=${encode(next)}"
  }

  private fun encode(s: String): String = URLEncoder.encode(s, "UTF-8")

  /**
   * The SupervisorJob keeps one failed launch from cancelling later ones. The main dispatcher runs
   * each callback on the main thread.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
