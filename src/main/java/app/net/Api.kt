/*
 * Builds OkHttp requests against a base address read from a system property on every call, and
 * stamps each one through common with client, locale and optional session headers. execute runs a
 * request on the IO dispatcher by suspending on OkHttp's async callback, decodes the body as a
 * JSON object, and returns it on a 2xx status or throws ApiException otherwise. post retries once
 * after a network failure, but only for a fixed set of paths. fetchFastJson and postWithSession
 * run on a copy of the shared client with a 5-second whole-call timeout. The volatile session
 * field is the default session header, read again for each request.
 */
package app.net

import app.language.LanguageHelper
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

// Read on each call, so a run (or a test) can point the app at another server.
private val BASE: String get() = System.getProperty("app.api.base", "https://app.example")

/**
 * HTTP 底座:请求统一带客户端/语言/session 头,响应体按 JSON 对象解码。
 */
object Api {
    val json = Json {
        ignoreUnknownKeys = true
    }

    // Reads may wait up to 120 seconds. The 5-second variants below are derived from this client
    // with newBuilder, so they keep its other settings.
    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /** Web session;有则作为 X-WM-Session 请求头带上 */
    @Volatile var session: String? = null

    // The default session value is taken when the call is made. Passing null leaves out
    // X-WM-Session. header() replaces any earlier value, so calling this twice does not duplicate
    // headers. X-WM-Locale falls back to "zh-CN" when the language has no localeTag.
    fun common(builder: Request.Builder, session: String? = this.session): Request.Builder {
        builder.header("X-WM-Client", "android")
        builder.header("X-WM-Excerpt-Sources", "periodic")
        // 随界面语言
        builder.header("Accept-Language", LanguageHelper.currentLanguage.locale.toLanguageTag())
        builder.header("X-WM-Locale", LanguageHelper.currentLanguage.localeTag ?: "zh-CN")
        if (session != null) {
            builder.header("X-WM-Session", session)
        }
        return builder
    }

    class ApiException(val code: Int, val body: JsonObject?, message: String) : IOException(message) {
        /** 响应体中的 need 字段(若有)。 */
        val needNative: String? get() = body?.get("need")?.jsonPrimitive?.contentOrNull

        /** 响应体中的 error 字段(若有)。 */
        val errorMessage: String? get() = body?.get("error")?.jsonPrimitive?.contentOrNull
    }

    // Only exact matches count, so "/api/gua-cast?x=1" is not retried.
    fun isRetryablePath(path: String): Boolean {
        return path in setOf(
            "/api/gua-cast",
            "/api/qimen-cast",
            "/api/liuyao-cast",
            "/api/synastry-chart",
        )
    }

    // ── 挂起等待 OkHttp 异步回调;协程取消时取消请求 ─────────────────────
    private suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
        enqueue(object : Callback {
            // When the coroutine was cancelled, the continuation has already finished, so this
            // failure (usually caused by cancel()) is dropped.
            override fun onFailure(call: Call, e: IOException) {
                if (!cont.isCancelled) {
                    cont.resumeWithException(e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // If the coroutine was cancelled in the meantime, the onCancellation handler
                // closes the response so its body is released.
                cont.resume(response) { response.close() }
            }
        })
        // Cancelling the coroutine also cancels the HTTP call. runCatching keeps any error from
        // cancel() out of the cancellation path.
        cont.invokeOnCancellation { runCatching { cancel() } }
    }

    // ── 公共执行:成功时返回 JSON 对象,失败时抛 ApiException(带服务器 error 文案) ──
    private suspend fun execute(request: Request, client: OkHttpClient = this.client): JsonObject =
        withContext(Dispatchers.IO) {
            val resp = client.newCall(request).await()
            resp.use {
                val text = it.body?.string()
                // An empty, malformed or non-object body becomes null instead of throwing. For
                // example, "[1]" fails the cast and yields null.
                val obj = runCatching { json.parseToJsonElement(text ?: "") as? JsonObject }.getOrNull()
                if (it.isSuccessful) {
                    if (obj == null) throw IOException("响应不是 JSON 对象")
                    return@use obj
                }
                val code = it.code
                // The server's "error" text is preferred. Without it, a 503 gives "请求失败（503）".
                val message = obj?.get("error")?.jsonPrimitive?.contentOrNull ?: "请求失败（$code）"
                throw ApiException(code, obj, message)
            }
        }

    // ── GET ────────────────────────────────────────────────────────────
    suspend fun get(path: String): JsonObject {
        val req = common(Request.Builder().url(BASE + path)).get().build()
        return execute(req)
    }

    suspend fun fetch(path: String): JsonObject = get(path)

    /** GET 小文件(如版本清单),整个调用最多 5 秒 */
    suspend fun fetchFastJson(path: String): JsonObject {
        val req = common(Request.Builder().url(BASE + path)).get().build()
        return execute(req, client.newBuilder().callTimeout(5, TimeUnit.SECONDS).build())
    }

    // ── POST(JSON body):网络层 IOException 时对 isRetryablePath 中的路径重试一次,ApiException 不重试 ──
    suspend fun post(path: String, body: JsonObject): JsonObject {
        return try {
            postRequest(path, body)
        } catch (e: IOException) {
            // ApiException is itself an IOException, so it must be excluded first. A 500 on
            // /api/gua-cast is thrown at once. A timeout on that path sends the request a second
            // time, and if that also fails, its error propagates.
            if (e is ApiException || !isRetryablePath(path)) throw e
            postRequest(path, body)
        }
    }

    private suspend fun postRequest(path: String, body: JsonObject): JsonObject {
        val req = common(Request.Builder().url(BASE + path))
            .post(json.encodeToString(JsonObject.serializer(), body).toRequestBody("application/json".toMediaType()))
            .build()
        return execute(req)
    }

    // Alias of post, so the same retry rule applies.
    suspend fun postJson(path: String, body: JsonObject): JsonObject = post(path, body)

    /** 注销给定的 session(为空则无事可做) */
    suspend fun logout(session: String?) {
        if (session == null) return
        // Posts an empty JSON object and sends the given session, not the stored field, with no
        // retry.
        postWithSession("/api/auth/logout", JsonObject(emptyMap()), session)
    }

    /** 以指定 session 发 POST(为空则不带 X-WM-Session),不重试 */
    suspend fun postWithSession(path: String, body: JsonObject, sessionValue: String?): JsonObject {
        val req = common(Request.Builder().url(BASE + path), sessionValue)
            .post(json.encodeToString(JsonObject.serializer(), body).toRequestBody("application/json".toMediaType()))
            .build()
        // 短超时:整个调用最多 5 秒
        val client = this.client.newBuilder().callTimeout(5, TimeUnit.SECONDS).build()
        return execute(req, client)
    }

    /** The backend's base address (setting app.api.base), for the requests built outside this object. */
    val baseUrl: String get() = BASE
}
