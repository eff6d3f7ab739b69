/*
 * STAND-IN BACKEND — not the real service. The app's backend (https://app.example / https://api.example)
 * cannot be had here, so this small HTTP server on 127.0.0.1 answers the endpoints the app calls, from its
 * own in-memory state, in the shapes the app's callers read. The app is pointed at it by the system
 * properties app.api.base / app.sse.base (read in app/net/Api.kt and app/net/Sse.kt).
 *
 * State: accounts (email -> salted SHA-256 password hash, created time, credits, sign-in providers),
 * sessions (token -> email), email codes ("purpose:email" -> code, expiring after codeTtlMillis) and web
 * sign-in requests waiting for the phone (id -> request). Errors are non-2xx with {"error": "..."} (a 402 adds "pricingUrl"); an
 * unknown or missing session is HTTP 401.
 * Email codes are not mailed: send-code writes each code to stdout (this server's log) as
 * "stand-in server: email code <code> for <email> (<purpose>)", where a tester reads it.
 * Google sign-in: /api/auth/config hands out googleClientId; /api/auth/google accepts the ID tokens that
 * stubs/credentials/StandInCredentialProvider.kt makes (see googleIdToken below), not Google's.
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
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class StubServer private constructor(private val server: HttpServer) {
    class Account(var email: String, val salt: String, var hash: String, val created: Long, var credits: Int = 0) {
        val providers = mutableSetOf<String>()
    }

    class Code(val code: String, val expiresAt: Long)

    class WebLogin(val device: String, val region: String, val ip: String, val created: Long, val expiresAt: Long) {
        @Volatile var status = "pending"
        @Volatile var email: String? = null
        @Volatile var session: String? = null
    }

    class HttpError(val code: Int, message: String) : Exception(message)

    val accounts = ConcurrentHashMap<String, Account>()
    val sessions = ConcurrentHashMap<String, String>()
    val codes = ConcurrentHashMap<String, Code>()
    val webLogins = ConcurrentHashMap<String, WebLogin>()
    @Volatile var codeTtlMillis = 10 * 60_000L
    @Volatile var googleClientId = "stand-in-client.apps.example"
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
        routes["POST /api/auth/send-code"] = { ex, body ->
            val email = email(body)
            val purpose = field(body, "purpose")
            when (purpose) {
                "register" -> if (accounts.containsKey(email)) throw HttpError(400, "这个邮箱已注册，请直接登录")
                "reset" -> if (accounts[email]?.hash.isNullOrEmpty()) throw HttpError(400, "这个邮箱还没有用密码注册")
                "bind" -> {
                    requireAccount(ex)
                    if (accounts.containsKey(email)) throw HttpError(400, "这个邮箱已被其他账号使用")
                }
                else -> throw HttpError(400, "未知的用途")
            }
            val code = (100000 + random.nextInt(900000)).toString()
            codes["$purpose:$email"] = Code(code, System.currentTimeMillis() + codeTtlMillis)
            println("stand-in server: email code $code for $email ($purpose)")
            buildJsonObject { put("ok", true) }
        }
        routes["POST /api/auth/register"] = { _, body ->
            val email = email(body)
            val password = password(body, "password")
            if (accounts.containsKey(email)) throw HttpError(400, "这个邮箱已注册，请直接登录")
            takeCode("register", email, field(body, "code"))
            addAccount(email, password)
            buildJsonObject { put("token", newSession(email)) }
        }
        routes["POST /api/auth/reset-password"] = { _, body ->
            val email = email(body)
            val password = password(body, "password")
            val account = accounts[email] ?: throw HttpError(400, "验证码不正确或已过期")
            takeCode("reset", email, field(body, "code"))
            account.hash = hash(account.salt, password)
            sessions.values.removeIf { it == email }
            buildJsonObject { put("ok", true) }
        }
        routes["GET /api/auth/config"] = { _, _ -> buildJsonObject { put("googleClientId", googleClientId) } }
        routes["POST /api/auth/google"] = { _, body ->
            // The stand-in ID token is "stand-in.<audience>.<email>" (see googleIdToken).
            val parts = field(body, "idToken").split(".", limit = 3)
            if (parts.size != 3 || parts[0] != "stand-in" || googleClientId.isEmpty() || parts[1] != googleClientId.hashCode().toString()) {
                throw HttpError(401, "Google 凭据无效")
            }
            val email = parts[2].trim().lowercase()
            val account = accounts.getOrPut(email) { Account(email, token(8), "", System.currentTimeMillis()) }
            account.providers += "google"
            buildJsonObject { put("token", newSession(email)) }
        }
        routes["POST /api/auth/app-login/info"] = { ex, body ->
            requireAccount(ex)
            val request = webLogins[field(body, "id")] ?: throw HttpError(404, "登录请求不存在")
            val left = (request.expiresAt - System.currentTimeMillis()) / 1000
            buildJsonObject {
                put("status", if (request.status == "pending" && left <= 0) "expired" else request.status)
                put("device", request.device)
                put("region", request.region)
                put("ip", request.ip)
                put("created", request.created / 1000)
                put("expiresIn", left.coerceAtLeast(0))
            }
        }
        routes["POST /api/auth/app-login/decide"] = { ex, body ->
            val account = requireAccount(ex)
            val request = webLogins[field(body, "id")] ?: throw HttpError(404, "登录请求不存在")
            if (request.status != "pending" || request.expiresAt <= System.currentTimeMillis()) {
                throw HttpError(400, "这个登录请求已失效")
            }
            if (body["approve"]?.jsonPrimitive?.booleanOrNull == true) {
                request.email = account.email
                request.session = newSession(account.email)
                request.status = "approved"
            } else {
                request.status = "rejected"
            }
            buildJsonObject { put("ok", true) }
        }
        routes["POST /api/auth/change-password"] = { ex, body ->
            val account = requireAccount(ex)
            checkPassword(account, field(body, "currentPassword"))
            account.hash = hash(account.salt, password(body, "newPassword"))
            // Every other session of the account ends; the caller gets a fresh one.
            sessions.values.removeIf { it == account.email }
            buildJsonObject { put("token", newSession(account.email)) }
        }
        routes["POST /api/auth/change-email"] = { ex, body ->
            val account = requireAccount(ex)
            val email = email(body)
            checkPassword(account, field(body, "currentPassword"))
            if (accounts.containsKey(email)) throw HttpError(400, "这个邮箱已被其他账号使用")
            takeCode("bind", email, field(body, "code"))
            accounts.remove(account.email)
            sessions.replaceAll { _, owner -> if (owner == account.email) email else owner }
            account.email = email
            accounts[email] = account
            buildJsonObject { put("email", email) }
        }
        routes["POST /api/auth/delete-account"] = { ex, body ->
            val account = requireAccount(ex)
            if (field(body, "confirm") != "DELETE") throw HttpError(400, "请确认删除")
            checkPassword(account, field(body, "password"))
            accounts.remove(account.email)
            sessions.values.removeIf { it == account.email }
            buildJsonObject { put("ok", true) }
        }
        installShellRoutes(routes)
        installAccountRoutes(routes)
        installDailyRoutes(routes)
        installDailyDayRoutes(routes)
        installProfileRoutes(routes)
        installCastRoutes(routes, server)
        installDivinationRoutes(routes, server)
        installBookRoutes(routes)
        installAskRoutes(routes, server)
        installConcernRoutes(routes)
        installConsultationRoutes(routes)
        installPeriodicRoutes(routes, server)
        installChartRoutes(routes)
        installWritingRoutes(server)
        installTimelineRoutes(routes)
        installBookExportRoutes(routes, server)
        installUiDocRoutes(routes)
        installCompanionRoutes(server)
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

    /** A web sign-in waiting for the phone's answer (the web page's side, which the app does not call). */
    fun addWebLogin(device: String, region: String, ip: String, seconds: Int = 120): String {
        val now = System.currentTimeMillis()
        return token(8).also { webLogins[it] = WebLogin(device, region, ip, now, now + seconds * 1000L) }
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val (code, reply) = try {
            val route = routes["${ex.requestMethod} ${ex.requestURI.path}"] ?: throw HttpError(404, "not found")
            val text = ex.requestBody.readBytes().decodeToString()
            val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text) as JsonObject
            200 to route(ex, body)
        } catch (e: HttpError) {
            e.code to errorJson(e)
        } catch (e: Exception) {
            400 to errorJson(e)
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
        put("created", a.created / 1000)
        put("credits", a.credits)
        put("hasPassword", a.hash.isNotEmpty())
        put("providers", JsonArray(a.providers.map { JsonPrimitive(it) }))
    }

    private fun email(body: JsonObject): String =
        field(body, "email").trim().lowercase().also { if (!it.contains("@")) throw HttpError(400, "邮箱格式不正确") }

    private fun password(body: JsonObject, name: String): String =
        field(body, name).also { if (it.length < 8) throw HttpError(400, "密码至少 8 位") }

    private fun checkPassword(account: Account, password: String) {
        if (account.hash.isEmpty() || account.hash != hash(account.salt, password)) throw HttpError(400, "密码不正确")
    }

    /** Uses up the code sent to [email] for [purpose]; a wrong or expired code is refused. */
    private fun takeCode(purpose: String, email: String, code: String) {
        val sent = codes["$purpose:$email"]
        if (sent == null || sent.code != code.trim() || sent.expiresAt <= System.currentTimeMillis()) {
            throw HttpError(400, "验证码不正确或已过期")
        }
        codes.remove("$purpose:$email")
    }

    private fun field(body: JsonObject, name: String): String =
        body[name]?.jsonPrimitive?.contentOrNull ?: throw HttpError(400, "缺少 $name")

    private fun token(bytes: Int): String = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    private fun hash(salt: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        /** The ID token StandInCredentialProvider hands out for [email] under [clientId] (not a real JWT). */
        fun googleIdToken(clientId: String, email: String) = "stand-in.${clientId.hashCode()}.$email"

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

/**
 * The JSON error for [e]: {"error": message}; a credits refusal (402) carries the pricing page's path as
 * "pricingUrl", the page that the app's other top-up links open.
 */
internal fun errorJson(e: Exception) = buildJsonObject {
    put("error", e.message ?: e.toString())
    if ((e as? StubServer.HttpError)?.code == 402) put("pricingUrl", "/pricing#packages")
}

/** Answers [e] as a JSON error: HttpError's code, else 400. */
internal fun sendError(ex: HttpExchange, e: Exception) {
    val bytes = errorJson(e).toString().toByteArray()
    ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    ex.sendResponseHeaders((e as? StubServer.HttpError)?.code ?: 400, bytes.size.toLong())
    ex.responseBody.use { it.write(bytes) }
}

/**
 * Answers an SSE POST: the events [build] makes, one `data:` line each; a failure in [build] is
 * answered as a JSON error instead (HttpError's code, else 400).
 */
internal fun streamEvents(ex: HttpExchange, build: () -> List<JsonElement>) {
    val events = try {
        if (ex.requestMethod != "POST") throw StubServer.HttpError(404, "not found")
        build()
    } catch (e: Exception) {
        sendError(ex, e)
        return
    }
    ex.responseHeaders.add("Content-Type", "text/event-stream; charset=utf-8")
    ex.sendResponseHeaders(200, 0)
    ex.responseBody.use { out ->
        for (event in events) {
            out.write("data: $event\n\n".toByteArray())
            out.flush()
            Thread.sleep(40)
        }
    }
}

/** A string field of a request or stored object; empty when absent. */
internal fun JsonObject.text(name: String): String = this[name]?.jsonPrimitive?.contentOrNull.orEmpty()

/** The e-mail of the account signed in by the request's X-WM-Session header; 401 without one. */
internal fun StubServer.account(ex: HttpExchange): String =
    ex.requestHeaders.getFirst("X-WM-Session")?.let { sessions[it] }?.takeIf { accounts.containsKey(it) }
        ?: throw StubServer.HttpError(401, "请先登录")

/** The request's query parameter [name], decoded; null when it is absent. */
internal fun query(ex: HttpExchange, name: String): String? =
    ex.requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }
        ?.firstOrNull { it[0] == name }?.getOrNull(1)?.let { java.net.URLDecoder.decode(it, "UTF-8") }
