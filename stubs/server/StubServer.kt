/*
 * STAND-IN BACKEND — not the real service. The app's backend (https://app.example / https://api.example)
 * cannot be had here, so this small HTTP server on 127.0.0.1 answers the endpoints the app calls, from its
 * own in-memory state, in the shapes the app's callers read. The app is pointed at it by the system
 * properties app.api.base / app.sse.base (read in app/net/Api.kt and app/net/Sse.kt).
 *
 * State: accounts (email -> salted SHA-256 password hash, created time, credits) and sessions
 * (token -> email). Errors are non-2xx with {"error": "..."}; an unknown or missing session is HTTP 401.
 * Start: `StubServer.start(port)` (0 = any free port) from the tests and from AppRunner (the README's
 * start command), or `StubServer.main` alone.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class StubServer private constructor(private val server: HttpServer) {
    class Account(val email: String, val salt: String, var hash: String, val created: Long, var credits: Int = 0)

    class HttpError(val code: Int, message: String) : Exception(message)

    val accounts = ConcurrentHashMap<String, Account>()
    val sessions = ConcurrentHashMap<String, String>()
    private val random = SecureRandom()
    private val routes = HashMap<String, (HttpExchange, JsonObject) -> JsonElement>()

    val port: Int get() = server.address.port
    val base: String get() = "http://127.0.0.1:$port"

    init {
        routes["GET /api/auth/me"] = { ex, _ -> buildJsonObject { put("user", userJson(requireAccount(ex))) } }
        routes["POST /api/auth/login"] = { _, body ->
            val account = accounts[field(body, "email").trim().lowercase()]
            if (account == null || account.hash != hash(account.salt, field(body, "password"))) {
                throw HttpError(400, "邮箱或密码不正确")
            }
            buildJsonObject { put("token", newSession(account.email)) }
        }
        routes["POST /api/auth/logout"] = { ex, _ ->
            ex.requestHeaders.getFirst("X-WM-Session")?.let { sessions.remove(it) }
            buildJsonObject { put("ok", true) }
        }
        installShellRoutes(routes)
        installProfileRoutes(routes)
        server.createContext("/") { ex -> handle(ex) }
    }

    /** Adds an account directly (tests and the README's start command use it to have someone to sign in as). */
    fun addAccount(email: String, password: String): Account {
        val salt = token(8)
        val account = Account(email.trim().lowercase(), salt, hash(salt, password), System.currentTimeMillis())
        accounts[account.email] = account
        return account
    }

    fun newSession(email: String): String = token(24).also { sessions[it] = email }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val (code, reply) = try {
            val route = routes["${ex.requestMethod} ${ex.requestURI.path}"] ?: throw HttpError(404, "not found")
            val text = ex.requestBody.readBytes().decodeToString()
            val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text) as JsonObject
            200 to route(ex, body)
        } catch (e: HttpError) {
            e.code to buildJsonObject { put("error", e.message) }
        } catch (e: Exception) {
            400 to buildJsonObject { put("error", e.message ?: e.toString()) }
        }
        val bytes = reply.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun requireAccount(ex: HttpExchange): Account {
        val email = ex.requestHeaders.getFirst("X-WM-Session")?.let { sessions[it] } ?: throw HttpError(401, "请先登录")
        return accounts[email] ?: throw HttpError(401, "请先登录")
    }

    private fun userJson(a: Account) = buildJsonObject {
        put("email", a.email)
        put("created", a.created)
        put("credits", a.credits)
        put("hasPassword", true)
    }

    private fun field(body: JsonObject, name: String): String =
        body[name]?.jsonPrimitive?.contentOrNull ?: throw HttpError(400, "缺少 $name")

    private fun token(bytes: Int): String = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    private fun hash(salt: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        fun start(port: Int = 0): StubServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            return StubServer(http).also { http.start() }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val stub = start(args.firstOrNull()?.toInt() ?: 8787)
            println("stand-in server on ${stub.base}")
        }
    }
}
