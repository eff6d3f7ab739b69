/*
 * Turns a saved reading or a periodic book into a PDF by posting a JSON payload to a server
 * endpoint and writing the returned bytes into cache/shared. Both export functions run on the IO
 * dispatcher. Each builds a payload and passes it to download, which suspends on the OkHttp call
 * through await and turns non-success replies into Api.ApiException. sharePdf then takes the
 * returned file.
 */
package com.welnorio.app.books

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.language.ChineseConverter
import app.language.Language
import app.language.LanguageHelper
import app.net.Api
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 把一份已保存的命书导出成 PDF：把「保存后的命书 id」发给后端对应的 PDF 接口，
 * 由服务端渲染，落成缓存里的临时文件。
 *
 * 各排盘类型走各自的 PDF 端点。没有端点的类型 [export] 抛 IllegalStateException，
 * 调用方应先用 [isSupported] 守住按钮不出现。请求失败时冒一条中文说明。
 */
object PDFExporter {

    /** 拿一份排版好的 PDF，落成分享用的临时文件（cache/shared/），调用方负责分享。 */
    suspend fun export(context: Context, reading: Reading): File = withContext(Dispatchers.IO) {
        // A kind with no endpoint throws IllegalStateException through error() before any network
        // work is done.
        val kind = endpoint(reading.kind)
            ?: error("该册命书暂时不支持导出 PDF。")
        val payload = requestPayload(reading.id, reading.title, LanguageHelper.currentLanguage)
        // The stored name already ends in ".pdf" and download appends it again, so it is stripped
        // here. For example, the title "A/B" becomes "A_B.pdf" in the payload and is written as
        // "A_B.pdf".
        val filename = payload.getValue("filename").jsonPrimitive.content.removeSuffix(".pdf")
        download(context, kind, payload, filename)
    }

    suspend fun exportPeriodic(
        context: Context,
        annual: Boolean,
        bookId: String,
        filename: String,
    ): File = withContext(Dispatchers.IO) {
        // The caller's filename goes into the payload unchanged, but it is cleaned for the local
        // file below.
        val payload = PeriodicExports.pdfPayload(annual, bookId, LanguageHelper.currentLanguage, filename)
        download(
            context,
            endpoint = "/api/periodic-pdf",
            payload = payload,
            filename = cleanFileName(filename.removeSuffix(".pdf")),
        )
    }

    /** 这一册命书是否有 PDF 端点——调用方据此显示「导出 PDF」按钮。 */
    fun isSupported(kind: String) = endpoint(kind) != null

    /** POST 表单（字段 `payload`）到 PDF 端点，把返回的字节写成 `<filename>.pdf`。 */
    private suspend fun download(
        context: Context,
        endpoint: String,
        payload: JsonObject,
        filename: String,
    ): File {
        // The whole JSON object travels as one string in a single form field.
        val form = FormBody.Builder()
            .add("payload", payload.toString())
            .build()
        val request = Api.common(
            Request.Builder()
                .url(Api.baseUrl + endpoint)
                .post(form)
        ).build()
        val response = Api.client.newCall(request).await()
        return response.use { resp ->
            val body = resp.body
            if (!resp.isSuccessful) {
                // The body is read as text only on failure. A non-JSON body, or an "error" value
                // that is not a primitive, leaves message null, so the HTTP-code fallback is used.
                val text = body?.string()
                val json = runCatching {
                    Api.json.parseToJsonElement(text ?: "").jsonObject
                }.getOrNull()
                val message = if (json != null) {
                    runCatching { json["error"]?.jsonPrimitive?.content }.getOrNull()
                } else {
                    null
                }
                throw Api.ApiException(
                    resp.code,
                    json,
                    message ?: "PDF 没能排出来，稍后再试（HTTP ${resp.code}）。",
                )
            }
            if (body == null) throw IOException("PDF 数据为空。")
            val bytes = body.bytes()
            // Writing the same name again truncates and overwrites the earlier export in this
            // folder.
            val outDir = File(context.cacheDir, "shared").apply { mkdirs() }
            val out = File(outDir, "$filename.pdf")
            out.outputStream().use {
                it.write(bytes)
                it.flush()
            }
            out
        }
    }

    /** 把 OkHttp 的回调接成挂起调用；协程取消时顺带取消请求。 */
    private suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // When the coroutine is cancelled, cancel() on the call can report an IOException
                // here. This check stops that from being raised as a failure.
                if (!cont.isCancelled) {
                    cont.resumeWithException(e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // If the coroutine was cancelled before the response could be taken, the lambda
                // closes it so the connection is released.
                cont.resume(response) { response.close() }
            }
        })
        cont.invokeOnCancellation {
            runCatching { cancel() }
        }
    }

    internal fun requestPayload(savedId: String, title: String, language: Language): JsonObject {
        // The heading and the file name both use the converted title, so they match the current
        // language.
        val exportTitle = ChineseConverter.instance.convert(title, language)
        return buildJsonObject {
            put("savedId", savedId)
            put("heading", exportTitle)
            put("filename", cleanFileName(exportTitle) + ".pdf")
            // Falls back to "zh-CN" when the language has no locale tag.
            put("locale", language.localeTag ?: "zh-CN")
        }
    }

    /** 各排盘类型 → PDF 端点；null 表示暂不支持导出。 */
    fun endpoint(kind: String): String? = when (kind) {
        "gua" -> "/api/gua-pdf"
        "liuyao" -> "/api/liuyao-pdf"
        "synastry" -> "/api/synastry-pdf"
        "report" -> "/api/pdf"
        else -> null
    }

    /**
     * 文件名清洗：把 / \ 等文件系统敏感字符换成下划线，去掉首尾空白，
     * 截到 60 字，空了兜底「命书」。
     */
    internal fun cleanFileName(title: String): String {
        val cleaned = title
            .replace(Regex("""[/\\:\r\n*?"<>|]"""), "_")
            .trim()
        // The newline is replaced before the trim, so a title made only of "\n" yields "_" rather
        // than the fallback. take(60) counts UTF-16 chars.
        return if (cleaned.isEmpty()) "命书" else cleaned.take(60)
    }

    /** 把导出的文件交给系统分享面板（FileProvider）。 */
    fun sharePdf(context: Context, file: File, title: String) {
        // The authority must match a FileProvider whose paths cover cache/shared. Otherwise
        // getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.files", file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, title)
            // Without this flag, the receiving app cannot open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(send, "导出 PDF · $title"))
    }
}
