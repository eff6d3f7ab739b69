/*
 * STAND-IN BACKEND (see StubServer.kt): the book endpoints of the shelf and the reader — GET
 * /api/reading-content?id=&format=native-v1, POST /api/rename-reading {id,title}, POST /api/delete-reading {id} —
 * answered from the readings ShellState (ShellRoutes.kt) holds per account. The content is a personal book
 * document built from the reading's own data: its chapters are made from its title and kind. A divination
 * reading filed from a cast (CastRoutes.kt) is answered instead with {kind, reading}: the text that was written.
 * A book of a profile with birth data carries that profile's chart (BookChartRoutes.kt).
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Puts a reading on the account's shelf (newest last); returns its id. */
fun ShellState.addReading(email: String, kind: String, title: String, profileId: String = ""): String {
    val list = readings.getOrPut(email.trim().lowercase()) { CopyOnWriteArrayList() }
    val id = "r${list.size + 1}-" + Integer.toHexString((email + title).hashCode())
    list += buildJsonObject {
        put("id", id)
        put("kind", kind)
        put("title", title)
        put("created", System.currentTimeMillis() / 1000 + list.size)
        put("profileId", profileId)
    }
    return id
}

/** The native document of [reading]: schema 1, content version personal-book-native-v1, two chapters. */
internal fun bookDocument(reading: JsonObject): JsonObject {
    fun text(name: String) = reading[name]?.jsonPrimitive?.contentOrNull.orEmpty()
    val title = text("title")
    val kind = text("kind")
    val chapters = listOf("总论", "细读").mapIndexed { index, part ->
        buildJsonObject {
            put("id", "ch${index + 1}")
            put("number", index + 1)
            put("title", "$title · $part")
            put("markdown", "这是「$title」（$kind）的$part。\n\n#### 要点\n\n$title 的第 ${index + 1} 章。")
        }
    }
    return buildJsonObject {
        put("schemaVersion", 1)
        put("contentVersion", "personal-book-native-v1")
        put("id", text("id"))
        put("kind", kind)
        put("title", title)
        put("format", "native-v1")
        put("opening", "「$title」开卷。")
        put("chapters", JsonArray(chapters))
        // A rename gives a new revision, so a cached copy is replaced.
        put("revision", "rev-" + Integer.toHexString(title.hashCode()))
    }
}

/** Registers the book routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installBookRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    fun readingOf(ex: HttpExchange, id: String?): Pair<MutableList<JsonObject>, JsonObject> {
        val list = shell.readings[account(ex)] ?: throw StubServer.HttpError(404, "没有这一册")
        val reading = list.firstOrNull { (it["id"] as? JsonPrimitive)?.contentOrNull == id }
            ?: throw StubServer.HttpError(404, "没有这一册")
        return list to reading
    }

    routes["GET /api/reading-content"] = { ex, _ ->
        val reading = readingOf(ex, query(ex, "id")).second
        val cast = artifacts[reading.text("artifactId")]
        if (cast?.kind == "report") withChart(writtenBookDocument(reading, cast), reading)
        else if (cast == null) withChart(bookDocument(reading), reading)
        else buildJsonObject {
            put("kind", cast.kind)
            put("reading", cast.text)
        }
    }
    routes["POST /api/rename-reading"] = { ex, body ->
        val title = (body["title"] as? JsonPrimitive)?.contentOrNull?.trim().orEmpty()
        if (title.isEmpty()) throw StubServer.HttpError(400, "书名不能为空")
        val (list, reading) = readingOf(ex, (body["id"] as? JsonPrimitive)?.contentOrNull)
        list[list.indexOf(reading)] = JsonObject(reading + ("title" to JsonPrimitive(title)))
        buildJsonObject { put("ok", true) }
    }
    routes["POST /api/delete-reading"] = { ex, body ->
        val (list, reading) = readingOf(ex, (body["id"] as? JsonPrimitive)?.contentOrNull)
        list.remove(reading)
        buildJsonObject { put("ok", true) }
    }
}
