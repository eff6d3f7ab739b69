/*
 * Builds the filenames, request bodies, share paths and user-facing texts for exporting a monthly
 * or annual book as a PDF and for sharing it. The object is stateless, and the `annual` flag
 * selects the wording. `kind` supplies the `kind` field of both request bodies and the prefix of
 * share paths. A book becomes a label, then a sanitized filename, then `pdfPayload`. A share
 * response yields `expiresAt` for `shareNote` and `expiryLabel`, and `url` or `token` for
 * `sharePath`. Failures become user-facing text through `pdfError` or `shareError`.
 */
package com.welnorio.app.books

import app.language.Language
import app.net.Api
import java.net.URLEncoder
import java.time.ZoneId
import java.util.regex.Pattern
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * 月度 / 年度典藏共用的导出逻辑：PDF 文件名、请求体、分享链接与说明、错误文案。
 */
object PeriodicExports {

    /** 从一行 JSON 摸 `key` 的非空字符串值；缺省、JSON null、空白都算没有。 */
    private fun string(obj: JsonObject, key: String): String? {
        val raw = obj[key] ?: return null
        // `jsonPrimitive` throws on arrays and objects, so `runCatching` makes such values count
        // as absent rather than crash.
        val s = runCatching { raw.jsonPrimitive.contentOrNull }.getOrNull()
        return if (s != null && !s.isBlank()) s else null
    }


    /** 生成 PDF 的 endpoint，请求体走 [pdfPayload] */
    const val PDF_ENDPOINT = "/api/periodic-pdf"

    /** 创建分享链接的 endpoint，请求体走 [shareBody] */
    const val SHARE_ENDPOINT = "/api/periodic-share"

    /** 月度典藏的导出文件名；期名为空时用月份标签。 */
    fun monthlyFilename(book: MonthlyBook): String =
        pdfFilename(false, book.periodTitle.ifEmpty { book.monthLabel })

    /** 年度典藏版的导出本地文件名；年份标签为空时用正的年份，否则不带标签。 */
    fun annualFilename(book: AnnualBook): String {
        // With an empty `yearLabel` and year 2024 the label is "2024". With year 0 it is "", so
        // the filename has no hyphen.
        val label = book.yearLabel.ifEmpty { if (book.year > 0) book.year.toString() else "" }
        return pdfFilename(true, label)
    }

    /** surface 名，同时是 payload 的 kind 字段。 */
    fun kind(annual: Boolean): String = if (annual) "annual" else "monthly"

    /** 语言的区域标签，缺省为 zh-CN。 */
    fun locale(language: Language): String = language.localeTag ?: "zh-CN"

    /** 「<名词>-<标签>.pdf」，标签里的空白与文件名敏感字符剔去；标签为空时不带连字符。 */
    fun pdfFilename(annual: Boolean, label: String): String {
        // Each run of whitespace or filename-sensitive characters is removed entirely, not
        // replaced. For example, "2024 年" becomes "2024年".
        val safe = Pattern.compile("[\\s/\\\\:*?\"<>|·]+").matcher(label).replaceAll("")
        val noun = PeriodicQuoteModel.noun(annual)
        // A label that is empty, or that becomes empty after stripping, gives just "<noun>.pdf".
        val suffix = if (safe.isNotEmpty()) "-$safe" else ""
        return "$noun$suffix.pdf"
    }

    /** 生成 PDF 的请求体。 */
    fun pdfPayload(annual: Boolean, bookId: String, language: Language, filename: String): JsonObject = buildJsonObject {
        put("kind", kind(annual))
        put("bookId", bookId)
        put("locale", locale(language))
        put("filename", filename)
    }

    /**
     * Carries only `kind` and `bookId`, with no locale or filename, unlike `pdfPayload`.
     */
    fun shareBody(annual: Boolean, bookId: String): JsonObject = buildJsonObject {
        put("kind", kind(annual))
        put("bookId", bookId)
    }

    /**
     * 「分享」入口的说明：先说只读快照的范围，再报有效期，最后提醒生辰只发给信任的人。
     */
    fun shareNote(annual: Boolean, expiresAt: Long, zone: ZoneId = ZoneId.systemDefault()): String {
        val noun = PeriodicQuoteModel.noun(annual)
        val expiry = expiryLabel(expiresAt, zone)
        return buildString {
            append("对方打开即见这册").append(noun)
            append("的正文与四柱盘面，只读，不含你的续问与档案名；")
            append(expiry).append("。")
            append("删掉这份档案或改生辰后，链接随即失效。")
            append("含这份档案的生辰，请只发给信任的人。")
        }
    }

    /**
     * 「分享」的有效期说明。`expiresAt` 为 Unix epoch 秒。
     */
    fun expiryLabel(expiresAt: Long, zone: ZoneId = ZoneId.systemDefault()): String {
        // 没有有效的过期时间时，给出约 30 天的默认说明。
        if (expiresAt <= 0) return "链接约 30 天内有效"
        // Month and day are computed in `zone`, so the same instant can show a different day in
        // another time zone. No year is shown.
        val date = java.time.Instant.ofEpochSecond(expiresAt).atZone(zone)
        return "链接有效至 ${date.monthValue} 月 ${date.dayOfMonth} 日"
    }

    /** 从响应行取过期时间（Unix epoch 秒）；缺失、解析不了或非正记 0。 */
    fun expiresAt(response: JsonObject): Long {
        val obj = response
        // A non-numeric string gives null from `longOrNull`, and an object or array throws inside
        // `runCatching`. Both, like zero or negative values, become 0, which `expiryLabel` turns
        // into the default text.
        return runCatching { obj["expiresAt"]?.jsonPrimitive?.longOrNull }.getOrNull()?.takeIf { it > 0 } ?: 0L
    }

    /**
     * 从分享响应取站内路径。
     *
     * `url` 以 `/<kind>?share=` 开头且后面还有内容时直接用；否则用 `token` 拼出
     * 「`/<kind>?share=` + URL 编码的 token」；两者都没有时返回 null。
     */
    fun sharePath(annual: Boolean, response: JsonObject): String? {
        // For example, an annual book gets the prefix "/annual?share=".
        val prefix = "/${kind(annual)}?share="
        // A `url` equal to the bare prefix, or pointing at another path, is ignored and the token
        // fallback is used.
        string(response, "url")
            ?.takeIf { it.startsWith(prefix) && it.length > prefix.length }
            ?.let { return it }
        val token = string(response, "token") ?: return null
        // The token is form-encoded in UTF-8, so reserved characters survive in the query; a space
        // becomes "+".
        return prefix + URLEncoder.encode(token, "UTF-8")
    }

    /**
     * PDF 导出失败的提示。接口错误优先显示非空白的服务端消息（410 另有回落文案），
     * 网络错误单独提示，其余显示异常消息或通用文案。
     */
    fun pdfError(t: Throwable): String {
        // The 410 case is checked first so that a blank server message gets this specific fallback
        // instead of the generic one.
        if (t is Api.ApiException && t.code == 410) {
            return t.message?.takeIf(String::isNotBlank)
                ?: "这一册已无法读取，请重新打开后再试。"
        }
        if (t is Api.ApiException) {
            // A blank message falls through to the final return, which then yields the generic
            // text.
            t.message?.takeIf(String::isNotBlank)?.let { return it }
        } else if (t is java.io.IOException) {
            return "网络不太稳，PDF 没有下载下来，请稍后再试。"
        }
        return t.message?.takeIf(String::isNotBlank) ?: "PDF 暂时未成，请稍后再试。"
    }

    /**
     * 分享链接生成失败的提示。接口错误优先显示非空白的服务端消息（410 另有失效说明），
     * 网络错误单独提示，其余显示异常消息或「生成失败」。
     */
    fun shareError(t: Throwable): String {
        // Same order as `pdfError`: 410 first, then other API errors, then `IOException`, then the
        // generic fallback.
        if (t is Api.ApiException && t.code == 410) {
            return t.message?.takeIf(String::isNotBlank)
                ?: "这份分享已失效：链接过期，或分享者已删除这册命书。"
        }
        if (t is Api.ApiException) {
            t.message?.takeIf(String::isNotBlank)?.let { return it }
        } else if (t is java.io.IOException) {
            return "网络不太稳，分享链接没有生成，请稍后再试。"
        }
        return t.message?.takeIf(String::isNotBlank) ?: "生成失败，请稍后再试。"
    }
}
