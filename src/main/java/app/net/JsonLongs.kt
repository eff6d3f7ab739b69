/*
 * Reads a JSON primitive as a Long, accepting numbers or numeric strings.
 */
package app.net

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

fun JsonHelper.asLong(element: JsonElement?): Long? {
    val result: Long? = run {
        val primitive = element as? JsonPrimitive ?: return@run null
        val parsed: Long? = if (primitive is JsonNull) null else run {
            val raw = primitive.content.trim()
            // Integer text is tried first; decimals truncate toward zero, so "-2.7" gives -2.
            raw.toLongOrNull() ?: raw.toDoubleOrNull()?.toLong()
        }
        parsed
    }
    return result
}
