/*
 * Collects many stateless one-argument callbacks behind one class: invoke picks a body by id and
 * casts the argument to the type that body needs. The bodies declare the elements of a JSON
 * element descriptor, print object entries with a quoted key, hex-format bytes, prefix or join
 * text, build keys for history entries and set accessibility semantics. Ids without a body of
 * their own, and any id outside 0 to 28, return Unit.
 */
package app.serializers

import app.ask.AskStarterQuestion
import app.ask.HistoryEntry
import app.companion.CompanionTurn
import app.json.DeferredDescriptor
import app.json.DescriptorSupplier
import app.json.text.JsonQuoting
import app.jsonutil.JsonDisplay
import app.language.ChineseConverter
import app.semantics.Semantics
import app.semantics.SemanticsReceiver
import app.strings.Concat
import app.text.TextBlocks
import com.welnorio.app.books.Reading
import kotlinx.serialization.json.JsonElement

/**
 * Function object shared by several one-argument lambdas without captured state;
 * [id] selects which body runs.
 */
class JsonSerializerLambda(@JvmField val id: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (id) {
            0 -> Unit
            1 -> {
                val builder = o as DescriptorBuilder
                // Declares five elements in a fixed order, each backed by a DeferredDescriptor
                // over a DescriptorSupplier numbered 0 to 4 in the same order.
                builder.element("JsonPrimitive", DeferredDescriptor(DescriptorSupplier(0)))
                builder.element("JsonNull", DeferredDescriptor(DescriptorSupplier(1)))
                builder.element("JsonLiteral", DeferredDescriptor(DescriptorSupplier(2)))
                builder.element("JsonObject", DeferredDescriptor(DescriptorSupplier(3)))
                builder.element("JsonArray", DeferredDescriptor(DescriptorSupplier(4)))
                Unit
            }
            2 -> {
                val entry = o as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val builder = StringBuilder()
                // Writes the key quoted by JsonQuoting, then a colon and the value's toString; key
                // a with value 1 becomes the quoted a followed by :1.
                JsonQuoting.printQuoted(builder, key)
                builder.append(':').append(value).toString()
            }
            // Formats one byte as two lowercase hex digits, zero-padded. For example, 10 gives 0a,
            // and -1 gives ff because the formatter treats a Byte as unsigned.
            3 -> "%02x".format(o as Byte)
            4 -> Unit
            5 -> "\u2022 " + (o as String)
            // Joins the list items with a fixed separator character.
            6 -> (o as List<*>).joinToString("\u3000")
            7 -> {
                val s = o as String
                // Prefixes the string with its length and a colon, so abc becomes 3:abc.
                s.length.toString() + ":" + s
            }
            8 -> {
                val entry = o as HistoryEntry
                // Keys an entry by its thread id when a thread is set. Otherwise the consultation
                // must be non-null, or the !! throws NullPointerException.
                entry.thread?.let { Concat.concat("thread:", it.id()) }
                    ?: Concat.concat("consultation:", entry.consultation!!.id())
            }
            9 -> (o as Reading).id
            10 -> Unit
            11 -> (o as AskStarterQuestion).text
            // Same two-digit hex format as branch 3.
            12 -> "%02x".format(o as Byte)
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> "> " + (o as String)
            // Passes 2 and the string to TextBlocks.format.
            17 -> TextBlocks.format(2, o as String)
            18 -> "%02x".format(o as Byte)
            19 -> {
                // Sets a fixed description, after ChineseConverter, as the receiver's content
                // description.
                Semantics.contentDescription(ChineseConverter.convert("\u79fb\u9664\u5f15\u7528"), o as SemanticsReceiver)
                Unit
            }
            20 -> JsonDisplay.render(o as JsonElement)
            21 -> {
                // Marks the receiver as a heading; branch 22 does exactly the same.
                Semantics.heading(o as SemanticsReceiver)
                Unit
            }
            22 -> {
                Semantics.heading(o as SemanticsReceiver)
                Unit
            }
            // Joins the triple's first and second parts and adds a fixed suffix character. The
            // leading empty string means null parts print as null, and the third part is not used.
            23 -> {
                val triple = o as Triple<*, *, *>
                "" + triple.first + triple.second + "\u5904"
            }
            // Appends a fixed suffix character to the string.
            24 -> (o as String) + "\u67f1"
            25 -> Unit
            26 -> (o as CompanionTurn).content
            27 -> Unit
            28 -> Unit
            else -> Unit
        }
    }
}
