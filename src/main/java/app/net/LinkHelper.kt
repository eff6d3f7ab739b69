/*
 * Opens links outside the app: openUrl passes the URL through LanguageHelper.applyLanguageToUrl,
 * sends URLs that WebHandoff.isPricingWithSession accepts through WebHandoff.open, and launches
 * the rest directly as a VIEW intent.
 */
package app.net

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.language.LanguageHelper
import kotlinx.serialization.json.jsonPrimitive

object LinkHelper {
    // Pricing page for an out-of-credits API error, or null for any other error.
    fun pricingUrlFromError(error: Throwable): String? {
        val apiError = error as? Api.ApiException ?: return null
        // Either HTTP 402 or the "credits" message qualifies; a missing pricingUrl yields the base
        // URL alone.
        if (apiError.code != 402 && apiError.errorMessage != "credits") return null
        return "https://app.example" + (apiError.body?.get("pricingUrl")?.jsonPrimitive?.content ?: "")
    }

    private fun launchLink(ctx: Context, url: String) {
        runCatching {
            // NEW_TASK lets a non-Activity context start it; runCatching swallows launch failures.
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun openUrl(ctx: Context, url: String) {
        val appUrl = LanguageHelper.applyLanguageToUrl(url)
        if (WebHandoff.isPricingWithSession(appUrl)) {
            WebHandoff.open(appUrl) { launchLink(ctx, it) }
        } else {
            launchLink(ctx, appUrl)
        }
    }
}
