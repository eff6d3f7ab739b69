package app.util2

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.inputmethod.ExtractedText
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import okhttp3.TlsVersion
import okio.ByteString
import app.ask.AskDraft
import app.ask.DraftOwner
import app.ask.ShareableExcerpt
import app.ask.isEmptyDraft
import app.ask.withMatter
import app.divination.PresetCategory
import app.net.Cycle
import app.net.DaYun
import app.net.DailyExcerpt
import app.net.Api
import app.net.ProfilePillars
import app.net.WuxingCount
import app.language.ChineseConverter
import app.language.Language
import app.text.safeSubstring
import app.text.sha256Hex
import app.theme2.DarkThemeUtils
import app.theme2.Dimens
import app.theme2.ElementGlyph
import app.theme2.ElementTheme
import app.theme2.StyleDefaults
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.AppIcon
import icons.GlyphIcon
import app.theme2.TopBarDefaults
import app.theme2.label
import app.theme2.small
import components.InkDivider

/**
 * Shared helpers and composables.
 */
abstract class AppUtils {

    /**
     * Subclasses supply this. l treats a result of -1 as meaning there is no earlier boundary, and
     * c hands the result back unchanged, -1 included.
     */
    abstract fun previousBoundary(offset: Int): Int

    /**
     * Plain pass-through to nextBoundary, so it returns whatever the subclass returns, including
     * -1.
     */
    fun b(offset: Int): Int {
        return nextBoundary(offset)
    }

    /**
     * Plain pass-through to previousBoundary, with the same result and the same -1 case.
     */
    fun c(offset: Int): Int {
        return previousBoundary(offset)
    }

    /**
     * Subclasses supply this. o reads a result of -1 as meaning there is no later boundary, and b
     * returns it unchanged.
     */
    abstract fun nextBoundary(offset: Int): Int

    /**
     * Returns the earlier boundary only when yet another boundary exists before it, and otherwise
     * -1. Suppose boundaries sit at 0, 5 and 10, and previousBoundary returns the nearest earlier
     * one. Then l(7) finds 5, finds 0 before that, and returns 5. l(3) finds 0, gets -1 before it,
     * and returns -1.
     */
    fun l(offset: Int): Int {
        val boundary = previousBoundary(offset)
        // This early exit stops -1 from being passed back into previousBoundary as an offset on
        // the next line.
        if (boundary == -1) {
            return -1
        }
        return if (previousBoundary(boundary) == -1) -1 else boundary
    }

    /**
     * Mirror of l going forward. With boundaries at 0, 5 and 10, o(3) finds 5, then 10 beyond it,
     * and returns 5. o(7) finds 10, gets -1 beyond it, and returns -1.
     */
    fun o(offset: Int): Int {
        val boundary = nextBoundary(offset)
        if (boundary == -1) {
            return -1
        }
        return if (nextBoundary(boundary) == -1) -1 else boundary
    }

    companion object {

        /** The app's current language (LanguageHelper holds it). */
        val currentLanguage: Language get() = app.language.LanguageHelper.currentLanguage

        @JvmField
        var currentSessionId: Long = 0L

        /**
         * 静态读取一个Dict文件数据,并封装为Map<String,List<String>>
         * @param dict Dict文件的classloader路径
         * @return 以Dict文件首个字段为键(key)其余字段为值(value)的Map<String, List<String>>
         */
        @JvmStatic
        fun loadDictFirstKey(dict: String): HashMap<String, List<String>> {
            // A new map is built on every call, so the file is parsed again each time; the map is
            // empty if no line has a value.
            val result: HashMap<String, List<String>> = HashMap<String, List<String>>()
            // Only IOException is caught here; every other exception from parsing reaches the
            // caller unchanged.
            try {
                // The path is resolved through this class's Class.getResourceAsStream. The nested
                // use blocks close the reader and the stream even if a line throws.
                AppUtils::class.java.getResourceAsStream(dict)
                    .use { `is` ->
                        BufferedReader(
                            InputStreamReader(
                                `is`, Charset.forName("UTF-8")
                            )
                        ).use { bf ->
                            while (bf.ready()) {
                                // readLine is called only while ready() reports buffered input, so
                                // the loop ends when no more data can be read without blocking.
                                val line = bf.readLine()
                                // Blank lines are skipped, so they add no entry and do not shift
                                // later lines.
                                if (line.isNullOrEmpty()) {
                                    continue
                                }
                                val fields: Array<String> =
                                    if (line.isNullOrEmpty()) emptyArray() else line!!.split("\\s+|\u0013".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()

                                // Collects every field after the first, in file order.
                                val value: MutableList<String> =
                                    ArrayList<String>()
                                // A line with a single field never enters this loop, so its value
                                // list stays empty.
                                for (i in 1..<fields.size) {
                                    // Fields equal to this fixed surrogate-pair string are left
                                    // out of the value list.
                                    if (("\ud86d\uddf5" == fields[i])) continue
                                    value.add(fields[i])
                                }
                                // Stores the line only if it kept at least one value. A key
                                // repeated on a later line replaces the earlier entry. For
                                // example, "x y z" stores x → [y, z], while a lone "x" stores
                                // nothing.
                                if (!value.isEmpty()) result.put(fields[0], value)
                            }
                        }
                    }
            } catch (e: IOException) {
                // The IOException is wrapped in a RuntimeException with the cause kept.
                throw RuntimeException("Dict 数据加载失败!", e)
            }

            return result
        }

        /**
         * 静态读取一个Dict文件数据,并封装为Map<String,List<String>>
         * @param dict Dict文件的classloader路径
         * @return 以Dict文件末位字段为键(key)其首位字段为值(value)的Map<String, List<String>>
         */
        @JvmStatic
        fun loadDictLastKey(dict: String): HashMap<String, List<String>> {
            // Same reading loop as loadDictFirstKey, but with the key and the value taken from
            // opposite ends of each line.
            val result: HashMap<String, List<String>> = HashMap<String, List<String>>()
            try {
                AppUtils::class.java.getResourceAsStream(dict)
                    .use { `is` ->
                        BufferedReader(
                            InputStreamReader(
                                `is`, Charset.forName("UTF-8")
                            )
                        ).use { bf ->
                            while (bf.ready()) {
                                // As above, lines are read only while the reader reports data
                                // ready.
                                val line = bf.readLine()
                                if (line.isNullOrEmpty()) {
                                    continue
                                }
                                val fields: Array<String> =
                                    if (line.isNullOrEmpty()) emptyArray() else line!!.split("\\s+|\u0013".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()

                                val value: MutableList<String> =
                                    ArrayList<String>()
                                // Only the first field is kept, and any fields in the middle are
                                // ignored.
                                value.add(fields[0])
                                // Maps the last field to a one-element list holding the first
                                // field. "a b c" stores c → [a], and a one-field line "a" stores a
                                // → [a]. Later lines with the same last field replace earlier
                                // ones.
                                if (!value.isEmpty()) result.put(
                                    fields[fields.size - 1],
                                    value
                                )
                            }
                        }
                    }
            } catch (e: IOException) {
                // Wraps the failure so that callers need not declare IOException. The cause is
                // kept for the stack trace.
                throw RuntimeException("Dict 数据加载失败!", e)
            }

            return result
        }

        /**
         * Creates a new empty file with a unique name in the cache directory.
         *
         * @return the new file, or null if none could be created
         */
        @JvmStatic
        fun createCacheFile(context: Context): File? {
            // Without a cache directory, no file is attempted and null is returned.
            val cacheDir: File? = context.getCacheDir()
            if (cacheDir == null) {
                return null
            }
            // The prefix carries the process and thread ids, so threads running at the same time
            // try different names. With pid 100 and tid 7, the names tried are ".font100-7-0",
            // ".font100-7-1", and so on.
            val prefix: String = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            // Tries at most 100 suffixes, 0 to 99. If a name already exists, createNewFile returns
            // false and the next suffix is tried.
            for (i in 0..<100) {
                // Check if we can create a new temp file
                val file = File(cacheDir, prefix + i)
                // An IOException for one name is swallowed, and the loop moves on to the next
                // suffix.
                try {
                    // createNewFile is true only if this call created the file, so the returned
                    // file is new and empty.
                    if (file.createNewFile()) return file
                } catch (e: IOException) {
                }
            }
            // Reached only after all 100 names were taken or failed.
            return null
        }

        /**
         * Copies the contents of a raw resource to a file.
         *
         * @param file the output file into which data is written
         * @param resources the resources holding the raw resource
         * @param id the raw resource id
         * @return true if the copy was successful, false otherwise
         */
        @JvmStatic
        fun copyToFile(file: File, resources: Resources, id: Int): Boolean {
            // Declared outside the try so that the finally block can close it.
            var `is`: InputStream? = null
            try {
                // A missing id throws from openRawResource. The finally block then closes nothing,
                // because is is still null.
                `is` = resources.openRawResource(id)
                // The result comes from the stream overload, which reports I/O failures as false.
                return copyToFile(file, `is`)
            } finally {
                // The raw-resource stream is opened and closed here; the stream overload leaves
                // its input open.
                closeQuietly(`is`)
            }
        }

        /**
         * Copies the contents of a stream to another open file.
         *
         * @param file the output file into which data is written
         * @param is the open stream to be copied.
         * @return true if the copy was successful, false otherwise
         */
        @JvmStatic
        fun copyToFile(file: File, `is`: InputStream): Boolean {
            var os: FileOutputStream? = null
            // Disk writes are allowed on this thread for the length of the copy. The previous
            // policy is saved and restored in finally, so callers on the main thread keep their
            // StrictMode settings afterwards.
            val policy: StrictMode.ThreadPolicy = StrictMode.allowThreadDiskWrites()
            try {
                // append is false, so any existing content in file is truncated first.
                os = FileOutputStream(file, false)
                // The copy works in 1024-byte chunks.
                val buffer = ByteArray(1024)
                var readLen: Int
                // read returns -1 at end of stream, and each write uses readLen so a short last
                // chunk is written correctly. A 2500-byte stream is written as 1024, 1024 and then
                // 452 bytes.
                while ((`is`.read(buffer).also { readLen = it }) != -1) {
                    os.write(buffer, 0, readLen)
                }
                // true means the whole input was read and written without an IOException.
                return true
            } catch (e: IOException) {
                // The failure is logged under this fixed tag and reported as false; the exception
                // is not rethrown.
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                // Closes only the output. The caller owns the input stream.
                closeQuietly(os)
                // Restoring the policy comes after close, so closing the file is still covered by
                // the relaxed policy.
                StrictMode.setThreadPolicy(policy)
            }
        }

        /**
         * Accepts null, and swallows any IOException from close, so it can be used in finally
         * blocks without masking the main exception.
         */
        @JvmStatic
        fun closeQuietly(c: Closeable?) {
            try {
                c?.close()
            } catch (ignored: IOException) {
            }
        }

        /**
         * All the nullable readers below follow one pattern. They read the size, note the
         * position, return null for a size of 0, read the value, and then set the position to
         * start + size. That way, the next field is read from the right place even if the value
         * used fewer bytes than recorded.
         */
        @JvmStatic
        fun readBundle(parcel: Parcel, header: Int): Bundle? {
            val size = readSize(parcel, header)
            // The position is taken after readSize, which may already have consumed an extra int
            // holding the size.
            val dataPosition = parcel.dataPosition()
            // A size of 0 stands for an absent value, and nothing further is read from the parcel.
            if (size == 0) {
                return null
            }
            val bundle = parcel.readBundle()
            // Jumps to the recorded field end instead of trusting how far readBundle moved.
            parcel.setDataPosition(dataPosition + size)
            return bundle
        }

        @JvmStatic
        fun readByteArray(parcel: Parcel, header: Int): ByteArray? {
            // Same size-and-skip pattern, with the bytes taken by Parcel.createByteArray.
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // createByteArray reads its own length prefix. The recorded size still decides where
            // the next field starts.
            val bytes = parcel.createByteArray()
            parcel.setDataPosition(dataPosition + size)
            return bytes
        }

        @JvmStatic
        fun readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Parcelable? {
            // Same pattern, and the value is built by the creator the caller passes in.
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            // createFromParcel reads the value's own fields. Its position afterwards is
            // overwritten on the next line.
            val parcelable = creator.createFromParcel(parcel) as Parcelable
            parcel.setDataPosition(dataPosition + size)
            return parcelable
        }

        @JvmStatic
        fun readString(parcel: Parcel, header: Int): String? {
            // Same pattern, with the value read by Parcel.readString.
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val value = parcel.readString()
            parcel.setDataPosition(dataPosition + size)
            return value
        }

        @JvmStatic
        fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
            // Same pattern, with the array built by createTypedArray using creator.
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val items = parcel.createTypedArray(creator)
            parcel.setDataPosition(dataPosition + size)
            return items
        }

        @JvmStatic
        fun <T> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
            // Same pattern, but the values come back as an ArrayList.
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val items = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(dataPosition + size)
            return items
        }

        /**
         * end is the value returned by readObjectHeader. Any mismatch, whether the readers went
         * past end or stopped short of it, throws the parse error.
         */
        @JvmStatic
        fun ensureAtEnd(parcel: Parcel, end: Int) {
            if (parcel.dataPosition() != end) {
                throw parseError("Overread allowed size end=" + end, parcel)
            }
        }

        /**
         * Plain integer equality with no tolerance.
         */
        @JvmStatic
        fun sameValue(first: Int, second: Int): Boolean {
            return first == second
        }

        /** Splits each line of [text] into trimmed, non-empty sentences. */
        @JvmStatic
        fun splitParagraphsIntoSentences(text: String): ArrayList<String> {
            // Each line is split on its own, so a sentence never spans a '\n'. The order is kept
            // and the results are flattened into one list.
            val lines = text.split('\n')
            val list = ArrayList<String>()
            for (line in lines) {
                // For example, "a。b\nc" gives "a。" and "b" from the first line and "c" from the
                // second, so the list is [a。, b, c].
                list.addAll(splitIntoSentences(line as String))
            }
            return list
        }

        /**
         * Maps the standard Java protocol names to OkHttp's enum. The match is exact and
         * case-sensitive, so "tlsv1.2" or "TLSv1.4" throws IllegalArgumentException.
         */
        @JvmStatic
        fun parseTlsVersion(javaName: String): TlsVersion =
            when (javaName) {
                "TLSv1.3" -> TlsVersion.TLS_1_3
                "TLSv1.2" -> TlsVersion.TLS_1_2
                "TLSv1.1" -> TlsVersion.TLS_1_1
                "TLSv1" -> TlsVersion.TLS_1_0
                "SSLv3" -> TlsVersion.SSL_3_0
                else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
            }

        /**
         * The returned serializer encodes and decodes null as well as values of T.
         */
        @JvmStatic
        fun <T : Any> ensureNullableSerializer(serializer: KSerializer<T>): KSerializer<T?> =
            serializer.nullable

        /**
         * Turns a single-bit flag into its bit position, from 1 → 0 up to 256 → 8. For example, 16
         * gives 4. A combined flag such as 3, or 0, throws.
         */
        @JvmStatic
        fun insetsTypeIndex(type: Int): Int =
            when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type)
            }

        /**
         * True only when the owner is complete and its sessionId equals currentSessionId. If
         * currentSessionId is 0 and owner.sessionId is 5, the result is false.
         */
        @JvmStatic
        fun isOwnerCurrent(owner: DraftOwner): Boolean {
            if (owner.isComplete) {
                val current = currentSessionId
                if (owner.sessionId == current) {
                    return true
                }
            }
            return false
        }

        /**
         * Collections.singletonList has a fixed size of one, so add and remove throw
         * UnsupportedOperationException even though the declared type is MutableList.
         */
        @JvmStatic
        fun singletonListOf(element: Any?): MutableList<Any?> = Collections.singletonList(element)

        /**
         * Reads the draft saved by saveDraft under the same preferences file and key.
         */
        @JvmStatic
        fun loadDraft(context: Context, owner: DraftOwner): AskDraft {
            // A stale or incomplete owner gets an empty draft without the preferences being
            // touched.
            if (!isOwnerCurrent(owner)) return AskDraft()
            // The key comes from owner.buildKey, the same key that saveDraft writes and removes.
            val raw = context.getSharedPreferences("wm_ask_draft", Context.MODE_PRIVATE)
                .getString(owner.buildKey(), null)
            // runCatching makes any failure, such as malformed JSON or a schema mismatch, fall
            // back to an empty draft instead of throwing.
            return runCatching {
                // A missing entry yields an empty draft. Otherwise the decoded draft is passed
                // through withMatter with the owner's account and threadId.
                if (!owner.isComplete || raw == null) return@runCatching AskDraft()
                (Api.json.decodeFromString(AskDraft.serializer(), raw) as AskDraft)
                    .withMatter(owner.account, owner.threadId)
            }.getOrDefault(AskDraft())
        }

        /**
         * Returns null unless both the card key and the reading id are non-blank, and the
         * converted text passes the safeSubstring check.
         */
        @JvmStatic
        fun buildShareableExcerpt(excerpt: DailyExcerpt, language: Language): ShareableExcerpt? {
            val work = excerpt.source
            val excerptId = excerpt.source.cardKey
            val idBlank = excerptId.isBlank()
            var hash: String? = null
            if (!idBlank && !work.readingId.isBlank()) {
                // The trimmed original text is what gets hashed later. The converted form is what
                // gets shared.
                val content = excerpt.text.trim()
                // The text is converted for the requested language before its length is taken.
                val converted = ChineseConverter.convert(content, language)
                // Asking safeSubstring for the full range works as a check on the converted text.
                // A null result drops the excerpt.
                if (converted.safeSubstring(0, converted.length) == null) {
                    return null
                }
                // A null quoteRef leaves the start, the end and the hash to their defaults below.
                val position = excerpt.quoteRef
                val rawHash = position?.hash
                if (rawHash != null) {
                    // Surrounding spaces and uppercase letters in the supplied hash are forgiven
                    // before it is checked.
                    val normalized = rawHash.trim().lowercase(Locale.ROOT)
                    // Only a 64-character lowercase hex digest is taken as is
                    if (normalized.length == 64) {
                        // Scans every character. Only a scan that passes all 64 characters stores
                        // normalized as the hash.
                        var i = 0
                        while (true) {
                            if (i >= normalized.length) {
                                hash = normalized
                                break
                            }
                            val ch = normalized[i]
                            // A character passes if it is a digit or lies in the range 'a' to 'f';
                            // the first failing character stops the scan.
                            if (!Character.isDigit(ch) && ('a' > ch || ch >= 'g')) {
                                break
                            }
                            i++
                        }
                    }
                }
                // Used when there is no quoteRef hash or the supplied hash failed the check. The
                // digest is computed over content, the trimmed text before conversion.
                if (hash == null) {
                    hash = sha256Hex(content)
                }
                // The title falls back in order: the trimmed bookTitle, then the label, then the
                // fixed default text.
                var title = work.bookTitle.trim()
                if (title.length == 0) {
                    title = work.label
                    if (title.length == 0) {
                        title = "个人命书"
                    }
                }
                val order = work.unitIndex
                // With no quoteRef, both start and end are 0. With start 12 and length 30, end
                // becomes 42.
                val start = if (position != null) position.start else 0
                val end = if (position != null) position.start + position.length else 0
                // A negative order, start or end is clamped to 0. The length passed is that of the
                // converted text.
                return ShareableExcerpt(
                    excerptId, work.readingId, title, if (order < 0) 0 else order,
                    if (start < 0) 0 else start, hash, language.code,
                    if (end < 0) 0 else end, converted.length, converted
                )
            }
            // Reached when the card key or the reading id is blank.
            return null
        }

        @JvmStatic
        fun <K, V> mergeMaps(map: HashMap<K, V>, vararg maps: Map<K, V>): Map<K, V> {
            // With no extra maps, the caller's own map instance is returned, not a copy.
            if (maps.size <= 0) {
                return map
            }
            // map comes first, so entries from maps that come later override it.
            val list = ArrayList<Map<K, V>>()
            list.add(map)
            list.addAll(Arrays.asList(*maps))
            val merged: Map<K, V>
            if (list.isEmpty()) {
                merged = Collections.emptyMap()
            } else if (list.size == 1) {
                merged = list[0]
            } else {
                // A new HashMap is filled in list order, so for a repeated key the last map wins.
                // Merging {a=1} with {a=2, b=3} gives {a=2, b=3}, and the inputs are left
                // unchanged.
                val combined = HashMap<K, V>()
                merged = combined
                for (entry in list) {
                    combined.putAll(entry)
                }
            }
            return merged
        }

        @JvmStatic
        fun mapFontFile(cxt: Context, fd: Uri): MappedByteBuffer? {
            val resolver = cxt.contentResolver
            try {
                // openFileDescriptor may return null, and that is reported as a null buffer.
                val pfd = resolver.openFileDescriptor(fd, "r", null) ?: return null
                // The descriptor and the stream are both closed after mapping. Under Java's
                // FileChannel rules, a mapping stays valid after its channel is closed.
                pfd.use {
                    FileInputStream(pfd.fileDescriptor).use { fis ->
                        val fc = fis.channel
                        val fileSize = fc.size()
                        // Maps the whole file, from 0 to its current size, read-only, so writing
                        // to the buffer throws.
                        return fc.map(FileChannel.MapMode.READ_ONLY, 0, fileSize)
                    }
                }
            } catch (ignored: IOException) {
                // An IOException, including a missing file, gives null. Other exceptions
                // propagate.
                return null
            }
        }

        @JvmStatic
        @Composable
        fun withColorScheme(fluidContainerShape: Modifier): Modifier {
            // Adds padding equal to the navigation-bar insets after whatever the caller's modifier
            // already holds.
            val result = fluidContainerShape.windowInsetsPadding(WindowInsets.navigationBars)
            return result
        }

        @JvmStatic
        @Composable
        fun showPrivacyConsentDialog(
            onAgree: () -> Unit,
            onDecline: () -> Unit,
            onOpenPrivacy: () -> Unit
        ) {
            // Back declines, the same as the decline button.
            BackHandler(onBack = onDecline)
            // The palette is read once and shared by every element of the page.
            val palette = ThemeConstants.colorsFor()
            val base = Modifier
            // Fills the screen with the surface colour, so nothing behind the page shows through.
            val rootModifier = Modifier.fillMaxSize().background(palette.surface, RectangleShape)
            val columnArrangement = Arrangement.Top
            val startAlignment = Alignment.Start
            // The outer column stacks the scrolling text, the divider and the action buttons.
            Column(rootModifier, columnArrangement, startAlignment) {
                // weight(1) gives the text all the height left over, so the divider and the
                // buttons stay pinned at the bottom while only the text scrolls. The status-bar
                // inset is added through withPaddingModifier.
                val contentModifier = withPaddingModifier(base.weight(1.0f).verticalScroll(rememberScrollState()))
                    .padding(horizontal = 28.dp)
                    .padding(top = 34.dp, bottom = 18.dp)
                Column(contentModifier, columnArrangement, startAlignment) {
                    val titleSize = 26.sp
                    val titleSpacing = 0.8.sp
                    val titleLineHeight = 36.sp
                    val normal = FontWeight.Normal
                    val titleColor = palette.brand
                    val serif = StyleDefaults.defaultStyle
                    // The title uses the serif family and the brand colour, with wider letter
                    // spacing.
                    Text(
                        "AI 服务数据说明",
                        style = TextStyle(titleColor, titleSize, normal, fontFamily = serif, letterSpacing = titleSpacing, lineHeight = titleLineHeight)
                    )
                    // 24dp separates the title from the first paragraph, and 16dp separates the
                    // paragraphs from each other.
                    val sectionGap = 24f
                    Spacer(base.height(sectionGap.dp))
                    val bodySize = 16.sp
                    val bodySpacing = 0.sp
                    val bodyLineHeight = 25.sp
                    val bodyColor = palette.textSecondary
                    // Both paragraphs share one body style in the secondary text colour.
                    Text(
                        "生成命书或续问等功能时，你提供的内容可能会发送至 Google Gemini/OpenAI/DeepSeek/Anthropic 或问命书自有模型处理。",
                        style = TextStyle(bodyColor, bodySize, normal, letterSpacing = bodySpacing, lineHeight = bodyLineHeight)
                    )
                    val paragraphGap = 16f
                    Spacer(base.height(paragraphGap.dp))
                    Text(
                        "数据仅用于完成分析与内容生成，通过加密连接传输，默认不用于模型训练。您可随时在「我的 - AI 功能数据」中撤回授权。",
                        style = TextStyle(bodyColor, bodySize, normal, letterSpacing = bodySpacing, lineHeight = bodyLineHeight)
                    )
                }
                // The divider marks where the scrolling content ends and the fixed actions begin.
                InkDivider()
                // The action area is padded for the navigation bar, so the buttons clear the
                // gesture area.
                val actionsModifier = withColorScheme(
                    base.padding(horizontal = 24.dp).padding(top = 16.dp, bottom = 12.dp)
                )
                // The three actions are centred and spaced 10dp apart.
                Column(actionsModifier, Arrangement.spacedBy(10.dp), Alignment.CenterHorizontally) {
                    val linkStyle = TextStyles.body.withColor(palette.accent)
                    // A minimum height of 38dp gives the short link a larger tap target, and
                    // wrapContentHeight centres the text in it.
                    val linkModifier = base.defaultMinSize(minHeight = 38.dp).clickable(onClick = onOpenPrivacy)
                    Text("查看隐私说明 ↗", linkModifier.wrapContentHeight(Alignment.CenterVertically), style = linkStyle)
                    val medium = FontWeight.Medium
                    // The surface colour is used as the text colour, because this label sits on a
                    // brand-coloured pill.
                    val agreeStyle = TextStyle(palette.surface, 16.sp, medium, letterSpacing = 0.sp, lineHeight = 22.sp)
                        .copy(textAlign = TextAlign.Center)
                    // The agree button spans the full width with a minimum height of 52dp, taller
                    // than the decline button's 48dp.
                    val agreeModifier = base.fillMaxWidth(1.0f).defaultMinSize(minHeight = 52.dp)
                    val pillShape = CircleShape
                    // Tapping the agree pill calls onAgree.
                    Text(
                        "同意并继续",
                        agreeModifier.background(palette.brand, pillShape).clickable(onClick = onAgree)
                            .wrapContentHeight(Alignment.CenterVertically),
                        style = agreeStyle
                    )
                    // The decline label uses the brand colour on a faint 6% tint of the brand, the
                    // reverse of the agree button.
                    val declineStyle = TextStyle(palette.brand, 16.sp, medium, letterSpacing = 0.sp, lineHeight = 22.sp)
                        .copy(textAlign = TextAlign.Center)
                    // The decline button calls onDecline, the same callback the back handler uses.
                    Text(
                        "暂不同意",
                        base.fillMaxWidth(1.0f).defaultMinSize(minHeight = 48.dp)
                            .background(palette.brand.copy(alpha = 0.06f), pillShape).clickable(onClick = onDecline)
                            .wrapContentHeight(Alignment.CenterVertically),
                        style = declineStyle
                    )
                }
            }
        }

        /**
         * Only the exact strings "GET" and "HEAD" are refused, so "get" in lowercase returns true.
         */
        @JvmStatic
        fun allowsRequestBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        /** Builds the "sha256/" pin of the certificate's public key in base64. */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun sha256Pin(certificate: X509Certificate): String {
            // The result is "sha256/" followed by the base64 of the SHA-256 of the public key's
            // encoded bytes.
            val builder = StringBuilder("sha256/")
            // For a public key, getEncoded gives the X.509 SubjectPublicKeyInfo bytes, so the pin
            // covers the key and its algorithm.
            val encoded = certificate.publicKey.encoded
            val length = encoded.size
            var index = 0
            val bytes = Arrays.copyOfRange(encoded, 0, length)
            val byteString = ByteString.of(*bytes)
            // Throws NoSuchAlgorithmException if SHA-256 is unavailable, as the signature
            // declares.
            val digestInstance = MessageDigest.getInstance("SHA-256")
            digestInstance.update(bytes, 0, byteString.size)
            // A SHA-256 digest is always 32 bytes long.
            val digest = digestInstance.digest()
            // The standard base64 alphabet with + and /, not the URL-safe one.
            val map = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray()
            // Every 3 input bytes, including a final partial group, become 4 characters. For 32
            // bytes that is (32 + 2) / 3 * 4 = 44.
            val out = ByteArray((digest.size + 2) / 3 * 4)
            // end is the length covered by full 3-byte groups. For 32 bytes it is 30, which gives
            // 10 groups and 40 characters.
            val end = digest.size - digest.size % 3
            var outIndex = 0
            // Each full group of 24 bits is cut into four 6-bit indexes into the alphabet.
            while (index < end) {
                val b1 = digest[index].toInt()
                val b2 = digest[index + 1].toInt()
                val b3 = digest[index + 2].toInt()
                index += 3
                // toInt sign-extends bytes, so and 0xff restores the unsigned value before
                // shifting. The byte -1 becomes 255, not -1.
                out[outIndex] = map[(b1 and 0xff) shr 2]
                out[outIndex + 1] = map[((b1 and 3) shl 4) or ((b2 and 0xff) shr 4)]
                out[outIndex + 2] = map[((b2 and 0xf) shl 2) or ((b3 and 0xff) shr 6)]
                out[outIndex + 3] = map[b3 and 0x3f]
                outIndex += 4
            }
            // For a SHA-256 digest the remainder is 32 - 30 = 2, so the two-byte branch runs and
            // the result ends with a single '='.
            when (digest.size - end) {
                1 -> {
                    val b1 = digest[index].toInt()
                    out[outIndex] = map[(b1 and 0xff) shr 2]
                    out[outIndex + 1] = map[(b1 and 3) shl 4]
                    // 61 is the ASCII code of '=', the base64 padding character. One leftover byte
                    // needs two padding characters.
                    out[outIndex + 2] = 61
                    out[outIndex + 3] = 61
                }
                2 -> {
                    val b1 = digest[index].toInt()
                    val b2 = digest[index + 1].toInt()
                    out[outIndex] = map[(b1 and 0xff) shr 2]
                    out[outIndex + 1] = map[((b1 and 3) shl 4) or ((b2 and 0xff) shr 4)]
                    out[outIndex + 2] = map[(b2 and 0xf) shl 2]
                    // Two leftover bytes fill three characters, and the fourth is one '='.
                    out[outIndex + 3] = 61
                }
            }
            val charset = Charsets.UTF_8
            // The output holds only ASCII, so decoding it as UTF-8 returns the characters
            // unchanged. The pin is 7 + 44 = 51 characters.
            return builder.append(String(out, charset)).toString()
        }

        @JvmStatic
        @Composable
        fun showAiDataDialog(
            show: Boolean,
            onRevoke: () -> Unit,
            onRequest: () -> Unit,
            onOpenPrivacy: () -> Unit,
            onBack: () -> Unit
        ) {
            // The palette is read once for the page background and the text colours.
            val palette = ThemeConstants.colorsFor()
            // The page: the top bar with back, then the consent state and its one action. show
            // tells whether the AI-data consent is currently given.
            Column(Modifier.fillMaxSize().background(palette.background, RectangleShape)) {
                // The shared top bar, whose back chevron calls onBack.
                showTopBar("AI 功能数据", onBack)
                // Only the content under the top bar scrolls, with 24dp side padding and 18dp
                // vertical padding.
                Column(
                    Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 18.dp),
                    Arrangement.spacedBy(16.dp)
                ) {
                    // The same two explanatory paragraphs as in the consent dialog, here in the
                    // body text style.
                    Text(
                        "生成命书或续问等功能时，你提供的内容可能会发送至 Google Gemini/OpenAI/DeepSeek/Anthropic 或问命书自有模型处理。",
                        style = TextStyles.body.withColor(palette.textSecondary)
                    )
                    Text(
                        "数据仅用于完成分析与内容生成，通过加密连接传输，默认不用于模型训练。您可随时在「我的 - AI 功能数据」中撤回授权。",
                        style = TextStyles.body.withColor(palette.textSecondary)
                    )
                    // The privacy link has no minimum height here, unlike the consent dialog.
                    Text(
                        "查看隐私说明 ↗", Modifier.clickable(onClick = onOpenPrivacy),
                        style = TextStyles.body.withColor(palette.accent)
                    )
                    // Given consent can be withdrawn; otherwise it can be given here.
                    Text(
                        if (show) "撤回授权" else "同意并继续",
                        Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp)
                            .background(palette.brand.copy(alpha = 0.06f), CircleShape)
                            .clickable(onClick = if (show) onRevoke else onRequest)
                            .wrapContentHeight(Alignment.CenterVertically),
                        style = TextStyles.bodyLargeEmphasis.withColor(palette.brand).copy(textAlign = TextAlign.Center)
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun showTopBar(
            title: String,
            onBack: () -> Unit,
            modifier: Modifier = Modifier,
            subtitle: String? = null,
            actions: @Composable RowScope.() -> Unit = TopBarDefaults.noActions
        ) {
            // The copies keep the parameters fixed for this composition and are not changed later.
            var currentModifier = modifier
            var currentSubtitle = subtitle
            var currentActions = actions
            val base = Modifier
            val palette = ThemeConstants.colorsFor()
            // The bar fills the width, and the status-bar inset is added through
            // withPaddingModifier before the inner padding.
            val barModifier = withPaddingModifier(
                currentModifier.fillMaxWidth(1.0f)
            )
            val iconSize = 18f
            val verticalPadding = 6f
            // The padding is 4dp at the start, 6dp top and bottom, and 18dp at the end, with
            // iconSize reused as the end value.
            val paddedModifier = barModifier.padding(
                4f.dp, verticalPadding.dp, iconSize.dp, verticalPadding.dp
            )
            val barHeight = 44f
            // The bar is at least 44dp tall, and more if a subtitle needs the room.
            val heightModifier = paddedModifier.heightIn(min = barHeight.dp)
            val centerAlignment = Alignment.CenterVertically
            Row(heightModifier, Arrangement.spacedBy(verticalPadding.dp), centerAlignment) {
                // The back target is a 44dp square with an accessibility click label, so it meets
                // the bar height.
                val backModifier = base.size(barHeight.dp).clickable(
                    onClickLabel = "返回", onClick = onBack
                )
                Box(backModifier, Alignment.Center) {
                    // The chevron is 18dp in ink, centred in the 44dp box.
                    GlyphIcon(AppIcon.CHEVRON_LEFT, iconSize.dp, palette.ink, FontWeight.Medium)
                }
                // The title column takes all the width left, which pushes the spacer and the
                // actions to the end.
                val titleColumnModifier = Modifier.weight(1.0f, true)
                Column(titleColumnModifier, Arrangement.spacedBy(2f.dp), Alignment.Start) {
                    // Without a subtitle the larger title style is used. With one, a smaller
                    // emphasis style leaves room for two lines.
                    val titleStyle = (if (currentSubtitle == null) TextStyles.title else TextStyles.bodyLargeEmphasis)
                        .withColor(palette.ink)
                    // Long titles are cut to one line with an ellipsis.
                    Text(title, overflow = TextOverflow.Ellipsis, maxLines = 1, style = titleStyle)
                    if (currentSubtitle != null) {
                        Text(
                            currentSubtitle, overflow = TextOverflow.Ellipsis, maxLines = 1,
                            style = TextStyles.caption.withColor(palette.accent)
                        )
                    }
                }
                Spacer(base.width(8f.dp))
                // Defaults to TopBarDefaults.noActions, so the bar works without any trailing
                // actions.
                currentActions()
            }
        }

        @JvmStatic
        fun readBoolean(parcel: Parcel, header: Int): Boolean {
            // The field must be exactly 4 bytes, or ensureSize throws. Any nonzero int reads as
            // true.
            ensureSize(parcel, header, 4)
            return parcel.readInt() != 0
        }

        @JvmStatic
        @Composable
        fun drawCanvas(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
            // The drawing fills whatever size the modifier gives. A Spacer has no size of its own,
            // so without a size modifier nothing appears.
            Spacer(modifier.drawBehind(onDraw))
        }

        @JvmStatic
        fun readInt(parcel: Parcel, header: Int): Int {
            // Requires a size of exactly 4 bytes before the int is read.
            ensureSize(parcel, header, 4)
            return parcel.readInt()
        }

        @JvmStatic
        @Composable
        @OptIn(ExperimentalLayoutApi::class)
        fun showCastPresets(
            categories: List<PresetCategory>,
            selectedIndex: Int,
            onSelect: (Int) -> Unit,
            onPick: (String) -> Unit
        ) {
            val palette = ThemeConstants.colorsFor()
            // An out-of-range selectedIndex, or an empty list, renders nothing at all, not even
            // the tabs.
            val category = categories.getOrNull(selectedIndex)
            if (category == null) {
                return
            }
            val base = Modifier
            // The test tag lets UI tests find the block.
            val rootModifier = base.fillMaxWidth(1.0f).testTag("cast-presets")
            val gap = Dimens.gapMedium
            val startAlignment = Alignment.Start
            Column(rootModifier, Arrangement.spacedBy(gap), startAlignment) {
                val hintStyle = TextStyles.caption.withColor(palette.inkSoft)
                Text("不知道怎么问？点一个，再改成你自己的事。", style = hintStyle)
                // FlowRow wraps the tabs onto more lines when they do not fit across the width.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(gap)) {
                    // One tab per category; the selected one is drawn in ink.
                    categories.forEachIndexed { tabIndex, tab ->
                        Text(
                            tab.label,
                            base.clickable(role = Role.Tab) { onSelect(tabIndex) }.padding(vertical = Dimens.small),
                            style = TextStyles.label.withColor(if (tabIndex == selectedIndex) palette.ink else palette.inkSoft)
                        )
                    }
                }
                Column(base, Arrangement.Top, startAlignment) {
                    // index drives both the dividers and the test tags of the rows.
                    var index = 0
                    for (item in category.questions) {
                        val next = index + 1
                        val preset = item as String
                        // Dividers go between rows only, never above the first one.
                        if (index > 0) {
                            HorizontalDivider()
                        }
                        val rowBase = base.fillMaxWidth(1.0f).heightIn(min = 44.dp)
                        val role = Role.Button
                        // A tap passes the preset's own text to onPick, and the rows have a
                        // minimum height of 44dp.
                        val clickable = rowBase.clickable(role = role) { onPick(preset) }
                        val smallGap = Dimens.small
                        // Rows are tagged "cast-preset-0", "cast-preset-1", and so on, in list
                        // order.
                        val rowModifier = clickable.padding(vertical = smallGap).testTag("cast-preset-" + index)
                        Row(rowModifier, Arrangement.spacedBy(smallGap), Alignment.CenterVertically) {
                            val presetStyle = TextStyles.body.withColor(palette.ink)
                            // The question takes the width that is left, and the short action
                            // label stays at the row's end.
                            Text(preset, base.weight(1.0f, true), style = presetStyle)
                            Text("填入", style = TextStyles.small.withColor(palette.accent))
                        }
                        index = next
                    }
                }
            }
        }

        @JvmStatic
        fun readLong(parcel: Parcel, header: Int): Long {
            ensureSize(parcel, header, 8)
            return parcel.readLong()
        }

        /** Packs two floats into one long, the first in the high 32 bits. */
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // Raw bits keep the exact float pattern, NaN payloads included, so the value can be
            // unpacked exactly.
            val high = java.lang.Float.floatToRawIntBits(first).toLong()
            // The mask stops the second float's sign extension from filling the high half with
            // ones. 1.0f and -1.0f pack to 0x3F800000BF800000.
            return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
        }

        /** Reads a field size, either from the header's high half or from the following int. */
        @JvmStatic
        fun readSize(parcel: Parcel, header: Int): Int {
            // If the high 16 bits of header are all ones, the size is in the next int. Otherwise
            // the size is those high bits. Header 0x00080002 gives 8 without a read, and header
            // 0xFFFF0002 reads the size from the parcel.
            if ((header and 0xffff.inv()) != -65536) {
                return (header shr 16) and 0xffff
            }
            return parcel.readInt()
        }

        /** Packs two floats into one long, the first in the high 32 bits. */
        @JvmStatic
        fun packFloatPair(first: Float, second: Float): Long {
            // Same computation as packFloats, giving the same result for the same inputs.
            val high = java.lang.Float.floatToRawIntBits(first).toLong()
            return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        @Composable
        fun rememberMeasurer(): TextMeasurer {
            // A measurer for the current font resolver, density and layout direction, caching 8
            // layouts.
            return rememberTextMeasurer(8)
        }

        @JvmStatic
        @Composable
        fun showLabeledRow(label: String, value: String) {
            // A two-line stack of a small label above a larger serif value, spaced 6dp apart.
            val arrangement = Arrangement.spacedBy(6.dp)
            val base = Modifier
            Column(base, arrangement, Alignment.Start) {
                val labelSize = 12.sp
                val labelSpacing = 0.sp
                val labelLineHeight = 16.2.sp
                val normal = FontWeight.Normal
                // The label colour is one of two fixed ARGB values, picked by dark mode.
                val labelColor = Color(if (DarkThemeUtils.isDark()) 4288190867L else 4284901475L)
                Text(
                    label,
                    style = TextStyle(labelColor, labelSize, normal, letterSpacing = labelSpacing, lineHeight = labelLineHeight)
                )
                val valueSize = 17.sp
                val valueSpacing = 0.sp
                val valueLineHeight = 24.sp
                // The value text uses the palette's ink colour.
                val valueColor = ThemeConstants.colorsFor().ink
                val serif = StyleDefaults.defaultStyle
                Text(
                    value,
                    style = TextStyle(valueColor, valueSize, normal, fontFamily = serif, letterSpacing = valueSpacing, lineHeight = valueLineHeight)
                )
            }
        }

        @JvmStatic
        fun saveDraft(context: Context, owner: DraftOwner, draft: AskDraft) {
            // Nothing is written or removed for a stale or incomplete owner.
            if (!isOwnerCurrent(owner)) return
            // The draft is passed through withMatter with the owner's account and threadId before
            // it is stored.
            val safe = draft.withMatter(owner.account, owner.threadId)
            // Same file and key as loadDraft. The edit is committed with apply, so the write
            // finishes in the background.
            context.getSharedPreferences("wm_ask_draft", Context.MODE_PRIVATE)
                .edit()
                .apply {
                    // An empty draft deletes the key instead of storing it, so loadDraft then
                    // returns a new AskDraft.
                    if (safe.isEmptyDraft()) {
                        remove(owner.buildKey())
                    } else {
                        // Encoded with the same Api.json and serializer that loadDraft decodes
                        // with.
                        putString(owner.buildKey(), Api.json.encodeToString(AskDraft.serializer(), safe))
                    }
                }
                .apply()
        }

        @JvmStatic
        fun <T> createListSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> =
            ListSerializer(elementSerializer)

        /** Splits [text] into trimmed, non-empty sentences ending at 。！？!? or at the end. */
        @JvmStatic
        fun splitIntoSentences(text: String): ArrayList<String> {
            val list = ArrayList<String>()
            val builder = StringBuilder()
            val length = text.length
            // Each character is scanned once. A sentence ends right after any terminator
            // character.
            for (i in 0..<length) {
                val ch = text[i]
                // Newlines are dropped without splitting, so text joined across a '\n' runs
                // together.
                if (ch != '\n') {
                    builder.append(ch)
                    // The terminator stays at the end of its sentence, and "?!" ends two
                    // sentences, the second being "!".
                    if ("。！？!?".contains(ch)) {
                        list.add(builder.toString())
                        builder.setLength(0)
                    }
                }
            }
            // A leftover without a terminator is kept unless it is only whitespace.
            if (!builder.isBlank()) {
                list.add(builder.toString())
            }
            // Whitespace is trimmed from each sentence, and then sentences that end up empty are
            // dropped. " 你好。 ok!  " gives [你好。, ok!].
            val trimmed = ArrayList<String>(list.size)
            for (sentence in list) {
                trimmed.add(sentence.trim())
            }
            val result = ArrayList<String>()
            for (sentence in trimmed) {
                if (sentence.length > 0) {
                    result.add(sentence)
                }
            }
            return result
        }

        @JvmStatic
        fun skipField(parcel: Parcel, header: Int) {
            // readSize has already consumed the extra int when the size is stored there, so
            // skipping by size lands after the field in both forms.
            val size: Int = readSize(parcel, header)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        @JvmStatic
        fun <V> createMapSerializer(valueSerializer: KSerializer<V>): KSerializer<Map<String, V>> =
            MapSerializer(String.serializer(), valueSerializer)

        @JvmStatic
        @Composable
        fun withPaddingModifier(contentPadding: Modifier): Modifier {
            // Adds padding equal to the status-bar insets after the caller's modifier.
            val result = contentPadding.windowInsetsPadding(WindowInsets.statusBars)
            return result
        }

        @JvmStatic
        @Composable
        fun showWuxingSection(cycle: Cycle) {
            run {
                // Finds the element with the highest count. The comparison is strict, so on a tie
                // the first one stays: counts 木 2, 火 3 and 土 3 pick 火.
                val iterator = cycle.elements.iterator()
                var strongest: WuxingCount?
                if (!iterator.hasNext()) {
                    strongest = null
                } else {
                    strongest = iterator.next()
                    if (iterator.hasNext()) {
                        var best = strongest.count
                        do {
                            val candidate = iterator.next()
                            val score = candidate.count
                            if (best.compareTo(score) < 0) {
                                strongest = candidate
                                best = score
                            }
                        } while (iterator.hasNext())
                    }
                }
                // With no elements the initial selection falls back to "土".
                val initial = strongest?.name ?: "土"
                // The state is created again only when initial changes. A tab the user picked
                // therefore survives recomposition until then.
                val selected: MutableState<String> = remember(initial) { mutableStateOf(initial) }
                // Finds the position of the selected element in the list, or -1 if no element has
                // that name.
                val indexIterator = cycle.elements.iterator()
                var selectedIndex = 0
                while (true) {
                    if (!indexIterator.hasNext()) {
                        selectedIndex = -1
                        break
                    }
                    if (indexIterator.next().name == (selected.value as String)) {
                        break
                    }
                    selectedIndex++
                }
                // If the selection is not in the list, the first node is highlighted.
                val highlightIndex = if (selectedIndex < 0) 0 else selectedIndex
                val base = Modifier
                val sectionModifier = base.fillMaxWidth(1.0f).padding(vertical = 34.dp)
                val centered = Alignment.CenterHorizontally
                // The section stacks the header, the ring chart, the tab row and the summary, 26dp
                // apart.
                Column(sectionModifier, Arrangement.spacedBy(26.dp), centered) {
                val headerGap = 8f
                Column(base, Arrangement.spacedBy(headerGap.dp), centered) {
                val eyebrowSize = 14.sp
                val eyebrowSpacing = 2.2.sp
                val eyebrowLineHeight = 18.4.sp
                val medium = FontWeight.Medium
                val palette = ThemeConstants.colorsFor()
                val eyebrowColor = palette.textMuted
                Text(
                    "五行不是五个分数",
                    style = TextStyle(eyebrowColor, eyebrowSize, medium, letterSpacing = eyebrowSpacing, lineHeight = eyebrowLineHeight)
                )
                val headingSize = 27.sp
                val headingSpacing = 0.sp
                val headingLineHeight = 36.sp
                val normal = FontWeight.Normal
                val headingColor = palette.ink
                val serif = StyleDefaults.defaultStyle
                Text(
                    "看它们怎样互相承接",
                    style = TextStyle(headingColor, headingSize, normal, fontFamily = serif, letterSpacing = headingSpacing, lineHeight = headingLineHeight)
                )
                }
                val palette = ThemeConstants.colorsFor()
                val normal = FontWeight.Normal
                val serif = StyleDefaults.defaultStyle
                val lineColor = palette.border
                val fillColor = palette.borderSoft
                val selectedElement = selected.value as String
                // The accent is the second colour that ElementTheme returns for the selected
                // element in the current mode.
                val accentColor = ElementTheme.elementColors(selectedElement, DarkThemeUtils.isDark())[1]
                // The outline of the highlighted node is one of two fixed ARGB values, picked by
                // dark mode.
                val ringColor = Color(if (DarkThemeUtils.isDark()) 4281743160L else 4283388753L)
                val mutedColor = palette.textMuted
                val gridColor = Color(if (DarkThemeUtils.isDark()) 4293321436L else 4294177003L)
                // The chart is drawn in a 236dp square, so its radius and node size are fixed
                // fractions of that.
                val chartModifier = base.size(236.dp)
                val elementCount = cycle.elements.size
                drawCanvas(chartModifier) {
                    // The elements sit on a ring, the first at the top, in the order given. Lines
                    // join each to the next (the generating cycle) and, fainter, to the one after
                    // (the controlling cycle); the selected element is filled with its colour.
                    val radius = size.minDimension * 0.38f
                    val node = size.minDimension * 0.07f
                    // The angles start at -90°, which is the top, and step by 360 / n. Screen y
                    // points down, so the steps go clockwise; with five elements, node 1 sits at
                    // -18°.
                    val points = List(elementCount) { i ->
                        val angle = Math.toRadians(-90.0 + 360.0 * i / elementCount)
                        Offset(center.x + radius * Math.cos(angle).toFloat(), center.y + radius * Math.sin(angle).toFloat())
                    }
                    // A faint full circle is drawn under the connecting lines.
                    drawCircle(gridColor, radius, center, style = Stroke(1.dp.toPx()))
                    for (i in points.indices) {
                        // (i + 2) % n wraps around the ring, so with five elements node 4 joins
                        // node 1. The +1 lines are drawn after these and therefore lie on top.
                        drawLine(mutedColor.copy(alpha = 0.5f), points[i], points[(i + 2) % elementCount], 1.dp.toPx())
                        drawLine(lineColor, points[i], points[(i + 1) % elementCount], 1.5f.dp.toPx())
                    }
                    for (i in points.indices) {
                        val picked = i == highlightIndex
                        // The highlighted node is 1.3 times larger and filled with the accent,
                        // while the others use the soft fill.
                        drawCircle(if (picked) accentColor else fillColor, if (picked) node * 1.3f else node, points[i])
                        drawCircle(if (picked) ringColor else lineColor, if (picked) node * 1.3f else node, points[i], style = Stroke(1.dp.toPx()))
                    }
                }
                val tabsModifier = base.fillMaxWidth(1.0f)
                // One tab per element, in list order, spaced 8dp apart.
                Row(tabsModifier, Arrangement.spacedBy(headerGap.dp), Alignment.Top) {
                for (count in cycle.elements) {
                    val isSelected = count.name == (selected.value as String)
                    // Each tab gets an equal share of the width, clipped to a pill shape.
                    val tabModifier = base.weight(1.0f, true).clip(CircleShape)
                    val tabBackground = if (isSelected) {
                        Color(if (DarkThemeUtils.isDark()) 4293914345L else 4294967295L)
                    } else {
                        Color.Transparent
                    }
                    val backgroundModifier = tabModifier.background(tabBackground, RectangleShape)
                    // A tap writes the name into the remembered state, which recomposes the chart,
                    // the tabs and the summary.
                    val tabContentModifier = backgroundModifier.clickable { selected.value = count.name }.padding(vertical = 10.dp)
                    Column(tabContentModifier, Arrangement.spacedBy(5.dp), centered) {
                    val tabColor: Color
                    if (isSelected) {
                        tabColor = Color(if (DarkThemeUtils.isDark()) 4280493090L else 4280428064L)
                    } else {
                        tabColor = if (DarkThemeUtils.isDark()) Color(4288190867L) else Color(4284901475L)
                    }
                    Text(
                        count.name,
                        style = TextStyle(tabColor, 18.sp, normal, fontFamily = serif, letterSpacing = 0.sp, lineHeight = 24.sp)
                    )
                    val score = count.count
                    // Whole scores show without decimals, and others show one decimal: 3.0 gives
                    // "3" and 2.5 gives "2.5". String.format follows the default locale's decimal
                    // separator.
                    val scoreText = if (score == Math.rint(score)) score.toInt().toString()
                    else String.format("%.1f", score)
                    Text(
                        scoreText,
                        style = TextStyle(tabColor, 12.sp, normal, letterSpacing = 0.sp, lineHeight = 15.4.sp)
                    )
                    }
                }
                }
                Column(base, Arrangement.spacedBy(headerGap.dp), centered) {
                val selectedName = selected.value as String
                // The first element whose name equals the selection supplies the count for the
                // summary.
                var match: WuxingCount? = null
                for (count in cycle.elements) {
                    if (count.name == selectedName) {
                        match = count
                        break
                    }
                }
                val summary: String
                if (match != null) {
                    // highest is the largest count among all elements, not just the selected one.
                    val scoreIterator = cycle.elements.iterator()
                    val highest: Double?
                    if (!scoreIterator.hasNext()) {
                        highest = null
                    } else {
                        var max = scoreIterator.next().count
                        while (scoreIterator.hasNext()) {
                            max = Math.max(max, scoreIterator.next().count)
                        }
                        highest = max
                    }
                    val top = highest ?: 0.0
                    // If the top count is zero or less, or there are no elements, the neutral
                    // summary is used.
                    if (!(top <= 0.0)) {
                        // The thresholds are relative to the top count. With a top of 4, a count
                        // of 4 is the strongest wording, a count of 1.4 or less is the reserved
                        // wording, and a count of 2 is the middle one. The equality test on
                        // doubles is exact.
                        summary = if (match.count == top) selectedName + "在这盘里更显形"
                        else if (match.count <= top * 0.35) selectedName + "在这盘里更含蓄"
                        else selectedName + "在这盘里有其位置"
                    } else {
                        summary = "随整盘一起看"
                    }
                } else {
                    summary = "随整盘一起看"
                }
                Text(
                    summary,
                    style = TextStyle(
                        palette.ink, 20.sp, normal, fontFamily = serif, letterSpacing = 0.sp,
                        lineHeight = 27.sp
                    )
                )
                val roleName = selected.value as String
                // The lists are checked in this order, so an element found in two lists takes the
                // first match's wording.
                val role = if (cycle.favorableElements.contains(roleName)) "更能托住整体承载"
                else if (cycle.conditionalElements.contains(roleName)) "需要结合出现的条件"
                else if (cycle.cautionElements.contains(roleName)) "过多时更需要留意"
                else "不单独判断好坏"
                val roleColor = if (DarkThemeUtils.isDark()) Color(4288190867L) else Color(4284901475L)
                Text(
                    role,
                    style = TextStyle(roleColor, 14.sp, normal, letterSpacing = 0.sp, lineHeight = 20.2.sp)
                )
                }
                }
            }
        }

        @JvmStatic
        fun clearSlot(array: Array<Any?>, index: Int) {
            // Indexes at or past the end are ignored, but a negative index still throws
            // ArrayIndexOutOfBoundsException.
            if (index < array.size) {
                array[index] = null
            }
        }

        /** Returns the range packed in [range] after the text in [deleted] has been removed. */
        @JvmStatic
        fun adjustRangeAfterDeletion(range: TextRange, deleted: TextRange): TextRange {
            // There are four cases, using start and end as read above. If the deletion covers the
            // whole range, the range collapses to an empty range at the deletion's start. If the
            // deletion lies inside the range, only end moves back by deleted.length. If it
            // overlaps one side, that side is cut. If there is no overlap, the range moves back
            // only when it lies after the deletion.
            var start = range.start
            var end = range.end
            // The ranges count as overlapping only if they share at least one character, since
            // both are half-open. Range 5..10 and deletion 10..12 only touch, so they take the
            // no-overlap path.
            if (deleted.start < range.end && range.start < deleted.end) {
                // Full cover: range 5..8 with deletion 3..10 becomes 3..3.
                if (deleted.start <= range.start && range.end <= deleted.end) {
                    start = deleted.start
                    end = start
                } else if (range.start <= deleted.start && deleted.end <= range.end) {
                    // Deletion inside the range: range 2..10 with deletion 4..6 becomes 2..8. An
                    // empty deletion such as 7..7 leaves the range unchanged.
                    end -= deleted.length
                } else {
                    val deletedStart = deleted.start
                    // Worked one-sided cases: range 5..10 with deletion 8..12 becomes 5..8. With
                    // deletion 3..7, where deleted.length is 4, it becomes 3..6: start goes to 3 and
                    // end drops from 10 to 6.
                    if (start >= deleted.end || deletedStart > start) {
                        end = deleted.start
                    } else {
                        start = deleted.start
                        end -= deleted.length
                    }
                }
            } else if (end > deleted.start) {
                // Only ranges that lie after the deletion shift back by its length: range 10..12
                // with deletion 2..5 becomes 7..9. A range ending at or before the deletion's
                // start keeps its place.
                start -= deleted.length
                end -= deleted.length
            }
            return TextRange(start, end)
        }

        @JvmStatic
        @Composable
        fun showDaYunTimeline(cycle: Cycle) {
            run {
                // A null period list is treated as empty, which shows no rows but still shows the
                // heading.
                val periods: List<DaYun> = cycle.periods ?: emptyList()
                val current = cycle.currentPeriod
                val visible: List<DaYun>
                if (current != null) {
                    // Looks for the first period whose ganZhi equals the current period's ganZhi,
                    // or -1 if there is none.
                    val iterator = periods.iterator()
                    var currentIndex = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            currentIndex = -1
                            break
                        }
                        if (iterator.next().ganZhi == current.ganZhi) {
                            break
                        }
                        currentIndex++
                    }
                    if (currentIndex < 0) {
                        // If the current period is not in the list, the first five periods are
                        // shown.
                        visible = periods.take(5)
                    } else {
                        // Show up to five periods, starting two before the current one
                        val from = Math.max(0, currentIndex - 2)
                        // With 9 periods and the current one at index 7, from is 5 and the window
                        // is 5..9, so only 4 rows show. Near the start, index 1 gives from 0 and
                        // rows 0..5.
                        visible = periods.subList(from, Math.min(periods.size, from + 5))
                    }
                } else {
                    // Without a current period, the first five are shown.
                    visible = periods.take(5)
                }
                val base = Modifier
                val fullWidth = base.fillMaxWidth(1.0f)
                val smallGap = 8f
                val paddedModifier = fullWidth.padding(horizontal = smallGap.dp, vertical = 34.dp)
                val startAlignment = Alignment.Start
                Column(paddedModifier, Arrangement.spacedBy(30.dp), startAlignment) {
                Column(base, Arrangement.spacedBy(smallGap.dp), startAlignment) {
                val eyebrowSize = 14.sp
                val eyebrowSpacing = 2.2.sp
                val eyebrowLineHeight = 18.4.sp
                val medium = FontWeight.Medium
                val eyebrowColor = if (DarkThemeUtils.isDark()) Color(4288190867L) else Color(4284901475L)
                Text(
                    "你正走到这里",
                    style = TextStyle(eyebrowColor, eyebrowSize, medium, letterSpacing = eyebrowSpacing, lineHeight = eyebrowLineHeight)
                )
                val currentName = cycle.currentPeriod?.ganZhi
                // A null or empty current name falls back to the fixed "current stage" label.
                val periodLabel = if (currentName != null && currentName.length > 0) currentName else "当前阶段"
                val yearName = cycle.currentYear?.ganZhi
                // The year part is added only when the current year has a non-empty name.
                val heading = if (yearName != null && yearName.length > 0) {
                    periodLabel + "运 · " + yearName + "年"
                } else {
                    periodLabel + "运"
                }
                val normal = FontWeight.Normal
                val serif = StyleDefaults.defaultStyle
                Text(
                    heading,
                    style = TextStyle(
                        ThemeConstants.colorsFor().ink, 29.sp, normal, fontFamily = serif, letterSpacing = 0.sp,
                        lineHeight = 38.sp
                    )
                )
                }
                val medium = FontWeight.Medium
                val normal = FontWeight.Normal
                val serif = StyleDefaults.defaultStyle
                Column(base, Arrangement.Top, startAlignment) {
                var index = 0
                // index is used only to decide whether a row draws a connector under its dot.
                for (item in visible) {
                    val next = index + 1
                    val period = item as DaYun
                    val name = period.ganZhi
                    val currentPeriod = cycle.currentPeriod
                    // Matching is by name, so any visible period with the current ganZhi is drawn
                    // as current.
                    val isCurrent = name == currentPeriod?.ganZhi
                    Row(base, Arrangement.spacedBy(18.dp), Alignment.Top) {
                    val dotSize = 10f
                    // A 10dp rail holds the dot and the connector line, keeping the text columns
                    // aligned.
                    val railModifier = base.width(dotSize.dp)
                    Column(railModifier, Arrangement.Top, Alignment.CenterHorizontally) {
                    // The current dot is 10dp in ink. The others are 6dp in a 14% tint.
                    val dotModifier = base.size(if (isCurrent) dotSize.dp else 6.dp)
                    val dotColor: Color
                    if (isCurrent) {
                        dotColor = ThemeConstants.colorsFor().ink
                    } else {
                        dotColor = (if (DarkThemeUtils.isDark()) Color(4293980138L) else Color(4280887848L)).copy(alpha = 0.14f)
                    }
                    Box(dotModifier.background(dotColor, CircleShape))
                    val lastIndex = visible.size - 1
                    val rectangle = RectangleShape
                    // A 58dp connector follows every row except the last, forming the timeline
                    // line.
                    if (index < lastIndex) {
                        Box(
                            base.width(1.dp).height(58.dp).background(
                                (if (DarkThemeUtils.isDark()) Color(4293980138L) else Color(4280887848L)).copy(alpha = 0.14f),
                                rectangle
                            )
                        )
                    }
                    }
                    val textColumnModifier = base.weight(1.0f, true)
                    Column(textColumnModifier, Arrangement.spacedBy(5.dp), startAlignment) {
                    // The current period's name is larger, 23sp against 18sp.
                    val nameSize = if (isCurrent) 23.sp else 18.sp
                    val nameSpacing = 0.sp
                    val nameLineHeight = if (isCurrent) 30.sp else 24.sp
                    val nameColor: Color
                    if (isCurrent) {
                        nameColor = ThemeConstants.colorsFor().ink
                    } else {
                        nameColor = ThemeConstants.colorsFor().inkSoft
                    }
                    Text(
                        period.ganZhi,
                        style = TextStyle(nameColor, nameSize, normal, fontFamily = serif, letterSpacing = nameSpacing, lineHeight = nameLineHeight)
                    )
                    // The present years are joined with " — ", so a missing end year shows only
                    // the start year.
                    val yearRange = listOfNotNull(period.startYear, period.endYear).joinToString(" — ")
                    val periodName = period.stemTenGod ?: ""
                    val parts = listOf(periodName, yearRange)
                    // Empty parts are dropped before joining, so no stray " · " appears. If both
                    // parts are empty, the detail text is empty.
                    val nonEmpty = ArrayList<Any?>()
                    for (part in parts) {
                        if ((part as String).length > 0) {
                            nonEmpty.add(part)
                        }
                    }
                    val detail = nonEmpty.joinToString(" · ")
                    val detailColor = if (DarkThemeUtils.isDark()) Color(4288190867L) else Color(4284901475L)
                    Text(
                        detail,
                        style = TextStyle(detailColor, 14.sp, normal, letterSpacing = 0.sp, lineHeight = 18.4.sp)
                    )
                    }
                    // Only the current row gets the pill badge at its trailing edge.
                    if (isCurrent) {
                        val badgeStyle = TextStyle(
                            Color(if (DarkThemeUtils.isDark()) 4280493090L else 4280428064L),
                            12.sp, medium, letterSpacing = 1.3.sp, lineHeight = 15.4.sp
                        )
                        val badgeModifier = base.clip(CircleShape).background(
                                Color(if (DarkThemeUtils.isDark()) 4293914345L else 4294967295L),
                                RectangleShape
                            ).padding(horizontal = dotSize.dp, vertical = 6.dp)
                        Text("当下", badgeModifier, style = badgeStyle)
                    }
                    }
                    index = next
                }
                }
                }
            }
        }

        /** Reads an object header and returns the end position of the object. */
        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            // The header int holds the field id in its low half and a size or marker in its high
            // half, both read through readSize.
            val header = parcel.readInt()
            val size = readSize(parcel, header)
            // The position is taken after any extended size int, so end is counted from the start
            // of the object's body.
            val dataPosition = parcel.dataPosition()
            // The low 16 bits must equal this fixed marker, or the data is rejected.
            if ((header and 0xffff) != 0x4f45) {
                throw parseError("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
            }
            val end = size + dataPosition
            // end < dataPosition catches sizes that wrap past Int.MAX_VALUE or are negative, and
            // end > dataSize catches sizes that run past the parcel's data.
            if (end < dataPosition || end > parcel.dataSize()) {
                throw parseError("Size read is invalid start=" + dataPosition + " end=" + end, parcel)
            }
            // The returned end is the value ensureAtEnd expects once all of the object's fields
            // are read.
            return end
        }

        @JvmStatic
        @Composable
        fun showPillarsSection(pillars: ProfilePillars, cycle: Cycle) {
            run {
                // The pillars are in year, month, day and hour order, and that order decides the
                // corner each one takes.
                val entries = arrayOf(
                    Pair("年柱", pillars.year),
                    Pair("月柱", pillars.month),
                    Pair("日柱", pillars.day),
                    Pair("时柱", pillars.hour)
                )
                val labeled = listOf(*entries)
                val base = Modifier
                val sectionModifier = base.fillMaxWidth(1.0f).padding(vertical = 34.dp)
                val centered = Alignment.CenterHorizontally
                Column(sectionModifier, Arrangement.spacedBy(30.dp), centered) {
                Column(base, Arrangement.spacedBy(8.dp), centered) {
                val eyebrowSize = 14.sp
                val eyebrowSpacing = 2.2.sp
                val eyebrowLineHeight = 18.4.sp
                val medium = FontWeight.Medium
                val eyebrowColor = ThemeConstants.colorsFor().textMuted
                Text(
                    "这一盘的骨架",
                    style = TextStyle(eyebrowColor, eyebrowSize, medium, letterSpacing = eyebrowSpacing, lineHeight = eyebrowLineHeight)
                )
                // The heading joins the day master's polarity, element and stem, with no separator
                // between polarity and element.
                val heading = cycle.dayMaster.polarity + cycle.dayMaster.element + " · " +
                    cycle.dayMaster.stem + "日主"
                val normal = FontWeight.Normal
                val serif = StyleDefaults.defaultStyle
                Text(
                    heading,
                    style = TextStyle(
                        ThemeConstants.colorsFor().ink, 29.sp, normal, fontFamily = serif, letterSpacing = 0.sp,
                        lineHeight = 38.sp
                    )
                )
                }
                val normal = FontWeight.Normal
                val serif = StyleDefaults.defaultStyle
                // The chart box is 286dp tall, and the labels are placed from its centre.
                val chartBoxModifier = base.fillMaxWidth(1.0f).height(286.dp)
                Box(chartBoxModifier, Alignment.Center) {
                val palette = ThemeConstants.colorsFor()
                val lineColor = palette.border
                val fillColor = palette.borderSoft
                // The backdrop matches the box's size, so the disc radius follows the box's
                // shorter side.
                val backdropModifier = base.matchParentSize()
                drawCanvas(backdropModifier) {
                    // A filled disc under the centre glyph, ringed by a thin line.
                    val radius = size.minDimension * 0.3f
                    // The disc radius is 30% of the shorter side, drawn under the glyph, with a
                    // 1dp outline over the fill.
                    drawCircle(fillColor, radius, center)
                    drawCircle(lineColor, radius, center, style = Stroke(1.dp.toPx()))
                }
                val centerElement = cycle.dayMaster.element
                // glyphSize is only used as the 72dp width of each pillar label, while the glyph
                // itself is drawn at 48dp.
                val glyphSize = 72f
                ElementGlyph(centerElement, 48.dp, palette.ink)
                var index = 0
                for (entry in labeled) {
                    val next = index + 1
                    val pair = entry
                    val pillarName = pair.first
                    val pillarValue = pair.second
                    // Place the four pillars in the corners around the center glyph
                    val offsetX = if (index % 2 == 0) -105f else 105f
                    // Index 0 goes top-left at (-105, -54), index 1 top-right, index 2 bottom-left
                    // and index 3 bottom-right, at offsets of 105dp and 54dp.
                    val offsetY = if (index < 2) -54f else 54f
                    val labelModifier = base.width(glyphSize.dp).offset(offsetX.dp, offsetY.dp)
                    Column(labelModifier, Arrangement.spacedBy(6.dp), centered) {
                    val labelColor = if (DarkThemeUtils.isDark()) Color(4288190867L) else Color(4284901475L)
                    Text(
                        pillarName,
                        style = TextStyle(labelColor, 12.sp, normal, letterSpacing = 0.sp, lineHeight = 15.8.sp)
                    )
                    // An empty pillar shows a dash in the muted colour, not blank space.
                    val shown = if (pillarValue.length == 0) "—" else pillarValue
                    val valueColor: Color
                    if (pillarValue.length == 0) {
                        valueColor = if (DarkThemeUtils.isDark()) Color(4288190867L) else Color(4284901475L)
                    } else {
                        valueColor = palette.ink
                    }
                    val valueStyle = TextStyle(
                        valueColor, 22.sp, normal, fontFamily = serif, letterSpacing = 0.sp, lineHeight = 30.sp
                    )
                    Text(shown, style = valueStyle)
                    }
                    index = next
                }
                }
                val footerModifier = base.fillMaxWidth(1.0f)
                // The weighted spacer pushes the strength to the start and the pattern to the end.
                Row(footerModifier, Arrangement.Start, Alignment.Top) {
                showLabeledRow("承载", cycle.dayMaster.strength)
                Spacer(base.weight(1.0f, true))
                val pattern = cycle.pattern
                // An empty pattern shows "留待合看".
                val candidate = if (pattern.length > 0) pattern else "留待合看"
                showLabeledRow("格局候选", candidate)
                }
                }
            }
        }

        @JvmStatic
        fun checkSize(parcel: Parcel, actual: Int, expected: Int) {
            // Compares the two given values only, without reading the parcel. A mismatch throws
            // with the actual size in both decimal and hex.
            if (actual != expected) {
                val hex = Integer.toHexString(actual)
                val message = "Expected size " + expected + " got " + actual + " (0x" + hex + ")"
                throw parseError(message, parcel)
            }
        }

        @JvmStatic
        @Composable
        fun showInkBackground(content: @Composable () -> Unit) {
            run {
                val palette = ThemeConstants.colorsFor()
                // The palette background fills the whole screen under the content.
                val filled = Modifier.fillMaxSize().background(palette.background, RectangleShape)
                val isDark = DarkThemeUtils.isDark()
                // A faint wash that darkens (or, in dark mode, lightens) towards the bottom, like
                // ink settling on paper.
                val textured = filled.drawBehind {
                    val wash = if (isDark) Color.White else Color.Black
                    // The gradient runs from fully transparent at the top to 4% wash at the
                    // bottom, over the full area.
                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, wash.copy(alpha = 0.04f))))
                }
                // The content is laid out from the top-left, above the wash.
                Box(textured, Alignment.TopStart) {
                    content()
                }
            }
        }

        @JvmStatic
        fun ensureSize(parcel: Parcel, header: Int, expected: Int) {
            // Reads the size the same way readSize does, consuming the extra int when the size is
            // stored there. A long field with a 4-byte size throws "Expected size 8 got 4 (0x4)".
            val size = readSize(parcel, header)
            if (size != expected) {
                val hex = Integer.toHexString(size)
                val message = "Expected size " + expected + " got " + size + " (0x" + hex + ")"
                throw parseError(message, parcel)
            }
        }

        /**
         * The error the parcel readers throw: the message followed by the parcel's position and
         * size, as SafeParcelReader's ParseException words it.
         */
        private fun parseError(message: String, parcel: Parcel): RuntimeException =
            RuntimeException(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize())

        @JvmStatic
        fun rectOf(offset: Offset, size: Size): Rect {
            val left = offset.x
            val top = offset.y
            val right = size.width + offset.x
            val bottom = size.height + offset.y
            return Rect(left, top, right, bottom)
        }

        @JvmStatic
        @Composable
        fun bindViewFlag(enabled: Boolean) {
            run {
                // The host view of this composition, whose keepScreenOn flag is set.
                val view = LocalView.current
                // View.isInEditMode is true inside layout preview tools. There the effect is never
                // installed.
                if (view.isInEditMode) {
                    return
                }
                val key: Boolean = enabled
                // The effect is keyed on enabled, so flipping it reruns the effect: the view keeps
                // the screen on while enabled, and lets go when the effect leaves.
                DisposableEffect(key, view) {
                    // Sets the flag to the current value, so passing false turns keepScreenOn off
                    // while the effect runs.
                    view.keepScreenOn = enabled
                    onDispose { view.keepScreenOn = false }
                }
            }
        }

        @JvmStatic
        fun toExtractedText(value: TextFieldValue): ExtractedText {
            // Reports the whole field, not a partial change, to the input method.
            val text = ExtractedText()
            val content = value.text
            text.text = content
            text.startOffset = 0
            // A partialStartOffset of -1 marks the full text, as Android's ExtractedText defines
            // it, so partialEndOffset carries no range here.
            text.partialEndOffset = content.length
            text.partialStartOffset = -1
            val selection = value.selection
            // The selection offsets are copied unchanged and are relative to startOffset 0.
            text.selectionStart = selection.start
            text.selectionEnd = selection.end
            // Flag value 1 is ExtractedText's single-line flag, set only when the text contains no
            // '\n'.
            text.flags = if (!value.text.contains('\n')) 1 else 0
            return text
        }

        @JvmStatic
        fun addSuppressedCompat(throwable: Throwable, exception: Throwable) {
            // A throwable never suppresses itself; Throwable.addSuppressed rejects that with
            // IllegalArgumentException.
            if (throwable !== exception) {
                val apiVersion: Int? = android.os.Build.VERSION.SDK_INT
                // Below API 19 the method is looked up by reflection, and if it is missing nothing
                // is recorded.
                if (apiVersion != null && apiVersion < 19) {
                    val method = runCatching { Throwable::class.java.getMethod("addSuppressed", Throwable::class.java) }.getOrNull()
                    if (method != null) {
                        method.invoke(throwable, exception)
                    }
                } else {
                    (throwable as java.lang.Throwable).addSuppressed(exception)
                }
            }
        }
    }
}
