package app.net

import app.net.JsonStrings.stringOrEmpty
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * One concern starter parsed from the server's JSON.
 */
data class ConcernStarter(
    val domain: String,
    val label: String,
    val prefix: String,
    /** Defaults to "month" when the server sends none. */
    val horizon: String,
) {
    companion object {
        /** Returns null when the element is not an object or carries no label. */
        fun parse(element: JsonElement): ConcernStarter? {
            // Arrays, primitives and JSON null all yield null here.
            val obj = element as? JsonObject ?: return null
            // An empty horizon counts as missing and becomes "month"; a starter with an empty
            // label is dropped even when its other fields are set.
            return ConcernStarter(
                domain = obj["domain"].stringOrEmpty(),
                label = obj["label"].stringOrEmpty(),
                prefix = obj["prefix"].stringOrEmpty(),
                horizon = obj["horizon"].stringOrEmpty().ifEmpty { "month" },
            ).takeIf { it.label.isNotEmpty() }
        }
    }
}
