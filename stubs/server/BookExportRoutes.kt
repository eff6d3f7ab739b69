/*
 * STAND-IN BACKEND (see StubServer.kt): the books' share links and PDF exports —
 * POST /api/periodic-share {kind, bookId} and POST /api/report-link {savedId} keep a share token per book and
 * answer it with its expiry (epoch seconds, 30 days on); POST /api/periodic-pdf and POST /api/pdf (a form whose
 * field `payload` is the JSON the app sends) answer a PDF document laid out here from the book's own text: the
 * periodic book this server wrote, or the personal book's document (BookRoutes.kt). The PDF is written by the
 * small writer below (one font, STSong-Light, the PDF standard's built-in Chinese font, so nothing is embedded).
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

/** Share tokens handed out, by "email|kind|bookId" (kind: annual, monthly, report). */
private val shareTokens = Collections.synchronizedMap(WeakHashMap<StubServer, ConcurrentHashMap<String, String>>())

/** Registers the share and PDF routes (called once from StubServer's init). */
internal fun StubServer.installBookExportRoutes(routes: MutableMap<String, (HttpExchange, JsonObject) -> JsonElement>, http: HttpServer) {
    val tokens = shareTokens.getOrPut(this) { ConcurrentHashMap() }
    fun expiry() = System.currentTimeMillis() / 1000 + 30L * 24 * 3600
    fun token(key: String) = tokens.getOrPut(key) { Integer.toHexString((key + System.nanoTime()).hashCode()) + Integer.toHexString(key.hashCode()) }

    routes["POST /api/periodic-share"] = { ex, body ->
        val email = account(ex)
        val kind = body.text("kind")
        periodicBookOf(email, kind, body.text("bookId"))
        val token = token("$email|$kind|${body.text("bookId")}")
        buildJsonObject {
            put("token", token)
            put("url", "/$kind?share=$token")
            put("expiresAt", expiry())
        }
    }
    routes["POST /api/report-link"] = { ex, body ->
        val email = account(ex)
        val reading = readingOf(email, body.text("savedId"))
        buildJsonObject {
            put("token", token("$email|report|${reading.text("id")}"))
            put("expiresAt", expiry())
        }
    }
    http.createContext("/api/periodic-pdf") { ex ->
        answerPdf(ex) { email, payload ->
            val book = periodicBookOf(email, payload.text("kind"), payload.text("bookId"))
            listOf(book.text("theme"), book.text("dateRange"), "") + textsOf(book)
        }
    }
    http.createContext("/api/pdf") { ex ->
        answerPdf(ex) { email, payload ->
            val reading = readingOf(email, payload.text("savedId"))
            val cast = artifacts[reading.text("artifactId")]
            val document = if (cast?.kind == "report") writtenBookDocument(reading, cast) else bookDocument(reading)
            listOf(payload.text("heading").ifEmpty { reading.text("title") }, "") + textsOf(document)
        }
    }
}

private fun StubServer.periodicBookOf(email: String, kind: String, bookId: String): JsonObject =
    periodicBookStore.entries.firstOrNull { (key, book) -> key.startsWith("$email|") && key.contains("|$kind:") && book.text("id") == bookId }
        ?.value ?: throw StubServer.HttpError(410, "这一册已无法读取，请重新打开后再试。")

private fun StubServer.readingOf(email: String, id: String): JsonObject =
    shell.readings[email].orEmpty().firstOrNull { it.text("id") == id } ?: throw StubServer.HttpError(404, "没有这一册")

/** The text of a book's JSON, in order: every string in it that is not an id, a key or a version. */
private fun textsOf(element: JsonElement, name: String = ""): List<String> = when (element) {
    is JsonObject -> element.entries.flatMap { (key, value) -> textsOf(value, key) }
    is JsonArray -> element.flatMap { textsOf(it, name) }
    is JsonPrimitive -> if (element.isString && name !in setOf("id", "profileId", "kind", "format", "revision", "contentVersion", "periodKey", "yearKey", "generation", "created", "theme", "dateRange"))
        element.contentOrNull?.lines()?.map { it.trimStart('#', ' ') }.orEmpty() else emptyList()
    else -> emptyList()
}

/** Answers a PDF export: the form field `payload` (JSON) and the account go to [lines]; errors as JSON. */
private fun StubServer.answerPdf(ex: HttpExchange, lines: (String, JsonObject) -> List<String>) {
    val bytes = try {
        if (ex.requestMethod != "POST") throw StubServer.HttpError(404, "not found")
        val email = account(ex)
        val form = ex.requestBody.readBytes().decodeToString().split('&').map { it.split('=', limit = 2) }
            .associate { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
        val payload = Json.parseToJsonElement(form["payload"] ?: throw StubServer.HttpError(400, "缺少 payload")) as JsonObject
        pdfDocument(lines(email, payload))
    } catch (e: Exception) {
        sendError(ex, e)
        return
    }
    ex.responseHeaders.add("Content-Type", "application/pdf")
    ex.sendResponseHeaders(200, bytes.size.toLong())
    ex.responseBody.use { it.write(bytes) }
}

/**
 * A PDF 1.4 document of [text] on A4 pages: lines wrapped at 32 characters, 40 lines a page, in the
 * built-in STSong-Light font (UniGB-UCS2-H: each character written as its UTF-16 code unit).
 */
internal fun pdfDocument(text: List<String>): ByteArray {
    val lines = text.flatMap { line -> if (line.isEmpty()) listOf("") else line.chunked(32) }
    val pages = lines.chunked(40).ifEmpty { listOf(emptyList()) }
    val objects = mutableListOf<String>()
    // 1 catalog, 2 page tree, 3 font, 4 its CID font; then a page and its content stream for each page.
    objects += "<< /Type /Catalog /Pages 2 0 R >>"
    objects += "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${5 + 2 * it} 0 R" }}] /Count ${pages.size} >>"
    objects += "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>"
    objects += "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light " +
        "/CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor << /Type /FontDescriptor " +
        "/FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 " +
        "/CapHeight 880 /StemV 93 >> >>"
    pages.forEachIndexed { i, page ->
        val stream = buildString {
            append("BT /F1 14 Tf 18 TL 56 780 Td\n")
            for (line in page) {
                append('<').append(line.map { "%04X".format(it.code) }.joinToString("")).append("> Tj T*\n")
            }
            append("ET")
        }
        objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${6 + 2 * i} 0 R >>"
        objects += "<< /Length ${stream.length} >>\nstream\n$stream\nendstream"
    }
    val out = ByteArrayOutputStream()
    fun write(s: String) = out.write(s.toByteArray(Charsets.ISO_8859_1))
    write("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body ->
        out.size().also { write("${i + 1} 0 obj\n$body\nendobj\n") }
    }
    val xref = out.size()
    write("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { write("%010d 00000 n \n".format(it)) }
    write("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toByteArray()
}
