package app.divination

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** One preset category of a method: its key, its label and its template questions. */
typealias DivinationPreset = PresetCategory

/** Reads GET /api/divination-presets: {"categories":[{"key","label","questions":["…"]}]}. */
object PresetJson {
    val parser = Parser()

    class Parsed(val value: List<DivinationPreset>)

    class Parser {
        /** Categories without a key are skipped; a missing label or question list reads as empty. */
        fun parse(body: JsonObject): Parsed {
            val categories = (body["categories"] as? JsonArray).orEmpty().mapNotNull { item ->
                val obj = item as? JsonObject ?: return@mapNotNull null
                val key = obj["key"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
                val label = obj["label"]?.jsonPrimitive?.contentOrNull ?: ""
                val questions = (obj["questions"] as? JsonArray).orEmpty()
                    .mapNotNull { it.jsonPrimitive.contentOrNull }
                PresetCategory(key, label, ArrayList(questions))
            }
            return Parsed(categories)
        }
    }
}
