/*
 * Maps a reader item's kind ("liuyao", "report", "gua", "synastry") to its share endpoint, chooser
 * title, explanatory note and the share path built from the endpoint's reply. Endpoints found to
 * be missing are recorded in missingEndpoints, which isAvailable consults. After a call to the
 * endpoint, isEndpointMissing can decide whether markMissing applies. On success, shareStep turns
 * the reply into a Note step for kinds that need a note, or a Send step otherwise.
 */
package com.welnorio.app.books

import app.net.Api
import java.net.URLEncoder
import java.time.ZoneId
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** 阅读台的分享链路：端点、标题、说明文字与分享路径。 */
object ReaderExports {
    /** 已确认服务端未部署的分享端点。 */
    val missingEndpoints = EndpointSet()

    /**
     * A null kind is never available.
     */
    fun isAvailable(kind: String?): Boolean = kind != null && !missingEndpoints.contains(kind)

    /** 取非空字符串字段；取值出错按缺失处理。 */
    private fun string(json: JsonObject, key: String): String? =
        runCatching { json[key]?.jsonPrimitive?.contentOrNull }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }

    /** 无响应体的 404 / 405 视为端点缺失。 */
    fun isEndpointMissing(t: Throwable): Boolean =
        (t as? Api.ApiException)?.let { it.body == null && (it.code == 404 || it.code == 405) } == true

    /**
     * The entry is added only when it is not already present.
     */
    fun markMissing(endpoint: String) {
        if (!missingEndpoints.contains(endpoint)) {
            missingEndpoints.add(endpoint)
        }
    }

    /**
     * Of the four kinds with an endpoint, only liuyao skips the note and is sent directly.
     */
    fun needsShareNote(kind: String): Boolean = kind in listOf("report", "gua", "synastry")

    fun shareTitle(kind: String): String = if (kind == "report") REPORT_SHARE_TITLE else shareChooserTitle(kind)

    fun shareChooserTitle(kind: String): String = when (kind) {
        "synastry" -> "分享合盘结果"
        "liuyao", "gua" -> "分享这一卦"
        else -> "分享这一册"
    }

    fun shareEndpoint(kind: String): String? = when (kind) {
        "liuyao" -> "/api/liuyao-share"
        "report" -> "/api/report-link"
        "gua" -> "/api/gua-share"
        "synastry" -> "/api/synastry-result-link"
        else -> null
    }

    /**
     * Any kind other than gua or synastry, liuyao included, falls through to the report note, with
     * now passed on as its expiresAt.
     */
    fun shareNote(kind: String, now: Long): String {
        if (kind == "gua") {
            return "对方打开即见这份卦象、原始问题与卦解，不含你的续问记录；" +
                PeriodicExports.expiryLabel(now) +
                "。删掉这份存件后，链接失效。"
        }
        if (kind == "synastry") {
            return "对方打开即见同一份合盘结果，不显示双方出生日期，不含你的续问记录；" +
                PeriodicExports.expiryLabel(now) +
                "。删掉这份存件后，链接失效。"
        }
        return reportShareNote(now)
    }

    /**
     * The result is null when the reply yields no path. For example, kind "gua" with code "a b"
     * gives the path "/gua?s=a+b", because URLEncoder turns the space into "+". That path is
     * wrapped in a Note together with the expiry read from the reply. A report token goes into its
     * path without encoding.
     */
    fun shareStep(kind: String, response: JsonObject): ShareStep? =
        sharePath(kind, response)?.let { path ->
            if (needsShareNote(kind)) ShareStep.Note(path, PeriodicExports.expiresAt(response)) else ShareStep.Send(path)
        }

    /**
     * zone defaults to the device's zone, so the same expiresAt can show a different label on
     * another device.
     */
    fun reportShareNote(expiresAt: Long, zone: ZoneId = ZoneId.systemDefault()): String =
        "对方打开即见这份命书的正文、四柱盘面和起盘时写的问题，还能接着追问，不含你的续问记录；" +
            PeriodicExports.expiryLabel(expiresAt, zone) +
            "。删掉这册命书后，链接随即失效。含这份档案的生辰，请只发给信任的人。"

    /**
     * For liuyao, the server url is used only when it starts with "/liuyao?". Otherwise the path is
     * built from "code". Returns null when the needed field is missing or blank.
     */
    fun sharePath(kind: String, response: JsonObject): String? = when (kind) {
        "liuyao" ->
            string(response, "url")
                ?.takeIf { url -> url.startsWith("/liuyao?") }
                ?: string(response, "code")?.let { "/liuyao?s=${URLEncoder.encode(it, "UTF-8")}" }
        "report" -> string(response, "token")?.let { "/shu?report=$it" }
        "synastry" -> string(response, "code")?.let { "/he?result=${URLEncoder.encode(it, "UTF-8")}" }
        "gua" -> string(response, "code")?.let { "/gua?s=${URLEncoder.encode(it, "UTF-8")}" }
        else -> null
    }

    /**
     * shareTitle uses this constant for reports, while every other kind takes its title from
     * shareChooserTitle.
     */
    const val REPORT_SHARE_TITLE = "分享这份命书"
}
