/*
 * STAND-IN BACKEND (see StubServer.kt): the account pages' endpoints — the credits ledger
 * GET /api/credits-ledger?limit=N and the inbox GET /api/notifications, POST /api/notifications/read —
 * answered from this server's own state, per account (ledger entries, notifications).
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Ledger entries and notifications, per account email; times are epoch seconds, as the app formats them. */
class AccountPagesState {
    val ledger = ConcurrentHashMap<String, MutableList<JsonObject>>()
    val notifications = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** Adds [amount] (negative spends) to the account's credits and records it with the balance after it. */
    fun addCredits(account: StubServer.Account, amount: Int, kind: String, note: String): JsonObject {
        val list = ledger.getOrPut(account.email) { CopyOnWriteArrayList() }
        val entry = synchronized(account) {
            account.credits += amount
            buildJsonObject {
                put("id", "c${list.size + 1}")
                put("kind", kind)
                put("amount", amount)
                put("balance", account.credits)
                put("note", note)
                put("created", System.currentTimeMillis() / 1000)
            }
        }
        list += entry
        return entry
    }

    /** Puts an unread notification into the account's inbox; returns its id. */
    fun notify(email: String, kind: String, title: String, body: String, actionLabel: String? = null, actionUrl: String? = null): String {
        val list = notifications.getOrPut(email.trim().lowercase()) { CopyOnWriteArrayList() }
        val id = "n${list.size + 1}"
        list += buildJsonObject {
            put("id", id)
            put("kind", kind)
            put("title", title)
            put("body", body)
            put("actionLabel", actionLabel)
            put("actionUrl", actionUrl)
            put("created", System.currentTimeMillis() / 1000)
            put("isRead", false)
        }
        return id
    }
}

private val accountPagesStates = Collections.synchronizedMap(WeakHashMap<StubServer, AccountPagesState>())

val StubServer.accountPages: AccountPagesState get() = accountPagesStates.getOrPut(this) { AccountPagesState() }

/** Registers the account pages' routes into the server's route table (called once from StubServer's init). */
internal fun StubServer.installAccountRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>) {
    fun account(ex: HttpExchange): StubServer.Account =
        ex.requestHeaders.getFirst("X-WM-Session")?.let { sessions[it] }?.let { accounts[it] }
            ?: throw StubServer.HttpError(401, "请先登录")

    routes["GET /api/credits-ledger"] = { ex, _ ->
        val account = account(ex)
        val limit = ex.requestURI.rawQuery.orEmpty().split('&')
            .firstOrNull { it.startsWith("limit=") }?.substringAfter('=')?.toIntOrNull()?.coerceIn(1, 200) ?: 50
        // Newest first, at most limit entries.
        val items = accountPages.ledger[account.email].orEmpty().asReversed().take(limit)
        buildJsonObject {
            put("balance", account.credits)
            put("items", JsonArray(items))
        }
    }
    routes["GET /api/notifications"] = { ex, _ ->
        buildJsonObject { put("items", JsonArray(accountPages.notifications[account(ex).email].orEmpty().asReversed())) }
    }
    routes["POST /api/notifications/read"] = { ex, _ ->
        // Marks every notification of the account read.
        accountPages.notifications[account(ex).email]?.replaceAll { JsonObject(it + ("isRead" to JsonPrimitive(true))) }
        JsonObject(emptyMap())
    }
}
