/*
 * Checks whether a URL points at the portal origin and builds the session cookie for it. A URL
 * that fails to parse counts as off-site.
 */
package app.net

import java.net.URI

object WebSession {
  fun isSiteUrl(url: String): Boolean =
    try {
      val target = URI(url)
      val origin = URI("https://portal.example")
      // A missing port (-1) counts as 443, so only the default HTTPS port passes.
      target.scheme.equals(origin.scheme, ignoreCase = true) && target.host.equals(origin.host, ignoreCase = true) &&
        !target.port.let { if (it == -1) 443 else it }.let { it != 443 } && target.rawUserInfo == null
    } catch (_: Throwable) {
      false
    }

  fun buildSessionCookie(token: String): String = "wm_session=$token; Path=/; Secure; HttpOnly; SameSite=Lax"
}
