package com.welnorio.app.books

import app.chart.ChartConverter
import app.divination.Board
import app.divination.CastContext
import app.divination.Gua
import app.divination.GuaChart
import app.divination.GuaMoment
import app.divination.Liuyao
import app.divination.LiuyaoPan
import app.divination.Qimen
import app.divination.QimenPan
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import app.net.Api

/**
 * The divination kinds (gua, qi men, liu yao) and the shared logic for reading their cast
 * responses.
 */
object DivinationBook {

    /** The divination kinds this client can draw. */
    val KINDS = setOf("gua", "qimen", "liuyao")

    /** The cast endpoint each kind draws from. */
    fun castPath(kind: String): String? = when (kind) {
        "gua" -> "/api/gua-cast"
        "qimen" -> "/api/qimen-cast"
        "liuyao" -> "/api/liuyao-cast"
        else -> null
    }

    /** The board off the response envelope (`gua` for a gua cast, `pan` for qi men and liu
     *  yao), or null when it is missing or JSON null. */
    fun boardElement(kind: String, response: JsonObject): JsonElement? =
        response[if (kind == "gua") "gua" else "pan"]?.takeIf { it !is JsonNull }

    /** The board from a response, or null when it does not decode or lacks the pieces its
     *  kind needs: a named hexagram with six lines for gua and liu yao, at least eight
     *  palaces for qi men. */
    fun decodeBoard(kind: String, element: JsonElement?): Board? {
        // The board may come from anywhere, not only boardElement, so a JSON null is rejected here
        // as well.
        if (element == null || element is JsonNull) return null

        // Any decode failure becomes null rather than throwing, the same as a board too small for
        // its kind.
        return runCatching {
            when (kind) {
                "gua" -> Api.json.decodeFromJsonElement(GuaChart.serializer(), element)
                    .takeIf { it.ben.name.isNotBlank() && it.ben.yao.size == 6 }
                    ?.let { Gua(it) }

                "qimen" -> Api.json.decodeFromJsonElement(QimenPan.serializer(), element)
                    .takeIf { it.palaces.size >= 8 }
                    ?.let { Qimen(it) }

                "liuyao" -> Api.json.decodeFromJsonElement(LiuyaoPan.serializer(), element)
                    .takeIf { it.ben.name.isNotBlank() && it.ben.lines.size == 6 }
                    ?.let { Liuyao(it) }

                else -> null
            }
        }.getOrNull()
    }

    /** The head a cast is titled with: its question, its moment and, for a gua, its
     *  dimensions. */
    fun head(kind: String, contextElement: JsonElement?, momentElement: JsonElement?, board: Board?): CastHead {
        // A context that is not an object or does not decode leaves the head without it.
        val q = (contextElement as? JsonObject)?.let {
            runCatching { Api.json.decodeFromJsonElement(CastContext.serializer(), it) }.getOrNull()
        }
        // A board's own moment wins. Only a gua falls back to the separate moment element; the
        // other kinds get none without a board.
        return CastHead(
            question = q?.question?.takeIf { it.isNotBlank() },
            moment = board?.let(ChartConverter::fromBoard)
                ?: if (kind == "gua") GuaMoment.fromJson(momentElement) else null,
            numbers = if (kind == "gua") q?.toDimensions() else null,
        )
    }

    /** The reading off a response, or null when the response says `ok` is false, names a
     *  kind other than [expectedKind], or carries no reading. A missing `ok` counts as
     *  answered. */
    fun readingText(response: JsonObject, expectedKind: String): String? {
        // This compares content, so both JSON false and the string "false" refuse the response,
        // while a missing or null `ok` passes.
        if (response.string("ok") == "false") return null
        val kind = response.string("kind")
        // A missing, null or empty `kind` is accepted; only a different non-empty kind is refused.
        if (!kind.isNullOrEmpty() && kind != expectedKind) return null
        return response.string("reading")?.takeIf { it.isNotBlank() }
    }

    /**
     * Objects, arrays and JSON null all give null, so callers see them as absent.
     */
    private fun JsonObject.string(key: String): String? =
        (this[key] as? JsonPrimitive)?.contentOrNull
}
