package app.ask

import app.net.Api
import app.net.LinkHelper.pricingUrlFromError
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Maps an exception thrown during a follow-up submission into a
 * [FollowupCreditsBlock] when the throwable carries a top-up URL;
 * returns null otherwise. The cost comes from the error data (default 20).
 */
fun toCreditsBlock(question: String, t: Throwable): FollowupCreditsBlock? {
    // Without a pricing URL the error is not treated as a credits shortage, and the caller handles
    // it.
    val topUpUrl = pricingUrlFromError(t) ?: return null
    val apiError = t as? Api.ApiException

    // A cost that is missing, not an integer, zero or negative falls back to 20. For example, a
    // cost of -5 becomes 20.
    val cost = apiError?.body?.get("cost")?.jsonPrimitive?.intOrNull?.takeIf { it > 0 } ?: 20
    val message = apiError?.message?.takeUnless { it.isBlank() } ?: "问币不足，充值后即可继续。"

    return FollowupCreditsBlock(
        message = message,
        topUpUrl = topUpUrl,
        cost = cost,
        question = question
    )
}
