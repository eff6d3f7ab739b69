/*
 * Exposes the JsonStrings extension helpers as plain member calls on one object, under several
 * aliases, so parsers can call them without importing the extensions.
 */
package app.net

import app.net.JsonStrings.filterDecodable
import app.net.JsonStrings.isTrueLiteral
import app.net.JsonStrings.stringList
import app.net.JsonStrings.stringOrEmpty
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/** The [JsonStrings] helpers as plain calls, the form the response parsers use. */
object JsonHelper {
    /**
     * instance is the object itself, for callers that reach it through a property.
     */
    val instance: JsonHelper get() = this

    val json: Json get() = JsonStrings.json

    fun stringOrEmpty(element: JsonElement?): String = element.stringOrEmpty()

    fun isTrueLiteral(element: JsonElement?): Boolean = element.isTrueLiteral()

    fun toStringList(element: JsonElement?): List<String> = element.stringList()

    fun <T> filterDecodable(element: JsonElement, serializer: KSerializer<T>): JsonElement =
        element.filterDecodable(serializer)

    /**
     * filterForDecoder forwards to the same extension as filterDecodable, so the two give the same
     * result.
     */
    fun <T> filterForDecoder(element: JsonElement, serializer: KSerializer<T>): JsonElement =
        element.filterDecodable(serializer)

    fun longOrNull(element: JsonElement?): Long? = asLong(element)

    /** true, "true" (any case) or 1; anything else is false. */
    fun booleanLoose(element: JsonElement?): Boolean =
        element.isTrueLiteral() || (element as? JsonPrimitive)?.content == "1"
}

/**
 * The three aliases name this same object, so JsonValues, JsonFields and JsonLongs all reach these
 * members.
 */
typealias JsonValues = JsonHelper
typealias JsonFields = JsonHelper
typealias JsonLongs = JsonHelper
