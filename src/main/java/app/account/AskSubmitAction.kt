/*
 * Serves as a two-argument callback whose work is chosen by kind. Kind 0 fills a JSON object
 * builder with profile id, text and horizon, and adds concern id and domain only when they are
 * present. Any other kind hands a question and a category id to the captured function. It then
 * launches a draft collector in the captured scope and attaches a completion handler built around
 * the captured action.
 */
package app.account

import app.ask.AskDraftFlowCollector
import app.ask.ThrowableActionAdapter
import app.sheet.SheetHost
import app.ui.ButtonComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AskSubmitAction(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(builder: Any?, profileId: Any?): Any? {
        when (kind) {
            0 -> {
                builder as kotlinx.serialization.json.JsonObjectBuilder
                profileId as String
                ButtonComponents.putString(builder, "profileId", profileId)
                val concernId = first as String?
                if (concernId != null) ButtonComponents.putString(builder, "concernId", concernId)
                ButtonComponents.putString(builder, "text", second as String)
                ButtonComponents.putString(builder, "horizon", third as String)
                // An empty domain string is dropped just like null, so the "domain" key is never
                // written with an empty value.
                val domain = (fourth as String?)?.takeIf { it.isNotEmpty() }
                if (domain != null) ButtonComponents.putString(builder, "domain", domain)
            }
            else -> {
                val question = builder as String
                val categoryId = profileId as String
                (first as (String, String) -> Any?).invoke(question, categoryId)
                (second as CoroutineScope).launch(block = AskDraftFlowCollector(third as SheetHost, null))
                    .invokeOnCompletion(ThrowableActionAdapter(fourth as () -> Any?, 1))
            }
        }
        return Unit
    }
}
