/*
 * STAND-IN BACKEND (see StubServer.kt): the endpoints the signed-in shell loads — GET /api/dashboard,
 * /api/my-readings, /api/chat-threads — and the update manifest GET /android-latest.json, answered from
 * this server's own state (per account: profiles, readings, chat threads; one published manifest).
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** What the shell's endpoints answer with, per account email. */
class ShellState {
    val profiles = ConcurrentHashMap<String, MutableList<JsonObject>>()
    val readings = ConcurrentHashMap<String, MutableList<JsonObject>>()
    val threads = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** The published release; the stand-in starts with the app's own version (code 1). */
    @Volatile var latest: JsonObject = manifest("1.0", 1, 1, "")

    fun manifest(version: String, versionCode: Int, minSupportedVersionCode: Int, notes: String) = buildJsonObject {
        put("version", version)
        put("versionCode", versionCode)
        put("minSupportedVersionCode", minSupportedVersionCode)
        put("notes", notes)
        put("minAndroid", "8.0")
    }

    /** Gives the account a profile (the first one is its primary); returns the profile's id. */
    fun addProfile(email: String, title: String): String {
        val list = profiles.getOrPut(email.trim().lowercase()) { CopyOnWriteArrayList() }
        val id = "p${list.size + 1}-" + Integer.toHexString(email.hashCode())
        val now = System.currentTimeMillis() / 1000
        list += buildJsonObject {
            put("id", id)
            put("title", title)
            put("created", now)
            put("updatedAt", now)
            put("isPrimary", list.isEmpty())
        }
        return id
    }
}

private val shellStates = Collections.synchronizedMap(WeakHashMap<StubServer, ShellState>())

val StubServer.shell: ShellState get() = shellStates.getOrPut(this) { ShellState() }

/** Registers the shell's routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installShellRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    routes["GET /api/dashboard"] = { ex, _ ->
        val profiles = shell.profiles[account(ex)].orEmpty()
        buildJsonObject {
            // The primary profile is the one the dashboard is about; a new account has none yet.
            put("profile", profiles.firstOrNull { it["isPrimary"].toString() == "true" } ?: profiles.firstOrNull() ?: JsonNull)
            put("profiles", JsonArray(profiles))
            put("dailyFocus", JsonArray(emptyList()))
            put("concerns", dashboardConcerns(profiles))
            put("concernLimit", 5)
            put("concernStarters", dashboardStarters(profiles))
            put("dailyPrompt", dailyPromptFor(account(ex)))
        }
    }
    routes["GET /api/my-readings"] = { ex, _ ->
        buildJsonObject { put("items", JsonArray(shell.readings[account(ex)].orEmpty())) }
    }
    routes["GET /api/chat-threads"] = { ex, _ ->
        buildJsonObject { put("threads", JsonArray(shell.threads[account(ex)].orEmpty())) }
    }
    routes["GET /android-latest.json"] = { _, _ -> shell.latest }
}
