package app.ask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.net.JsonHelper
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The array under [key] of a document node; empty when it is missing or not an array. */
fun JsonObject.jsonList(key: String): List<JsonElement> = (this[key] as? JsonArray).orEmpty()

/** A column of a document's "children": its blocks when it is an array, else none. */
fun JsonElement.jsonList(): List<JsonElement> = (this as? JsonArray).orEmpty()

/** The text under [key] of a document node ("" when missing or not a string). */
fun JsonObject.jsonString(key: String): String = JsonHelper.stringOrEmpty(this[key])

/**
 * One column of an answer document's blocks (ChildrenBoxContent lays the columns out): "text"
 * blocks as text (smaller when [compact]); any other block goes to [renderItem], and is left out
 * without one. [actions] are the blocks' actions by block id, handed on with the columns.
 */
@Composable
fun ComponentTree(
    blocks: List<JsonElement>,
    compact: Boolean,
    actions: Map<String, List<JsonObject>>,
    renderItem: (@Composable (JsonObject) -> Unit)?,
) {
    val palette = currentInkPalette()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (element in blocks) {
            val block = element as? JsonObject ?: continue
            if (block.jsonString("type") == "text") {
                Text(block.jsonString("text"), style = (if (compact) TextStyles.caption else TextStyles.bodyMedium).withColor(palette.textPrimary))
            } else {
                renderItem?.invoke(block)
            }
        }
    }
}
