package app.ask

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The ask box's draft as stored in prefs wm_ask_draft: the text, the quoted passage envelope, the
 * round it follows up, the matter it belongs to and the structured UI it came from. Every field
 * has a default, so an empty draft is AskDraft() and absent keys decode to the defaults.
 */
@Serializable
@SerialName("com.welnorio.app.ask.AskDraft")
data class AskDraft(
    val text: String = "",
    val quoteEnvelope: String? = null,
    val sourceRoundId: String? = null,
    val matterId: String? = null,
    val uiSource: JsonObject? = null,
)
