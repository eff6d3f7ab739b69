/*
 * STAND-IN BACKEND (see StubServer.kt): an answer's interactive document (the round's `ui`, which the
 * app draws under the answer) and POST /api/ui-docs/action {roundId, blockId, revision, action, value,
 * actionId}. Each thread answer gets a document made from its question: a "choice" block offering
 * the sides of the reading the question did not touch, and an "ask" block suggesting the next
 * question. An action is taken only on the document's current revision (else 409), on a block of
 * the round, with a value the block offers; a choice block takes one choice. Each action bumps the
 * revision; the same actionId sent again is answered with the document as it stands.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Documents per "email roundId", and the action ids already applied per "email roundId". */
class UiDocState {
    val docs = ConcurrentHashMap<String, JsonObject>()
    val actions = ConcurrentHashMap<String, MutableSet<String>>()
}

private val uiDocStates = Collections.synchronizedMap(WeakHashMap<StubServer, UiDocState>())

val StubServer.uiDocs: UiDocState get() = uiDocStates.getOrPut(this) { UiDocState() }

/** The sides a question can touch, with the words that name each and the question a choice puts in the field. */
private val sides = listOf(
    Triple("work", "事业", listOf("工作", "事业", "职")),
    Triple("love", "感情", listOf("感情", "婚", "恋")),
    Triple("money", "财运", listOf("钱", "财")),
    Triple("health", "身体", listOf("身体", "健康")),
)

/** Makes and keeps the document of round [roundId], answered to [question]. */
fun StubServer.newUiDoc(email: String, roundId: String, question: String): JsonObject {
    val asked = question.trim()
    val others = sides.filter { (_, _, words) -> words.none { it in asked } }
    val doc = buildJsonObject {
        put("roundId", roundId)
        put("contentRevision", "r1")
        put("children", buildJsonArray {
            add(buildJsonObject {
                put("type", "choice")
                put("id", "side")
                put("prompt", "还想细看哪一面？")
                put("options", buildJsonArray {
                    for ((id, label, _) in others) add(buildJsonObject {
                        put("id", id)
                        put("label", label)
                        put("draft", "${label}上接下来要留意什么？")
                    })
                })
            })
            add(buildJsonObject {
                put("type", "ask")
                put("id", "next")
                put("more", "也可以接着问")
                put("ask", buildJsonObject {
                    put("label", "什么时候见分晓")
                    put("draft", "「$asked」这件事什么时候见分晓？")
                })
            })
        })
    }
    uiDocs.docs["$email $roundId"] = doc
    return doc
}

/** [round] with its document as it stands, if it has one. */
fun StubServer.withUiDoc(email: String, round: JsonObject): JsonObject {
    val doc = uiDocs.docs["$email ${round.text("id")}"] ?: return round
    return JsonObject(round + ("ui" to doc))
}

internal fun StubServer.installUiDocRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    routes["POST /api/ui-docs/action"] = { ex, body ->
        val key = "${account(ex)} ${body.text("roundId")}"
        synchronized(uiDocs) {
            val doc = uiDocs.docs[key] ?: throw StubServer.HttpError(404, "找不到这条回答")
            val seen = uiDocs.actions.getOrPut(key) { mutableSetOf() }
            val actionId = body.text("actionId").ifEmpty { throw StubServer.HttpError(400, "缺少 actionId") }
            if (actionId in seen) return@synchronized buildJsonObject {
                put("contentRevision", doc.text("contentRevision"))
                put("ui", doc)
            }
            if (body.text("revision") != doc.text("contentRevision")) throw StubServer.HttpError(409, "回答已更新，请刷新后再试")
            val blocks = (doc["children"] as JsonArray).map { it as JsonObject }
            val block = blocks.firstOrNull { it.text("id") == body.text("blockId") }
                ?: throw StubServer.HttpError(404, "找不到这一块")
            val value = body.text("value")
            val changed = when (body.text("action")) {
                "choice_filled" -> {
                    if (block.text("type") != "choice") throw StubServer.HttpError(400, "这一块不能选")
                    if (block.text("selected").isNotEmpty()) throw StubServer.HttpError(409, "这一块已经选过")
                    val options = (block["options"] as JsonArray).map { (it as JsonObject).text("id") }
                    if (value !in options) throw StubServer.HttpError(400, "没有这个选项")
                    JsonObject(block + ("selected" to JsonPrimitive(value)))
                }
                "ask_filled" -> {
                    if (block.text("type") != "ask") throw StubServer.HttpError(400, "这一块不能问")
                    JsonObject(block + ("asked" to JsonPrimitive((block.text("asked").toIntOrNull() ?: 0) + 1)))
                }
                else -> throw StubServer.HttpError(400, "未知的操作")
            }
            val revision = "r" + ((doc.text("contentRevision").removePrefix("r").toIntOrNull() ?: 1) + 1)
            val updated = JsonObject(doc + mapOf(
                "contentRevision" to JsonPrimitive(revision),
                "children" to JsonArray(blocks.map { if (it === block) changed else it }),
            ))
            uiDocs.docs[key] = updated
            seen += actionId
            buildJsonObject {
                put("contentRevision", revision)
                put("ui", updated)
            }
        }
    }
}
