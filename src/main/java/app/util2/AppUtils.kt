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
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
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
import F0.L_2
import F0.N_2
import F3.D_2
import F3.K_2
import H.a1_2
import J3.F
import K0.z_2
import L.m_2
import L0.B_2
import X.n_2
import X.q_2
import e0.O_2
import e0.v_2
import r.M_2
import r.p0_2
import r.w_2
import app.ask.AskDraft
import app.ask.DraftOwner
import app.ask.ShareableExcerpt
import app.ask.ConsentDialogRestart
import app.ask.AiDataPageContent
import app.ask.BackdropDraw
import app.ask.BooleanRestartLambda
import app.ask.StringCallbackLambda
import app.ask.PillarsRestartLambda
import app.divination.PresetCategory
import app.divination.CastPresetsRestart
import app.divination.AiDataPageRestart
import app.divination.PresetTabsContent
import app.net.Cycle
import app.net.DaYun
import app.net.DailyExcerpt
import app.net.Api
import app.net.ProfilePillars
import app.net.WuxingCount
import app.language.ChineseConverter
import app.language.Language
import app.theme2.ContentRestart
import app.theme2.DarkThemeUtils
import app.theme2.ElementBadge
import app.theme2.InkTheme
import app.theme2.Spacing
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.AppIcon
import icons.GlyphIcon
import app.theme2.ThemeColors
import app.theme2.ThemeFonts
import app.theme2.TopBarDefaults
import app.theme2.ViewFlagEffect
import app.chart.CycleRestart
import app.chart.PillarsBackdropDraw
import app.chart.WuxingChartDraw
import app.state.SelectionLambda
import app.common.StringPairLambda

/**
 * Shared helpers and composables.
 */
abstract class AppUtils : H0.e_2 {

    abstract fun previousBoundary(offset: Int): Int

    override fun b(offset: Int): Int {
        return nextBoundary(offset)
    }

    override fun c(offset: Int): Int {
        return previousBoundary(offset)
    }

    abstract fun nextBoundary(offset: Int): Int

    /**
     * Returns the boundary before offset only when yet another boundary lies before that one, and
     * -1 otherwise. If previousBoundary gives 5 for 7 and 0 for 5, l(7) is 5. If
     * previousBoundary(5) were -1, l(7) would be -1.
     */
    override fun l(offset: Int): Int {
        val boundary = previousBoundary(offset)
        if (boundary == -1) {
            return -1
        }
        return if (previousBoundary(boundary) == -1) -1 else boundary
    }

    /**
     * Mirror of l: returns the next boundary only when yet another boundary follows it, and -1
     * otherwise.
     */
    override fun o(offset: Int): Int {
        val boundary = nextBoundary(offset)
        if (boundary == -1) {
            return -1
        }
        return if (nextBoundary(boundary) == -1) -1 else boundary
    }

    open fun createClient(
        context: Context?, looper: Looper?, clientSettings: Q3.f_2?,
        options: Any?, connectedListener: f2.g_2?, connectionFailedListener: f2.h_2?
    ): f2.c_2 {
        // Both listeners are cast to g2.p_2, so a listener of any other type throws
        // ClassCastException here.
        return buildClient(
            context, looper, clientSettings,
            options, connectedListener as g2.p_2?, connectionFailedListener as g2.p_2?
        )
    }

    open fun buildClient(
        context: Context?, looper: Looper?, clientSettings: Q3.f_2?,
        options: Any?, connectedListener: g2.p_2?, connectionFailedListener: g2.p_2?
    ): f2.c_2 {
        // Always throws unless a subclass overrides it.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    companion object {

        @JvmField
        var holder: k0.f_2? = null

        /**
         * Compared in isOwnerCurrent. Changing it makes every existing DraftOwner stale for
         * loading and saving drafts.
         */
        @JvmField
        var currentSessionId: Long = 0L

        /**
         * 静态读取一个Dict文件数据,并封装为Map<String,List<String>>
         * @param dict Dict文件的classloader路径
         * @return 以Dict文件首个字段为键(key)其余字段为值(value)的Map<String, List<String>>
         */
        @JvmStatic
        fun loadDictFirstKey(dict: String): HashMap<String, List<String>> {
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
                                val line = bf.readLine()
                                if (I1.a_2.a(line)) {
                                    continue
                                }
                                val fields: Array<String> =
                                    if (I1.a_2.a(line)) emptyArray() else line!!.split("\\s+|\u0013".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()

                                val value: MutableList<String> =
                                    ArrayList<String>()
                                for (i in 1..<fields.size) {
                                    // Fields equal to the literal compared here are left out of
                                    // the values.
                                    if (("\ud86d\uddf5" == fields[i])) continue
                                    value.add(fields[i])
                                }
                                // A key with no remaining values is not stored. A later line with
                                // the same key replaces the earlier one.
                                if (!value.isEmpty()) result.put(fields[0], value)
                            }
                        }
                    }
            } catch (e: IOException) {
                // The IOException is wrapped in B0.e_2 with the cause kept.
                throw B0.e_2("Dict 数据加载失败!", e)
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
                                val line = bf.readLine()
                                if (I1.a_2.a(line)) {
                                    continue
                                }
                                val fields: Array<String> =
                                    if (I1.a_2.a(line)) emptyArray() else line!!.split("\\s+|\u0013".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()

                                val value: MutableList<String> =
                                    ArrayList<String>()
                                // Each key maps to a one-element list holding the first field, so
                                // the check below always passes and every line is stored. With a
                                // single field, key and value are the same string. Later lines win
                                // on duplicate keys.
                                value.add(fields[0])
                                if (!value.isEmpty()) result.put(
                                    fields[fields.size - 1],
                                    value
                                )
                            }
                        }
                    }
            } catch (e: IOException) {
                throw B0.e_2("Dict 数据加载失败!", e)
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
            val cacheDir: File? = context.getCacheDir()
            if (cacheDir == null) {
                return null
            }
            // The pid and tid in the prefix keep names apart between processes and threads. Names
            // run from .font<pid>-<tid>-0 to .font<pid>-<tid>-99.
            val prefix: String = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            for (i in 0..<100) {
                // Check if we can create a new temp file
                val file = File(cacheDir, prefix + i)
                try {
                    // createNewFile succeeds only if the file did not exist, so an existing name
                    // moves on to the next index. An IOException on one name is skipped the same
                    // way.
                    if (file.createNewFile()) return file
                } catch (e: IOException) {
                }
            }
            // Reached only after all 100 names have failed.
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
            var `is`: InputStream? = null
            try {
                `is` = resources.openRawResource(id)
                return copyToFile(file, `is`)
            } finally {
                // The raw-resource stream is closed even when the copy throws.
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
            // allowThreadDiskWrites lets this write run on a thread whose StrictMode policy
            // forbids disk writes. The previous policy is restored in finally, even on failure.
            val policy: StrictMode.ThreadPolicy = StrictMode.allowThreadDiskWrites()
            try {
                // Passing false truncates anything already in the file.
                os = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                var readLen: Int
                while ((`is`.read(buffer).also { readLen = it }) != -1) {
                    os.write(buffer, 0, readLen)
                }
                // The input stream is left open, and closing it is up to the caller.
                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                // On failure the file may keep a partial copy.
                return false
            } finally {
                closeQuietly(os)
                StrictMode.setThreadPolicy(policy)
            }
        }

        @JvmStatic
        fun closeQuietly(c: Closeable?) {
            try {
                // Null is accepted. Only IOException is swallowed, and other exceptions still
                // propagate.
                c?.close()
            } catch (ignored: IOException) {
            }
        }

        @JvmStatic
        fun readBundle(parcel: Parcel, header: Int): Bundle? {
            // The start position is taken after readSize, so an extended size int is not part of
            // size. A size of 0 means the field is null, and nothing beyond the header is read.
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bundle = parcel.readBundle()
            // Jumping to start plus size puts the parcel at the next field, however many bytes
            // readBundle actually consumed.
            parcel.setDataPosition(dataPosition + size)
            return bundle
        }

        @JvmStatic
        fun readByteArray(parcel: Parcel, header: Int): ByteArray? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val bytes = parcel.createByteArray()
            // Same rule as readBundle: the position is set from the declared size, not from what
            // was read.
            parcel.setDataPosition(dataPosition + size)
            return bytes
        }

        @JvmStatic
        fun createIntPool(): W2.b_2 {
            return W2.b_2(10)
        }

        @JvmStatic
        fun readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Parcelable? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val parcelable = creator.createFromParcel(parcel) as Parcelable
            // The creator may read fewer or more bytes than declared; the reset to start plus size
            // realigns the parcel either way.
            parcel.setDataPosition(dataPosition + size)
            return parcelable
        }

        @JvmStatic
        fun readString(parcel: Parcel, header: Int): String? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val value = parcel.readString()
            // Same skip-to-declared-end rule as the other readers.
            parcel.setDataPosition(dataPosition + size)
            return value
        }

        @JvmStatic
        fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val items = parcel.createTypedArray(creator)
            // Same skip-to-declared-end rule as the other readers.
            parcel.setDataPosition(dataPosition + size)
            return items
        }

        @JvmStatic
        fun <T> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (size == 0) {
                return null
            }
            val items = parcel.createTypedArrayList(creator)
            // Same skip-to-declared-end rule as the other readers.
            parcel.setDataPosition(dataPosition + size)
            return items
        }

        @JvmStatic
        fun ensureAtEnd(parcel: Parcel, end: Int) {
            // This throws on any mismatch, whether the reader stopped short of end or ran past it.
            if (parcel.dataPosition() != end) {
                throw B0.e_2("Overread allowed size end=" + end, parcel)
            }
        }

        @JvmStatic
        fun sameValue(first: Int, second: Int): Boolean {
            return first == second
        }

        /** Splits each line of [text] into trimmed, non-empty sentences. */
        @JvmStatic
        fun splitParagraphsIntoSentences(text: String): ArrayList<String> {
            val lines = p3.p_2.Y(text, charArrayOf('\n'))
            val list = ArrayList<String>()
            for (line in lines) {
                V2.s_2.D0(splitIntoSentences(line as String), list)
            }
            return list
        }

        @JvmStatic
        fun parseTlsVersion(javaName: String): F =
            when (javaName) {
                "TLSv1.3" -> F.TLS_1_3
                "TLSv1.2" -> F.TLS_1_2
                "TLSv1.1" -> F.TLS_1_1
                "TLSv1" -> F.TLS_1_0
                "SSLv3" -> F.SSL_3_0
                else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
            }

        @JvmStatic
        fun ensureNullableSerializer(serializer: B3.a_2): B3.a_2 =
            if (!serializer.descriptor.f()) K_2(serializer) else serializer

        @JvmStatic
        fun insetsTypeIndex(type: Int): Int =
            when (type) {
                // Each type is a single bit and maps to its bit position: 16 (1 shl 4) gives 4.
                // Combined flags such as 3, zero, and anything above 256 throw.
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

        @JvmStatic
        fun isOwnerCurrent(owner: DraftOwner): Boolean {
            // This is true only for a complete owner whose sessionId equals currentSessionId.
            // loadDraft and saveDraft both gate on it.
            if (owner.isComplete) {
                val current = currentSessionId
                if (owner.sessionId == current) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun singletonListOf(element: Any?): MutableList<Any?> = Collections.singletonList(element)

        @JvmStatic
        fun loadDraft(context: Context, owner: DraftOwner): AskDraft {
            // A stale or incomplete owner gets a fresh empty draft, and the preferences are not
            // read.
            if (!isOwnerCurrent(owner)) return AskDraft()
            // The file name and buildKey() must match saveDraft, or saved drafts are never found.
            val raw = context.getSharedPreferences("wm_ask_draft", Context.MODE_PRIVATE)
                .getString(owner.buildKey(), null)
            // Any failure while decoding, including bad JSON, also falls back to an empty draft.
            return runCatching {
                if (!owner.isComplete || raw == null) return@runCatching AskDraft()
                (Api.json.decodeFromString(AskDraft.serializer(), raw) as AskDraft)
                    .withMatter(owner.account, owner.threadId)
            }.getOrDefault(AskDraft())
        }

        @JvmStatic
        fun buildShareableExcerpt(excerpt: DailyExcerpt, language: Language): ShareableExcerpt? {
            val work = excerpt.work
            val excerptId = excerpt.excerptId
            val idBlank = p3.p_2.M(excerptId)
            var hash: String? = null
            if (!idBlank && !p3.p_2.M(work.workId)) {
                val content = p3.p_2.g0(excerpt.content).toString()
                val converted = ChineseConverter.convert(content, language)
                if (n2.a_2.d0(converted, 0, converted.length) == null) {
                    return null
                }
                val position = excerpt.position
                val rawHash = position?.hash
                if (rawHash != null) {
                    // Locale.ROOT keeps lowercasing independent of the device locale.
                    val normalized = p3.p_2.g0(rawHash).toString().lowercase(Locale.ROOT)
                    // Only a 64-character lowercase hex digest is taken as is
                    if (normalized.length == 64) {
                        var i = 0
                        while (true) {
                            if (i >= normalized.length) {
                                hash = normalized
                                break
                            }
                            val ch = normalized[i]
                            // Only digits and a to f pass. Any other character leaves hash null,
                            // and the fallback below is used.
                            if (!Character.isDigit(ch) && ('a' > ch || ch >= 'g')) {
                                break
                            }
                            i++
                        }
                    }
                }
                if (hash == null) {
                    // The fallback is computed from the unconverted content, so it does not vary
                    // with language.
                    hash = n2.a_2.I(content)
                }
                var title = p3.p_2.g0(work.title).toString()
                // The title falls back to work.name, then to the literal, so it is never empty.
                if (title.length == 0) {
                    title = work.name
                    if (title.length == 0) {
                        title = "个人命书"
                    }
                }
                val order = work.order
                // A missing position gives start and end of 0.
                val start = if (position != null) position.start else 0
                val end = if (position != null) position.end else 0
                // order, start and end are clamped at 0. The length is taken from the converted
                // text.
                return ShareableExcerpt(
                    excerptId, work.workId, title, if (order < 0) 0 else order,
                    if (start < 0) 0 else start, hash, language.code,
                    if (end < 0) 0 else end, converted.length, converted
                )
            }
            return null
        }

        @JvmStatic
        fun <K, V> mergeMaps(map: HashMap<K, V>, vararg maps: Map<K, V>): Map<K, V> {
            // With no extra maps the same instance comes back, not a copy.
            if (maps.size <= 0) {
                return map
            }
            val list = ArrayList<Map<K, V>>()
            list.add(map)
            list.addAll(Arrays.asList(*maps))
            val merged: Map<K, V>
            if (list.isEmpty()) {
                merged = Collections.emptyMap()
            } else if (list.size == 1) {
                merged = list[0]
            } else {
                val combined = HashMap<K, V>()
                merged = combined
                // Maps are applied in order, so later ones win: {a=1} merged with {a=2, b=3} gives
                // {a=2, b=3}. The inputs are not changed.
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
                // A null descriptor or any IOException, including a missing file, gives null.
                val pfd = resolver.openFileDescriptor(fd, "r", null) ?: return null
                pfd.use {
                    FileInputStream(pfd.fileDescriptor).use { fis ->
                        val fc = fis.channel
                        val fileSize = fc.size()
                        // The mapping stays valid after use closes the channel and the descriptor,
                        // as FileChannel.map specifies.
                        return fc.map(FileChannel.MapMode.READ_ONLY, 0, fileSize)
                    }
                }
            } catch (ignored: IOException) {
                return null
            }
        }

        @JvmStatic
        fun withColorScheme(context: m_2, fluidContainerShape: q_2): q_2 {
            val impl = context as L.q_2
            impl.X(758122927)
            val result = r.y0.a(fluidContainerShape, r.c_2.e(impl).e)
            impl.q(false)
            return result
        }

        @JvmStatic
        fun showPrivacyConsentDialog(
            onAgree: h3.a_2,
            onDecline: h3.a_2,
            onOpenPrivacy: h3.a_2,
            composer: m_2,
            changed: Int
        ) {
            val impl = composer as L.q_2
            impl.Z(-1331410916)
            // Each parameter owns a slot in changed: 0xe for onAgree, 0x70 for onDecline, 0x380
            // for onOpenPrivacy. If the caller left a slot at zero, it is filled here from impl.i
            // with 4 or 2, 32 or 16, and 256 or 128.
            var dirty = if ((changed and 6) == 0) (if (impl.i(onAgree)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.i(onDecline)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.i(onOpenPrivacy)) 256 else 128)
            }
            // Mask 0x93 tests bit 0 and the low bit of each slot. The value 146 means every slot
            // holds 2, 16 or 128 and bit 0 is clear. Only then, and only if impl.D() is true, is
            // the body skipped.
            if ((dirty and 0x93) == 146 && impl.D()) {
                impl.R()
            } else {
                // "dirty and 0x70" forwards onDecline's slot unchanged.
                j3.a_2.F(onDecline, false, impl, dirty and 0x70, 1)
                val base = n_2.a
                val rootModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.c, ThemeColors.surface(impl), O_2.a
                )
                val columnArrangement = r.k_2.c
                val startAlignment = X.b_2.q
                val rootPolicy = w_2.a(columnArrangement, startAlignment, impl, 0)
                val rootHash = impl.P
                val rootLocals = impl.n()
                val rootNodeModifier = X.a_2.d(impl, rootModifier)
                val nodeFactory = w0.j_2.b
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                val setMeasurePolicy = w0.j_2.f
                L.d_2.Y(impl, setMeasurePolicy, rootPolicy)
                val setLocals = w0.j_2.e
                L.d_2.Y(impl, setLocals, rootLocals)
                val setCompositeHash = w0.j_2.g
                if (impl.O || impl.M() != rootHash) {
                    g2.d_2.p(rootHash, impl, rootHash, setCompositeHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(impl, setModifier, rootNodeModifier)
                val contentModifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.a_2.l(
                        28f, 0.0f, 2,
                        withPaddingModifier(impl, n2.a_2.j0(r.y_2.a(base), n2.a_2.Y(impl)))
                    ),
                    0.0f, 34f, 0.0f, 18f, 5
                )
                val contentPolicy = w_2.a(columnArrangement, startAlignment, impl, 0)
                val contentHash = impl.P
                val contentLocals = impl.n()
                val contentNodeModifier = X.a_2.d(impl, contentModifier)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, contentPolicy)
                L.d_2.Y(impl, setLocals, contentLocals)
                if (impl.O || impl.M() != contentHash) {
                    g2.d_2.p(contentHash, impl, contentHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, contentNodeModifier)
                val titleSize = K1.a_2.m0(26)
                val titleSpacing = K1.a_2.l0(0.8)
                val titleLineHeight = K1.a_2.m0(36)
                val semiBold = z_2.l
                val titleColor = ThemeColors.primary(impl)
                val serif = ThemeFonts.serif
                K1.a_2.U(
                    "AI 服务数据说明", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null,
                    N_2(titleColor, titleSize, semiBold, serif, null, titleSpacing, 0, titleLineHeight, 16645912),
                    impl, 6, 0, 65534
                )
                val sectionGap = 24f
                r.d_2.b(impl, androidx.compose.foundation.layout.c_2.f(base, sectionGap))
                val bodySize = K1.a_2.m0(16)
                val bodySpacing = K1.a_2.m0(0)
                val bodyLineHeight = K1.a_2.m0(25)
                val bodyColor = ThemeColors.body(impl)
                K1.a_2.U(
                    "生成命书或续问等功能时，你提供的内容可能会发送至 Google Gemini/OpenAI/DeepSeek/Anthropic 或问命书自有模型处理。",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(bodyColor, bodySize, semiBold, null, null, bodySpacing, 0, bodyLineHeight, 16645912),
                    impl, 6, 0, 65534
                )
                val paragraphGap = 16f
                r.d_2.b(impl, androidx.compose.foundation.layout.c_2.f(base, paragraphGap))
                val noteSize = K1.a_2.m0(16)
                val noteSpacing = K1.a_2.m0(0)
                val noteLineHeight = K1.a_2.m0(25)
                val noteColor = ThemeColors.body(impl)
                K1.a_2.U(
                    "数据仅用于完成分析与内容生成，通过加密连接传输，默认不用于模型训练。您可随时在「我的 - AI 功能数据」中撤回授权。",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(noteColor, noteSize, semiBold, null, null, noteSpacing, 0, noteLineHeight, 16645912),
                    impl, 6, 0, 65534
                )
                impl.q(true)
                n2.a_2.o(null, impl, 0, 1)
                val actionsModifier = withColorScheme(
                    impl,
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.a_2.l(sectionGap, 0.0f, 2, base),
                        0.0f, paragraphGap, 0.0f, 12f, 5
                    )
                )
                val actionsPolicy = w_2.a(r.k_2.g(10f), X.b_2.r, impl, 54)
                val actionsHash = impl.P
                val actionsLocals = impl.n()
                val actionsNodeModifier = X.a_2.d(impl, actionsModifier)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, actionsPolicy)
                L.d_2.Y(impl, setLocals, actionsLocals)
                if (impl.O || impl.M() != actionsHash) {
                    g2.d_2.p(actionsHash, impl, actionsHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, actionsNodeModifier)
                val linkStyle = TextStyles.body.withColor(ThemeColors.link(impl))
                val linkModifier = androidx.compose.foundation.a_2.f(
                    androidx.compose.foundation.layout.c_2.b(0.0f, 38f, 1, base),
                    false, null, null, onOpenPrivacy, 7
                )
                val centerAlignment = X.b_2.o
                K1.a_2.U(
                    "查看隐私说明 ↗", androidx.compose.foundation.layout.c_2.t(linkModifier, centerAlignment, 2),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, linkStyle, impl, 6, 0, 65532
                )
                val agreeSize = K1.a_2.m0(16)
                val agreeSpacing = K1.a_2.m0(0)
                val agreeLineHeight = K1.a_2.m0(22)
                val medium = z_2.m
                val agreeColor = ThemeColors.surface(impl)
                val agreeStyle = N_2.a(
                    N_2(agreeColor, agreeSize, medium, null, null, agreeSpacing, 0, agreeLineHeight, 16645912),
                    0L, 0L, null, null, 0L, 3, 0L, null, null, 16744447
                )
                val agreeModifier = androidx.compose.foundation.layout.c_2.b(
                    0.0f, 52f, 1,
                    androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                )
                val agreeBackground = ThemeColors.primary(impl)
                val pillShape = y.e_2.a
                K1.a_2.U(
                    "同意并继续",
                    androidx.compose.foundation.layout.c_2.t(
                        androidx.compose.foundation.a_2.f(
                            androidx.compose.foundation.a_2.b(agreeModifier, agreeBackground, pillShape),
                            false, null, null, onAgree, 7
                        ),
                        centerAlignment, 2
                    ),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, agreeStyle, impl, 6, 0, 65532
                )
                val declineSize = K1.a_2.m0(16)
                val declineSpacing = K1.a_2.m0(0)
                val declineLineHeight = K1.a_2.m0(22)
                val declineColor = ThemeColors.primary(impl)
                val declineStyle = N_2.a(
                    N_2(declineColor, declineSize, medium, null, null, declineSpacing, 0, declineLineHeight, 16645912),
                    0L, 0L, null, null, 0L, 3, 0L, null, null, 16744447
                )
                K1.a_2.U(
                    "暂不同意",
                    androidx.compose.foundation.layout.c_2.t(
                        androidx.compose.foundation.a_2.f(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.c_2.b(
                                    0.0f, 48f, 1,
                                    androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                                ),
                                v_2.b(0.06f, ThemeColors.primary(impl)), pillShape
                            ),
                            false, null, null, onDecline, 7
                        ),
                        centerAlignment, 2
                    ),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, declineStyle,
                    impl, 6, 0, 65532
                )
                impl.q(true)
                impl.q(true)
            }
            val scope = impl.v()
            if (scope != null) {
                // The restart receives the original changed, not dirty, so the slots are worked
                // out again on the next run.
                scope.d = ConsentDialogRestart(onAgree, onDecline, onOpenPrivacy, changed)
            }
        }

        @JvmStatic
        fun allowsRequestBody(method: String): Boolean {
            // The comparison is case-sensitive. Every method other than exactly "GET" and "HEAD",
            // including "get", counts as allowing a body.
            return method != "GET" && method != "HEAD"
        }

        /** Builds the "sha256/" pin of the certificate's public key in base64. */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun sha256Pin(certificate: X509Certificate): String {
            val builder = StringBuilder("sha256/")
            // Only the key's encoded form (X.509 SubjectPublicKeyInfo) is hashed, not the whole
            // certificate, so a reissued certificate with the same key yields the same pin.
            val encoded = certificate.publicKey.encoded
            val length = encoded.size
            val size = encoded.size.toLong()
            var index = 0
            j3.a_2.p0(size, 0L, length.toLong())
            R3.l_2.H(length, encoded.size)
            val bytes = Arrays.copyOfRange(encoded, 0, length)
            val byteString = Y3.i_2(bytes)
            val digestInstance = MessageDigest.getInstance("SHA-256")
            digestInstance.update(bytes, 0, byteString.a())
            val digest = digestInstance.digest()
            Y3.i_2(digest)
            val map = Y3.a_2.a
            // SHA-256 gives 32 bytes, so the output holds (32 + 2) / 3 * 4 = 44 characters. The
            // loop covers 30 bytes and the last 2 take the padded branch, so the pin is "sha256/"
            // followed by 44 characters ending in a single '='.
            val out = ByteArray((digest.size + 2) / 3 * 4)
            val end = digest.size - digest.size % 3
            var outIndex = 0
            while (index < end) {
                val b1 = digest[index].toInt()
                val b2 = digest[index + 1].toInt()
                val b3 = digest[index + 2].toInt()
                index += 3
                // Each 3 input bytes become four 6-bit indexes into map. The "and 0xff" strips the
                // sign extension that toInt() adds to negative bytes.
                out[outIndex] = map[(b1 and 0xff) shr 2]
                out[outIndex + 1] = map[((b1 and 3) shl 4) or ((b2 and 0xff) shr 4)]
                out[outIndex + 2] = map[((b2 and 0xf) shl 2) or ((b3 and 0xff) shr 6)]
                out[outIndex + 3] = map[b3 and 0x3f]
                outIndex += 4
            }
            when (digest.size - end) {
                1 -> {
                    val b1 = digest[index].toInt()
                    out[outIndex] = map[(b1 and 0xff) shr 2]
                    out[outIndex + 1] = map[(b1 and 3) shl 4]
                    // 61 is '=', the base64 padding character. One leftover byte gets two pads and
                    // two leftover bytes get one.
                    out[outIndex + 2] = 61
                    out[outIndex + 3] = 61
                }
                2 -> {
                    val b1 = digest[index].toInt()
                    val b2 = digest[index + 1].toInt()
                    out[outIndex] = map[(b1 and 0xff) shr 2]
                    out[outIndex + 1] = map[((b1 and 3) shl 4) or ((b2 and 0xff) shr 4)]
                    out[outIndex + 2] = map[(b2 and 0xf) shl 2]
                    out[outIndex + 3] = 61
                }
            }
            val charset = p3.a_2.a
            return builder.append(String(out, charset)).toString()
        }

        @JvmStatic
        fun showAiDataDialog(
            show: Boolean,
            onRevoke: h3.a_2,
            onRequest: h3.a_2,
            onOpenPrivacy: h3.a_2,
            onBack: h3.a_2,
            composer: m_2,
            changed: Int
        ) {
            val impl = composer as L.q_2
            impl.Z(337647786)
            var dirty = if ((changed and 6) == 0) (if (impl.h(show)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.i(onRevoke)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.i(onRequest)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.i(onOpenPrivacy)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.i(onBack)) 16384 else 8192)
            }
            // This is the same skip test over five slots: 9362 is 2 + 16 + 128 + 1024 + 8192 with
            // bit 0 clear.
            if ((dirty and 0x2493) == 9362 && impl.D()) {
                impl.R()
            } else {
                val palette = InkTheme.palette(impl)
                j3.a_2.g0(
                    "AI 功能数据", onBack, false, null,
                    T.f_2.b(-29071526, AiDataPageContent(onOpenPrivacy, show, palette, onRevoke, onRequest), impl),
                    impl, ((dirty shr 9) and 0x70) or 0x6006, 12
                )
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = AiDataPageRestart(show, onRevoke, onRequest, onOpenPrivacy, onBack, changed)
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
            var currentModifier = modifier
            var currentSubtitle = subtitle
            var currentActions = actions
            val base = Modifier
            val palette = ThemeConstants.colorsFor()
            val barModifier = withPaddingModifier(
                currentModifier.fillMaxWidth(1.0f)
            )
            val iconSize = 18f
            val verticalPadding = 6f
            val paddedModifier = barModifier.padding(
                4f.dp, verticalPadding.dp, iconSize.dp, verticalPadding.dp
            )
            val barHeight = 44f
            val heightModifier = paddedModifier.heightIn(min = barHeight.dp)
            val centerAlignment = Alignment.CenterVertically
            Row(heightModifier, Arrangement.spacedBy(verticalPadding.dp), centerAlignment) {
                val backModifier = base.size(barHeight.dp).clickable(
                    onClickLabel = "返回", onClick = onBack
                )
                Box(backModifier, Alignment.Center) {
                    GlyphIcon(AppIcon.CHEVRON_LEFT, iconSize.dp, palette.ink, FontWeight.Medium)
                }
                val titleColumnModifier = Modifier.weight(1.0f, true)
                Column(titleColumnModifier, Arrangement.spacedBy(2f.dp), Alignment.Start) {
                    // The presence of a subtitle picks a different title style, so the title's look
                    // changes when a subtitle is added or removed.
                    val titleStyle = (if (currentSubtitle == null) TextStyles.title else TextStyles.titleWithSubtitle)
                        .withColor(palette.ink)
                    Text(title, overflow = TextOverflow.Ellipsis, maxLines = 1, style = titleStyle)
                    if (currentSubtitle != null) {
                        Text(
                            currentSubtitle, overflow = TextOverflow.Ellipsis, maxLines = 1,
                            style = TextStyles.caption.withColor(palette.accent)
                        )
                    }
                }
                Spacer(base.width(8f.dp))
                currentActions()
            }
        }

        @JvmStatic
        fun readBoolean(parcel: Parcel, header: Int): Boolean {
            // The field must be exactly 4 bytes, and any nonzero int reads as true.
            ensureSize(parcel, header, 4)
            return parcel.readInt() != 0
        }

        @JvmStatic
        fun drawCanvas(modifier: q_2, onDraw: h3.c_2, composer: m_2, changed: Int) {
            val impl = composer as L.q_2
            impl.Z(-932836462)
            val dirty = if ((changed and 6) == 0) (if (impl.g(modifier)) 4 else 2) or changed else changed
            val allDirty = if ((changed and 0x30) == 0) dirty or (if (impl.i(onDraw)) 32 else 16) else dirty
            // 0x13 tests bit 0 and the low bits of both slots. 18 means both hold 2 and 16.
            if ((allDirty and 0x13) == 18 && impl.D()) {
                impl.R()
            } else {
                r.d_2.b(impl, androidx.compose.ui.draw.a_2.a(modifier, onDraw))
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = a1_2(modifier, changed, 6, onDraw)
            }
        }

        @JvmStatic
        fun readInt(parcel: Parcel, header: Int): Int {
            // The field must be exactly 4 bytes, or ensureSize throws before anything is read.
            ensureSize(parcel, header, 4)
            return parcel.readInt()
        }

        @JvmStatic
        fun showCastPresets(
            categories: List<PresetCategory>,
            selectedIndex: Int,
            onSelect: h3.c_2,
            onPick: h3.c_2,
            composer: m_2,
            changed: Int
        ) {
            val impl = composer as L.q_2
            impl.Z(-1435580761)
            var dirty = if ((changed and 6) == 0) (if (impl.i(categories)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.e(selectedIndex)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.i(onSelect)) 256 else 128)
            }
            val allDirty = if ((changed and 0xc00) == 0) dirty or (if (impl.i(onPick)) 2048 else 1024) else dirty
            if ((allDirty and 0x493) == 1170 && impl.D()) {
                impl.R()
            } else {
                val palette = InkTheme.palette(impl)
                val category = V2.m_2.O0(selectedIndex, categories) as PresetCategory?
                if (category == null) {
                    val scope = impl.v()
                    if (scope != null) {
                        scope.d = CastPresetsRestart(categories, selectedIndex, onSelect, onPick, changed, 0)
                    }
                    return
                }
                val base = n_2.a
                val rootModifier = androidx.compose.ui.platform.a_2.a(
                    androidx.compose.foundation.layout.c_2.d(base, 1.0f),
                    "cast-presets"
                )
                val gap = Spacing.medium
                val startAlignment = X.b_2.q
                val rootPolicy = w_2.a(r.k_2.g(gap), startAlignment, impl, 6)
                val rootHash = impl.P
                val rootLocals = impl.n()
                val rootNodeModifier = X.a_2.d(impl, rootModifier)
                val nodeFactory = w0.j_2.b
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                val setMeasurePolicy = w0.j_2.f
                L.d_2.Y(impl, setMeasurePolicy, rootPolicy)
                val setLocals = w0.j_2.e
                L.d_2.Y(impl, setLocals, rootLocals)
                val setCompositeHash = w0.j_2.g
                if (impl.O || impl.M() != rootHash) {
                    g2.d_2.p(rootHash, impl, rootHash, setCompositeHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(impl, setModifier, rootNodeModifier)
                val hintStyle = TextStyles.caption.withColor(palette.inkSecondary)
                K1.a_2.U(
                    "不知道怎么问？点一个，再改成你自己的事。",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, impl, 6, 0, 65534
                )
                M_2.a(
                    null, r.k_2.g(gap), r.k_2.d, 0, 0, null,
                    T.f_2.b(1428082306, PresetTabsContent(categories, selectedIndex, onSelect, palette), impl),
                    impl, 1573296, 57
                )
                val listPolicy = w_2.a(r.k_2.c, startAlignment, impl, 0)
                val listHash = impl.P
                val listLocals = impl.n()
                val listNodeModifier = X.a_2.d(impl, base)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, listPolicy)
                L.d_2.Y(impl, setLocals, listLocals)
                if (impl.O || impl.M() != listHash) {
                    g2.d_2.p(listHash, impl, listHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, listNodeModifier)
                impl.X(-1063792137)
                var index = 0
                for (item in category.presets) {
                    val next = index + 1
                    val preset = item as String
                    impl.X(-1063791236)
                    // This runs only for rows after the first, so nothing is placed above the
                    // first preset.
                    if (index > 0) {
                        a.a_2.x(0L, null, impl, 0, 3)
                    }
                    impl.q(false)
                    val rowBase = androidx.compose.foundation.layout.c_2.h(
                        44f, 0.0f, 2,
                        androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                    )
                    val role = D0.h_2(0)
                    impl.X(1994874833)
                    // The click lambda is rebuilt when onPick's slot (0x1c00) reads 2048 or the
                    // check on preset fires. Otherwise the cached lambda for this row is reused.
                    val invalid = ((allDirty and 0x1c00) == 2048) or impl.g(preset)
                    var cachedClick = impl.M()
                    if (invalid || cachedClick == L.l_2.a) {
                        cachedClick = StringCallbackLambda(2, preset, onPick)
                        impl.h0(cachedClick)
                    }
                    val onClick = cachedClick as h3.a_2
                    impl.q(false)
                    val clickable = androidx.compose.foundation.a_2.f(rowBase, false, null, role, onClick, 3)
                    val smallGap = Spacing.small
                    val rowModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.a_2.l(0.0f, smallGap, 1, clickable),
                        "cast-preset-" + index
                    )
                    val rowPolicy = r.l0_2.b(r.k_2.g(smallGap), X.b_2.o, impl, 54)
                    val rowHash = impl.P
                    val rowLocals = impl.n()
                    val rowNodeModifier = X.a_2.d(impl, rowModifier)
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(impl, setMeasurePolicy, rowPolicy)
                    L.d_2.Y(impl, setLocals, rowLocals)
                    if (impl.O || impl.M() != rowHash) {
                        g2.d_2.p(rowHash, impl, rowHash, setCompositeHash)
                    }
                    L.d_2.Y(impl, setModifier, rowNodeModifier)
                    val rowScope = p0_2.a
                    val presetStyle = TextStyles.body.withColor(palette.ink)
                    K1.a_2.U(
                        preset, rowScope.a(1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, presetStyle, impl, 0, 0, 65532
                    )
                    K1.a_2.U(
                        "填入", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles.small.withColor(palette.accent), impl, 6, 0, 65534
                    )
                    impl.q(true)
                    index = next
                }
                B1.b_2.s(impl, false, true, true)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = CastPresetsRestart(categories, selectedIndex, onSelect, onPick, changed, 1)
            }
        }

        @JvmStatic
        fun readLong(parcel: Parcel, header: Int): Long {
            // The field must be exactly 8 bytes, or ensureSize throws before anything is read.
            ensureSize(parcel, header, 8)
            return parcel.readLong()
        }

        /** Packs two floats into one long, the first in the high 32 bits. */
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            val high = java.lang.Float.floatToRawIntBits(first).toLong()
            // Masking the low half with 0xffffffffL stops a negative float's sign-extended bits
            // from spilling into the high half. Example: 1.0f and 2.0f give 0x3F80000040000000.
            // Raw bits are used, so NaN payloads survive unchanged.
            return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
        }

        /** Reads a field size, either from the header's high half or from the following int. */
        @JvmStatic
        fun readSize(parcel: Parcel, header: Int): Int {
            // The high 16 bits of header carry the size unless they are all ones, in which case
            // the size follows as a separate int. Example: 0x00100003 gives 16 and reads nothing
            // more, while 0xFFFF0003 reads the next int and moves the parcel position by 4.
            if ((header and 0xffff.inv()) != -65536) {
                return (header shr 16) and 0xffff
            }
            return parcel.readInt()
        }

        /** Packs two floats into one long, the first in the high 32 bits. */
        @JvmStatic
        fun packFloatPair(first: Float, second: Float): Long {
            // Same packing as packFloats. Both must keep the first value in the high half for
            // callers that unpack either form.
            val high = java.lang.Float.floatToRawIntBits(first).toLong()
            return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun rememberMeasurer(composer: m_2): L_2 {
            val fontResolverLocal = x0.h0_2.i
            val impl = composer as L.q_2
            val fontResolver = impl.l(fontResolverLocal) as K0.n_2
            val density = impl.l(x0.h0_2.f) as R0.b_2
            val layoutDirection = impl.l(x0.h0_2.l) as R0.k_2
            val invalid = impl.g(fontResolver) or impl.g(density) or impl.g(layoutDirection) or impl.e(8)
            var cached = impl.M()
            // The measurer is rebuilt when the check on font resolver, density or layout direction
            // fires, or the slot is empty.
            if (invalid || cached == L.l_2.a) {
                cached = L_2(fontResolver, density, layoutDirection, 8)
                impl.h0(cached)
            }
            return cached as L_2
        }

        @JvmStatic
        fun showLabeledRow(label: String, value: String, composer: m_2, changed: Int) {
            val impl = composer as L.q_2
            impl.Z(-1754490146)
            val dirty = if ((changed and 6) == 0) (if (impl.g(label)) 4 else 2) or changed else changed
            val allDirty = if ((changed and 0x30) == 0) dirty or (if (impl.g(value)) 32 else 16) else dirty
            if ((allDirty and 0x13) == 18 && impl.D()) {
                impl.R()
            } else {
                val arrangement = r.k_2.g(6f)
                val base = n_2.a
                val columnPolicy = w_2.a(arrangement, X.b_2.q, impl, 6)
                val columnHash = impl.P
                val columnLocals = impl.n()
                val columnNodeModifier = X.a_2.d(impl, base)
                val nodeFactory = w0.j_2.b
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, w0.j_2.f, columnPolicy)
                L.d_2.Y(impl, w0.j_2.e, columnLocals)
                val setCompositeHash = w0.j_2.g
                if (impl.O || impl.M() != columnHash) {
                    g2.d_2.p(columnHash, impl, columnHash, setCompositeHash)
                }
                L.d_2.Y(impl, w0.j_2.d, columnNodeModifier)
                val labelSize = K1.a_2.m0(12)
                val labelSpacing = K1.a_2.m0(0)
                val labelLineHeight = K1.a_2.l0(16.2)
                val semiBold = z_2.l
                val labelColor = O_2.d(if (DarkThemeUtils.isDark(impl)) 4288190867L else 4284901475L)
                K1.a_2.U(
                    label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(labelColor, labelSize, semiBold, null, null, labelSpacing, 0, labelLineHeight, 16645912),
                    impl, allDirty and 0xe, 0, 65534
                )
                val valueSize = K1.a_2.m0(17)
                val valueSpacing = K1.a_2.m0(0)
                val valueLineHeight = K1.a_2.m0(24)
                val valueColor = InkTheme.palette(impl).ink
                val serif = ThemeFonts.serif
                K1.a_2.U(
                    value, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(valueColor, valueSize, semiBold, serif, null, valueSpacing, 0, valueLineHeight, 16645912),
                    impl, (allDirty shr 3) and 0xe, 0, 65534
                )
                impl.q(true)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = StringPairLambda(changed, 4, label, value)
            }
        }

        @JvmStatic
        fun saveDraft(context: Context, owner: DraftOwner, draft: AskDraft) {
            // For a stale owner nothing is written, so only the current session changes stored
            // drafts.
            if (!isOwnerCurrent(owner)) return
            val safe = draft.withMatter(owner.account, owner.threadId)
            // The first apply is Kotlin's scope function that fills the editor. The trailing
            // apply() is the editor's, which writes to disk asynchronously.
            context.getSharedPreferences("wm_ask_draft", Context.MODE_PRIVATE)
                .edit()
                .apply {
                    // An empty draft removes the key instead of being stored, so loadDraft later
                    // returns a fresh draft.
                    if (safe.isEmptyDraft()) {
                        remove(owner.buildKey())
                    } else {
                        putString(owner.buildKey(), Api.json.encodeToString(AskDraft.serializer(), safe))
                    }
                }
                .apply()
        }

        @JvmStatic
        fun createListSerializer(elementSerializer: B3.a_2): F3.c_2 =
            F3.c_2(elementSerializer)

        /** Splits [text] into trimmed, non-empty sentences ending at 。！？!? or at the end. */
        @JvmStatic
        fun splitIntoSentences(text: String): ArrayList<String> {
            val list = ArrayList<String>()
            val builder = StringBuilder()
            val length = text.length
            for (i in 0..<length) {
                val ch = text[i]
                // Newlines are dropped and do not end a sentence. A terminator stays with its
                // sentence.
                if (ch != '\n') {
                    builder.append(ch)
                    // Example: "你好。 How are you? ok" gives "你好。", "How are you?" and "ok". "好!!"
                    // gives "好!" and "!".
                    if (p3.p_2.A("。！？!?", ch)) {
                        list.add(builder.toString())
                        builder.setLength(0)
                    }
                }
            }
            if (!p3.p_2.M(builder)) {
                list.add(builder.toString())
            }
            val trimmed = ArrayList<String>(V2.o_2.B0(list, 10))
            for (sentence in list) {
                trimmed.add(p3.p_2.g0(sentence).toString())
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
            val size: Int = readSize(parcel, header)
            // The field is passed over without being read. An extended size int has already been
            // consumed by readSize, so it is not skipped twice.
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        @JvmStatic
        fun createMapSerializer(valueSerializer: B3.a_2): D_2 =
            D_2(valueSerializer)

        @JvmStatic
        @Composable
        fun withPaddingModifier(contentPadding: Modifier): Modifier {
            val result = contentPadding.windowInsetsPadding(WindowInsets.statusBars)
            return result
        }

        @JvmStatic
        fun showWuxingSection(cycle: Cycle, composer: m_2, changed: Int) {
            val impl = composer as L.q_2
            impl.Z(1183633323)
            val dirty = if ((changed and 6) == 0) (if (impl.i(cycle)) 4 else 2) or changed else changed
            // This is the inverse of the skip test used elsewhere. The body runs unless the slot
            // reads 2 and impl.D() is true.
            if ((dirty and 3) != 2 || !impl.D()) {
                val iterator = cycle.elements.iterator()
                var strongest: WuxingCount?
                if (!iterator.hasNext()) {
                    strongest = null
                } else {
                    strongest = iterator.next()
                    if (iterator.hasNext()) {
                        var best = strongest.score
                        do {
                            val candidate = iterator.next()
                            val score = candidate.score
                            // The strict comparison keeps the earlier element on ties. With no
                            // elements, strongest stays null and the initial pick is "土".
                            if (best.compareTo(score) < 0) {
                                strongest = candidate
                                best = score
                            }
                        } while (iterator.hasNext())
                    }
                }
                val initial = strongest?.element ?: "土"
                impl.X(-1857730940)
                val initialChanged = impl.g(initial)
                var cachedState = impl.M()
                val empty = L.l_2.a
                // The state is created again only on this path. A tab the user picked therefore
                // survives recomposition until the check on initial fires or the slot is empty.
                if (initialChanged || cachedState == empty) {
                    cachedState = L.d_2.Q(initial, L.Y_2.j)
                    impl.h0(cachedState)
                }
                val selected: L.b1_2 = cachedState as L.h0_2
                impl.q(false)
                val indexIterator = cycle.elements.iterator()
                var selectedIndex = 0
                while (true) {
                    if (!indexIterator.hasNext()) {
                        selectedIndex = -1
                        break
                    }
                    if (indexIterator.next().element == (selected.value as String)) {
                        break
                    }
                    selectedIndex++
                }
                // If the selection is not among the elements, the chart highlights index 0.
                val highlightIndex = if (selectedIndex < 0) 0 else selectedIndex
                val base = n_2.a
                val sectionModifier = androidx.compose.foundation.layout.a_2.l(
                    0.0f, 34f, 1,
                    androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                )
                val centered = X.b_2.r
                val sectionPolicy = w_2.a(r.k_2.g(26f), centered, impl, 54)
                val sectionHash = impl.P
                val sectionLocals = impl.n()
                val sectionNodeModifier = X.a_2.d(impl, sectionModifier)
                val nodeFactory = w0.j_2.b
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                val setMeasurePolicy = w0.j_2.f
                L.d_2.Y(impl, setMeasurePolicy, sectionPolicy)
                val setLocals = w0.j_2.e
                L.d_2.Y(impl, setLocals, sectionLocals)
                val setCompositeHash = w0.j_2.g
                if (impl.O || impl.M() != sectionHash) {
                    g2.d_2.p(sectionHash, impl, sectionHash, setCompositeHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(impl, setModifier, sectionNodeModifier)
                val headerGap = 8f
                val headerPolicy = w_2.a(r.k_2.g(headerGap), centered, impl, 54)
                val headerHash = impl.P
                val headerLocals = impl.n()
                val headerNodeModifier = X.a_2.d(impl, base)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, headerPolicy)
                L.d_2.Y(impl, setLocals, headerLocals)
                if (impl.O || impl.M() != headerHash) {
                    g2.d_2.p(headerHash, impl, headerHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, headerNodeModifier)
                val eyebrowSize = K1.a_2.m0(14)
                val eyebrowSpacing = K1.a_2.l0(2.2)
                val eyebrowLineHeight = K1.a_2.l0(18.4)
                val medium = z_2.m
                val eyebrowColor = ThemeColors.label(impl)
                K1.a_2.U(
                    "五行不是五个分数", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    N_2(eyebrowColor, eyebrowSize, medium, null, null, eyebrowSpacing, 0, eyebrowLineHeight, 16645912),
                    impl, 6, 0, 65534
                )
                val headingSize = K1.a_2.m0(27)
                val headingSpacing = K1.a_2.m0(0)
                val headingLineHeight = K1.a_2.m0(36)
                val semiBold = z_2.l
                val headingColor = InkTheme.palette(impl).ink
                val serif = ThemeFonts.serif
                K1.a_2.U(
                    "看它们怎样互相承接", null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null,
                    N_2(headingColor, headingSize, semiBold, serif, null, headingSpacing, 0, headingLineHeight, 16645912),
                    impl, 6, 0, 65534
                )
                impl.q(true)
                val lineColor = ThemeColors.chartLine(impl)
                val fillColor = ThemeColors.chartFill(impl)
                val selectedElement = selected.value as String
                val accentColor = (ThemeColors.elementColors(selectedElement, DarkThemeUtils.isDark(impl))[1] as v_2).a
                val ringColor = O_2.d(if (DarkThemeUtils.isDark(impl)) 4281743160L else 4283388753L)
                val mutedColor = ThemeColors.chartMuted(impl)
                val gridColor = O_2.d(if (DarkThemeUtils.isDark(impl)) 4293321436L else 4294177003L)
                val chartModifier = androidx.compose.foundation.layout.c_2.n(base, 236f)
                impl.X(-1878533848)
                // The draw lambda is rebuilt when any of these checks fires or the slot is empty.
                // Otherwise the cached one is reused.
                val chartInvalid = impl.f(lineColor) or impl.f(fillColor) or impl.e(highlightIndex) or
                    impl.f(accentColor) or impl.f(ringColor) or impl.f(mutedColor) or impl.f(gridColor)
                var cachedDraw = impl.M()
                if (chartInvalid || cachedDraw == empty) {
                    cachedDraw = WuxingChartDraw(
                        lineColor, fillColor, highlightIndex, accentColor, ringColor, mutedColor, gridColor
                    )
                    impl.h0(cachedDraw)
                }
                val onDraw = cachedDraw as h3.c_2
                impl.q(false)
                drawCanvas(chartModifier, onDraw, impl, 6)
                val tabsModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                val tabsPolicy = r.l0_2.b(r.k_2.g(headerGap), X.b_2.n, impl, 6)
                val tabsHash = impl.P
                val tabsLocals = impl.n()
                val tabsNodeModifier = X.a_2.d(impl, tabsModifier)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, tabsPolicy)
                L.d_2.Y(impl, setLocals, tabsLocals)
                if (impl.O || impl.M() != tabsHash) {
                    g2.d_2.p(tabsHash, impl, tabsHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, tabsNodeModifier)
                val rowScope = p0_2.a
                impl.X(-318003727)
                for (count in cycle.elements) {
                    val isSelected = count.element == (selected.value as String)
                    val tabModifier = n2.a_2.B(rowScope.a(1.0f, true), y.e_2.a)
                    impl.X(-317997673)
                    val tabBackground = if (isSelected) {
                        O_2.d(if (DarkThemeUtils.isDark(impl)) 4293914345L else 4294967295L)
                    } else {
                        v_2.g
                    }
                    impl.q(false)
                    val backgroundModifier = androidx.compose.foundation.a_2.b(tabModifier, tabBackground, O_2.a)
                    impl.X(-1127872499)
                    val clickInvalid = impl.g(selected) or impl.g(count)
                    var cachedClick = impl.M()
                    if (clickInvalid || cachedClick == empty) {
                        cachedClick = SelectionLambda(16, count, selected)
                        impl.h0(cachedClick)
                    }
                    val onClick = cachedClick as h3.a_2
                    impl.q(false)
                    val tabContentModifier = androidx.compose.foundation.layout.a_2.l(
                        0.0f, 10f, 1,
                        androidx.compose.foundation.a_2.f(backgroundModifier, false, null, null, onClick, 7)
                    )
                    val tabPolicy = w_2.a(r.k_2.g(5f), centered, impl, 54)
                    val tabHash = impl.P
                    val tabLocals = impl.n()
                    val tabNodeModifier = X.a_2.d(impl, tabContentModifier)
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(impl, setMeasurePolicy, tabPolicy)
                    L.d_2.Y(impl, setLocals, tabLocals)
                    if (impl.O || impl.M() != tabHash) {
                        g2.d_2.p(tabHash, impl, tabHash, setCompositeHash)
                    }
                    L.d_2.Y(impl, setModifier, tabNodeModifier)
                    val tabColor: Long
                    if (isSelected) {
                        impl.X(1359815226)
                        tabColor = O_2.d(if (DarkThemeUtils.isDark(impl)) 4280493090L else 4280428064L)
                    } else {
                        impl.X(1359815802)
                        tabColor = if (DarkThemeUtils.isDark(impl)) O_2.d(4288190867L) else O_2.d(4284901475L)
                    }
                    impl.q(false)
                    K1.a_2.U(
                        count.element, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        N_2(tabColor, K1.a_2.m0(18), semiBold, serif, null, K1.a_2.m0(0), 0, K1.a_2.m0(24), 16645912),
                        impl, 0, 0, 65534
                    )
                    val score = count.score
                    // Whole scores drop the decimal and others keep one digit: 3.0 shows "3" and
                    // 3.14 shows "3.1".
                    val scoreText = if (score == Math.rint(score)) score.toInt().toString()
                    else String.format("%.1f", score)
                    K1.a_2.U(
                        scoreText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        N_2(tabColor, K1.a_2.m0(12), semiBold, null, null, K1.a_2.m0(0), 0, K1.a_2.l0(15.4), 16645912),
                        impl, 0, 0, 65534
                    )
                    impl.q(true)
                }
                impl.q(false)
                impl.q(true)
                val summaryPolicy = w_2.a(r.k_2.g(headerGap), centered, impl, 54)
                val summaryHash = impl.P
                val summaryLocals = impl.n()
                val summaryNodeModifier = X.a_2.d(impl, base)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, summaryPolicy)
                L.d_2.Y(impl, setLocals, summaryLocals)
                if (impl.O || impl.M() != summaryHash) {
                    g2.d_2.p(summaryHash, impl, summaryHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, summaryNodeModifier)
                val selectedName = selected.value as String
                var match: WuxingCount? = null
                for (count in cycle.elements) {
                    if (count.element == selectedName) {
                        match = count
                        break
                    }
                }
                val summary: String
                if (match != null) {
                    val scoreIterator = cycle.elements.iterator()
                    val highest: Double?
                    if (!scoreIterator.hasNext()) {
                        highest = null
                    } else {
                        var max = scoreIterator.next().score
                        while (scoreIterator.hasNext()) {
                            max = Math.max(max, scoreIterator.next().score)
                        }
                        highest = max
                    }
                    val top = highest ?: 0.0
                    // Rules: a top of 0 or less, which includes the no-elements case, gives the
                    // neutral text. A score equal to top gives 更显形, so tied leaders all get it. A
                    // score at most 35% of top gives 更含蓄. Example with top 8: a score of 8 gives
                    // 更显形, 2.5 gives 更含蓄, and 4 gives 有其位置.
                    if (!(top <= 0.0)) {
                        summary = if (match.score == top) selectedName + "在这盘里更显形"
                        else if (match.score <= top * 0.35) selectedName + "在这盘里更含蓄"
                        else selectedName + "在这盘里有其位置"
                    } else {
                        summary = "随整盘一起看"
                    }
                } else {
                    // A selection missing from the elements also gets the neutral text.
                    summary = "随整盘一起看"
                }
                K1.a_2.U(
                    summary, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(
                        InkTheme.palette(impl).ink, K1.a_2.m0(20), semiBold, serif, null, K1.a_2.m0(0), 0,
                        K1.a_2.m0(27), 16645912
                    ),
                    impl, 0, 0, 65534
                )
                val roleName = selected.value as String
                // The lists are checked in this order and the first match wins, so an element in
                // more than one list takes the earlier label.
                val role = if (cycle.favorableElements.contains(roleName)) "更能托住整体承载"
                else if (cycle.conditionalElements.contains(roleName)) "需要结合出现的条件"
                else if (cycle.cautionElements.contains(roleName)) "过多时更需要留意"
                else "不单独判断好坏"
                val roleColor = if (DarkThemeUtils.isDark(impl)) O_2.d(4288190867L) else O_2.d(4284901475L)
                K1.a_2.U(
                    role, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(roleColor, K1.a_2.m0(14), semiBold, null, null, K1.a_2.m0(0), 0, K1.a_2.l0(20.2), 16645912),
                    impl, 0, 0, 65534
                )
                impl.q(true)
                impl.q(true)
            } else {
                impl.R()
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = CycleRestart(cycle, changed, 0)
            }
        }

        @JvmStatic
        fun clearSlot(array: Array<Any?>, index: Int) {
            // An index at or past size is ignored. A negative index still throws
            // ArrayIndexOutOfBoundsException.
            if (index < array.size) {
                array[index] = null
            }
        }

        /** Returns the range packed in [range] after the text in [deleted] has been removed. */
        @JvmStatic
        fun adjustRangeAfterDeletion(range: Long, deleted: Long): Long {
            // There are four cases, using start and end as read above. If the deletion covers the
            // whole range, the range collapses to an empty range at the deletion's start. If the
            // deletion lies inside the range, only end moves back by F0.M_2.c(deleted). If it
            // overlaps one side, that side is cut. If there is no overlap, the range moves back
            // only when it lies after the deletion.
            var start = F0.M_2.e(range)
            var end = F0.M_2.d(range)
            if (F0.M_2.e(deleted) < F0.M_2.d(range) && F0.M_2.e(range) < F0.M_2.d(deleted)) {
                if (F0.M_2.e(deleted) <= F0.M_2.e(range) && F0.M_2.d(range) <= F0.M_2.d(deleted)) {
                    start = F0.M_2.e(deleted)
                    end = start
                } else if (F0.M_2.e(range) <= F0.M_2.e(deleted) && F0.M_2.d(deleted) <= F0.M_2.d(range)) {
                    end -= F0.M_2.c(deleted)
                } else {
                    val deletedStart = F0.M_2.e(deleted)
                    // Worked one-sided cases: range 5..10 with deletion 8..12 becomes 5..8. With
                    // deletion 3..7, where F0.M_2.c gives 4, it becomes 3..6: start goes to 3 and
                    // end drops from 10 to 6.
                    if (start >= F0.M_2.d(deleted) || deletedStart > start) {
                        end = F0.M_2.e(deleted)
                    } else {
                        start = F0.M_2.e(deleted)
                        end -= F0.M_2.c(deleted)
                    }
                }
            } else if (end > F0.M_2.e(deleted)) {
                // A range that ends at or before the deletion's start is returned unchanged.
                start -= F0.M_2.c(deleted)
                end -= F0.M_2.c(deleted)
            }
            return j3.a_2.h0(start, end)
        }

        @JvmStatic
        fun showDaYunTimeline(cycle: Cycle, composer: m_2, changed: Int) {
            val impl = composer as L.q_2
            impl.Z(1615693796)
            val dirty = if ((changed and 6) == 0) (if (impl.i(cycle)) 4 else 2) or changed else changed
            if ((dirty and 3) == 2 && impl.D()) {
                impl.R()
            } else {
                val periods: List<DaYun> = cycle.periods ?: (V2.v_2.e as List<DaYun>)
                val current = cycle.currentPeriod
                val visible: List<DaYun>
                if (current != null) {
                    val iterator = periods.iterator()
                    var currentIndex = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            currentIndex = -1
                            break
                        }
                        // Periods are matched by ganZhi, and the first match wins.
                        if (iterator.next().ganZhi == current.ganZhi) {
                            break
                        }
                        currentIndex++
                    }
                    if (currentIndex < 0) {
                        visible = V2.m_2.Y0(periods, 5) as List<DaYun>
                    } else {
                        // Show up to five periods, starting two before the current one
                        val from = Math.max(0, currentIndex - 2)
                        // Example: the current period at index 1 gives from 0 and periods 0 to 4.
                        // At index 6 of 8 it gives from 4 and only periods 4 to 7, so near the end
                        // fewer than five are shown.
                        visible = periods.subList(from, Math.min(periods.size, from + 5))
                    }
                } else {
                    visible = V2.m_2.Y0(periods, 5) as List<DaYun>
                }
                val base = n_2.a
                val fullWidth = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                val smallGap = 8f
                val paddedModifier = androidx.compose.foundation.layout.a_2.k(fullWidth, smallGap, 34f)
                val startAlignment = X.b_2.q
                val sectionPolicy = w_2.a(r.k_2.g(30f), startAlignment, impl, 6)
                val sectionHash = impl.P
                val sectionLocals = impl.n()
                val sectionNodeModifier = X.a_2.d(impl, paddedModifier)
                val nodeFactory = w0.j_2.b
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                val setMeasurePolicy = w0.j_2.f
                L.d_2.Y(impl, setMeasurePolicy, sectionPolicy)
                val setLocals = w0.j_2.e
                L.d_2.Y(impl, setLocals, sectionLocals)
                val setCompositeHash = w0.j_2.g
                if (impl.O || impl.M() != sectionHash) {
                    g2.d_2.p(sectionHash, impl, sectionHash, setCompositeHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(impl, setModifier, sectionNodeModifier)
                val headerPolicy = w_2.a(r.k_2.g(smallGap), startAlignment, impl, 6)
                val headerHash = impl.P
                val headerLocals = impl.n()
                val headerNodeModifier = X.a_2.d(impl, base)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, headerPolicy)
                L.d_2.Y(impl, setLocals, headerLocals)
                if (impl.O || impl.M() != headerHash) {
                    g2.d_2.p(headerHash, impl, headerHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, headerNodeModifier)
                val eyebrowSize = K1.a_2.m0(14)
                val eyebrowSpacing = K1.a_2.l0(2.2)
                val eyebrowLineHeight = K1.a_2.l0(18.4)
                val medium = z_2.m
                val eyebrowColor = if (DarkThemeUtils.isDark(impl)) O_2.d(4288190867L) else O_2.d(4284901475L)
                K1.a_2.U(
                    "你正走到这里", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null,
                    N_2(eyebrowColor, eyebrowSize, medium, null, null, eyebrowSpacing, 0, eyebrowLineHeight, 16645912),
                    impl, 6, 0, 65534
                )
                val currentName = cycle.currentPeriod?.ganZhi
                // A null or empty current name falls back to "当前阶段". The year part is added only
                // when the current year has a non-empty name.
                val periodLabel = if (currentName != null && currentName.length > 0) currentName else "当前阶段"
                val yearName = cycle.currentYear?.ganZhi
                val heading = if (yearName != null && yearName.length > 0) {
                    periodLabel + "运 · " + yearName + "年"
                } else {
                    periodLabel + "运"
                }
                val semiBold = z_2.l
                val serif = ThemeFonts.serif
                K1.a_2.U(
                    heading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(
                        InkTheme.palette(impl).ink, K1.a_2.m0(29), semiBold, serif, null, K1.a_2.m0(0), 0,
                        K1.a_2.m0(38), 16645912
                    ),
                    impl, 0, 0, 65534
                )
                impl.q(true)
                val timelinePolicy = w_2.a(r.k_2.c, startAlignment, impl, 0)
                val timelineHash = impl.P
                val timelineLocals = impl.n()
                val timelineNodeModifier = X.a_2.d(impl, base)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, timelinePolicy)
                L.d_2.Y(impl, setLocals, timelineLocals)
                if (impl.O || impl.M() != timelineHash) {
                    g2.d_2.p(timelineHash, impl, timelineHash, setCompositeHash)
                }
                val iterator = B1.b_2.n(impl, timelineNodeModifier, setModifier, 1374136726, visible)
                var index = 0
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val next = index + 1
                    val period = item as DaYun
                    val name = period.ganZhi
                    val currentPeriod = cycle.currentPeriod
                    // Being current is decided by name, so every visible period that shares the
                    // current ganZhi is drawn as current.
                    val isCurrent = name == currentPeriod?.ganZhi
                    val rowPolicy = r.l0_2.b(r.k_2.g(18f), X.b_2.n, impl, 6)
                    val rowHash = impl.P
                    val rowLocals = impl.n()
                    val rowNodeModifier = X.a_2.d(impl, base)
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(impl, setMeasurePolicy, rowPolicy)
                    L.d_2.Y(impl, setLocals, rowLocals)
                    if (impl.O || impl.M() != rowHash) {
                        g2.d_2.p(rowHash, impl, rowHash, setCompositeHash)
                    }
                    L.d_2.Y(impl, setModifier, rowNodeModifier)
                    val rowScope = p0_2.a
                    val dotSize = 10f
                    val railModifier = androidx.compose.foundation.layout.c_2.r(base, dotSize)
                    val railPolicy = w_2.a(r.k_2.c, X.b_2.r, impl, 48)
                    val railHash = impl.P
                    val railLocals = impl.n()
                    val railNodeModifier = X.a_2.d(impl, railModifier)
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(impl, setMeasurePolicy, railPolicy)
                    L.d_2.Y(impl, setLocals, railLocals)
                    if (impl.O || impl.M() != railHash) {
                        g2.d_2.p(railHash, impl, railHash, setCompositeHash)
                    }
                    L.d_2.Y(impl, setModifier, railNodeModifier)
                    val dotModifier = androidx.compose.foundation.layout.c_2.n(base, if (isCurrent) dotSize else 6f)
                    val dotColor: Long
                    if (isCurrent) {
                        impl.X(-1526641242)
                        dotColor = InkTheme.palette(impl).ink
                        impl.q(false)
                    } else {
                        impl.X(-1526640609)
                        dotColor = v_2.b(
                            0.14f,
                            if (DarkThemeUtils.isDark(impl)) O_2.d(4293980138L) else O_2.d(4280887848L)
                        )
                        impl.q(false)
                    }
                    r.p_2.a(androidx.compose.foundation.a_2.b(dotModifier, dotColor, y.e_2.a), impl, 0)
                    impl.X(-1526638228)
                    val lastIndex = visible.size - 1
                    val rectangle = O_2.a
                    // The connector line is drawn after every row except the last.
                    if (index < lastIndex) {
                        r.p_2.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.c_2.f(
                                    androidx.compose.foundation.layout.c_2.r(base, 1f), 58f
                                ),
                                v_2.b(
                                    0.14f,
                                    if (DarkThemeUtils.isDark(impl)) O_2.d(4293980138L) else O_2.d(4280887848L)
                                ),
                                rectangle
                            ),
                            impl, 0
                        )
                    }
                    impl.q(false)
                    impl.q(true)
                    val textColumnModifier = rowScope.a(1.0f, true)
                    val textPolicy = w_2.a(r.k_2.g(5f), startAlignment, impl, 6)
                    val textHash = impl.P
                    val textLocals = impl.n()
                    val textNodeModifier = X.a_2.d(impl, textColumnModifier)
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(impl, setMeasurePolicy, textPolicy)
                    L.d_2.Y(impl, setLocals, textLocals)
                    if (impl.O || impl.M() != textHash) {
                        g2.d_2.p(textHash, impl, textHash, setCompositeHash)
                    }
                    L.d_2.Y(impl, setModifier, textNodeModifier)
                    val nameSize = K1.a_2.m0(if (isCurrent) 23 else 18)
                    val nameSpacing = K1.a_2.m0(0)
                    val nameLineHeight = if (isCurrent) K1.a_2.m0(30) else K1.a_2.m0(24)
                    val nameColor: Long
                    if (isCurrent) {
                        impl.X(-1526619482)
                        nameColor = InkTheme.palette(impl).ink
                    } else {
                        impl.X(-1526618840)
                        nameColor = InkTheme.palette(impl).inkSecondary
                    }
                    impl.q(false)
                    K1.a_2.U(
                        period.ganZhi, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        N_2(nameColor, nameSize, semiBold, serif, null, nameSpacing, 0, nameLineHeight, 16645912),
                        impl, 0, 0, 65534
                    )
                    val yearRange = V2.m_2.R0(
                        V2.l_2.v0(arrayOf<Int?>(period.startYear, period.endYear)), " — ", null, null, null, 62
                    )
                    val periodName = period.label ?: ""
                    val parts = V2.n_2.w0(arrayOf(periodName, yearRange))
                    // Empty parts are dropped before joining, so a missing label or year range
                    // leaves no stray " · ".
                    val nonEmpty = ArrayList<Any?>()
                    for (part in parts) {
                        if ((part as String).length > 0) {
                            nonEmpty.add(part)
                        }
                    }
                    val detail = V2.m_2.R0(nonEmpty, " · ", null, null, null, 62)
                    val detailColor = if (DarkThemeUtils.isDark(impl)) O_2.d(4288190867L) else O_2.d(4284901475L)
                    K1.a_2.U(
                        detail, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        N_2(detailColor, K1.a_2.m0(14), semiBold, null, null, K1.a_2.m0(0), 0, K1.a_2.l0(18.4), 16645912),
                        impl, 0, 0, 65534
                    )
                    impl.q(true)
                    impl.X(1594882001)
                    if (isCurrent) {
                        val badgeStyle = N_2(
                            O_2.d(if (DarkThemeUtils.isDark(impl)) 4280493090L else 4280428064L),
                            K1.a_2.m0(12), medium, null, null, K1.a_2.l0(1.3), 0, K1.a_2.l0(15.4), 16645912
                        )
                        val badgeModifier = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.a_2.b(
                                n2.a_2.B(base, y.e_2.a),
                                O_2.d(if (DarkThemeUtils.isDark(impl)) 4293914345L else 4294967295L),
                                rectangle
                            ),
                            dotSize, 6f
                        )
                        K1.a_2.U(
                            "当下", badgeModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            badgeStyle, impl, 6, 0, 65532
                        )
                    }
                    impl.q(false)
                    impl.q(true)
                    index = next
                }
                B1.b_2.s(impl, false, true, true)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = CycleRestart(cycle, changed, 1)
            }
        }

        /** Reads an object header and returns the end position of the object. */
        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            val header = parcel.readInt()
            val size = readSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            // The size is read before this check, so a bad header may already have consumed an
            // extended size int by the time this throws.
            if ((header and 0xffff) != 0x4f45) {
                throw B0.e_2("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
            }
            val end = size + dataPosition
            // The end < dataPosition test catches int overflow. At position 100, a size of
            // 0x7FFFFFF0 wraps end negative. An end past dataSize is refused as well, so an object
            // can never claim bytes the parcel does not hold.
            if (end < dataPosition || end > parcel.dataSize()) {
                throw B0.e_2("Size read is invalid start=" + dataPosition + " end=" + end, parcel)
            }
            return end
        }

        @JvmStatic
        fun showPillarsSection(pillars: ProfilePillars, cycle: Cycle, composer: m_2, changed: Int) {
            val impl = composer as L.q_2
            impl.Z(1612192309)
            val dirty = if ((changed and 6) == 0) (if (impl.g(pillars)) 4 else 2) or changed else changed
            val allDirty = if ((changed and 0x30) == 0) dirty or (if (impl.i(cycle)) 32 else 16) else dirty
            if ((allDirty and 0x13) == 18 && impl.D()) {
                impl.R()
            } else {
                val entries = arrayOf(
                    U2.i_2("年柱", pillars.year),
                    U2.i_2("月柱", pillars.month),
                    U2.i_2("日柱", pillars.day),
                    U2.i_2("时柱", pillars.hour)
                )
                val labeled = V2.n_2.w0(entries)
                val base = n_2.a
                val sectionModifier = androidx.compose.foundation.layout.a_2.l(
                    0.0f, 34f, 1,
                    androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                )
                val centered = X.b_2.r
                val sectionPolicy = w_2.a(r.k_2.g(30f), centered, impl, 54)
                val sectionHash = impl.P
                val sectionLocals = impl.n()
                val sectionNodeModifier = X.a_2.d(impl, sectionModifier)
                val nodeFactory = w0.j_2.b
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                val setMeasurePolicy = w0.j_2.f
                L.d_2.Y(impl, setMeasurePolicy, sectionPolicy)
                val setLocals = w0.j_2.e
                L.d_2.Y(impl, setLocals, sectionLocals)
                val setCompositeHash = w0.j_2.g
                if (impl.O || impl.M() != sectionHash) {
                    g2.d_2.p(sectionHash, impl, sectionHash, setCompositeHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(impl, setModifier, sectionNodeModifier)
                val headerPolicy = w_2.a(r.k_2.g(8f), centered, impl, 54)
                val headerHash = impl.P
                val headerLocals = impl.n()
                val headerNodeModifier = X.a_2.d(impl, base)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, headerPolicy)
                L.d_2.Y(impl, setLocals, headerLocals)
                if (impl.O || impl.M() != headerHash) {
                    g2.d_2.p(headerHash, impl, headerHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, headerNodeModifier)
                val eyebrowSize = K1.a_2.m0(14)
                val eyebrowSpacing = K1.a_2.l0(2.2)
                val eyebrowLineHeight = K1.a_2.l0(18.4)
                val medium = z_2.m
                val eyebrowColor = ThemeColors.label(impl)
                K1.a_2.U(
                    "这一盘的骨架", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null,
                    N_2(eyebrowColor, eyebrowSize, medium, null, null, eyebrowSpacing, 0, eyebrowLineHeight, 16645912),
                    impl, 6, 0, 65534
                )
                val heading = cycle.dayMaster.polarity + cycle.dayMaster.element + " · " +
                    cycle.dayMaster.stem + "日主"
                val semiBold = z_2.l
                val serif = ThemeFonts.serif
                K1.a_2.U(
                    heading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(
                        InkTheme.palette(impl).ink, K1.a_2.m0(29), semiBold, serif, null, K1.a_2.m0(0), 0,
                        K1.a_2.m0(38), 16645912
                    ),
                    impl, 0, 0, 65534
                )
                impl.q(true)
                val chartBoxModifier = androidx.compose.foundation.layout.c_2.f(
                    androidx.compose.foundation.layout.c_2.d(base, 1.0f), 286f
                )
                val boxPolicy = r.p_2.e(X.b_2.i, false)
                val boxHash = impl.P
                val boxLocals = impl.n()
                val boxNodeModifier = X.a_2.d(impl, chartBoxModifier)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, boxPolicy)
                L.d_2.Y(impl, setLocals, boxLocals)
                if (impl.O || impl.M() != boxHash) {
                    g2.d_2.p(boxHash, impl, boxHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, boxNodeModifier)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val lineColor = ThemeColors.chartLine(impl)
                val fillColor = ThemeColors.chartFill(impl)
                val backdropModifier = boxScope.b()
                impl.X(585158624)
                val drawInvalid = impl.f(fillColor) or impl.f(lineColor)
                var cachedDraw = impl.M()
                if (drawInvalid || cachedDraw == L.l_2.a) {
                    val backdrop = PillarsBackdropDraw(fillColor, lineColor, 0)
                    impl.h0(backdrop)
                    cachedDraw = backdrop
                }
                val onDraw = cachedDraw as h3.c_2
                impl.q(false)
                drawCanvas(backdropModifier, onDraw, impl, 0)
                val centerElement = cycle.dayMaster.element
                val glyphSize = 72f
                ElementBadge.show(centerElement, glyphSize, InkTheme.palette(impl).ink, 48f, impl, 0)
                impl.X(585184467)
                var index = 0
                for (entry in labeled) {
                    val next = index + 1
                    val pair = entry as U2.i_2
                    val pillarName = pair.e as String
                    val pillarValue = pair.f as String
                    // Place the four pillars in the corners around the center glyph
                    val offsetX = if (index % 2 == 0) -105f else 105f
                    // Indexes 0 to 3 are year, month, day and hour. They land at (-105, -54),
                    // (105, -54), (-105, 54) and (105, 54) around the glyph.
                    val offsetY = if (index < 2) -54f else 54f
                    val labelModifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.c_2.r(base, glyphSize), offsetX, offsetY
                    )
                    val pillarPolicy = w_2.a(r.k_2.g(6f), centered, impl, 54)
                    val pillarHash = impl.P
                    val pillarLocals = impl.n()
                    val pillarNodeModifier = X.a_2.d(impl, labelModifier)
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(impl, setMeasurePolicy, pillarPolicy)
                    L.d_2.Y(impl, setLocals, pillarLocals)
                    if (impl.O || impl.M() != pillarHash) {
                        g2.d_2.p(pillarHash, impl, pillarHash, setCompositeHash)
                    }
                    L.d_2.Y(impl, setModifier, pillarNodeModifier)
                    val labelColor = if (DarkThemeUtils.isDark(impl)) O_2.d(4288190867L) else O_2.d(4284901475L)
                    K1.a_2.U(
                        pillarName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        N_2(labelColor, K1.a_2.m0(12), semiBold, null, null, K1.a_2.m0(0), 0, K1.a_2.l0(15.8), 16645912),
                        impl, 0, 0, 65534
                    )
                    // An empty pillar shows "—" and takes the secondary label color instead of
                    // ink.
                    val shown = if (pillarValue.length == 0) "—" else pillarValue
                    val valueColor: Long
                    if (pillarValue.length == 0) {
                        impl.X(812438302)
                        valueColor = if (DarkThemeUtils.isDark(impl)) O_2.d(4288190867L) else O_2.d(4284901475L)
                    } else {
                        impl.X(812438880)
                        valueColor = InkTheme.palette(impl).ink
                    }
                    impl.q(false)
                    val valueStyle = N_2(
                        valueColor, K1.a_2.m0(22), semiBold, serif, null, K1.a_2.m0(0), 0, K1.a_2.m0(30), 16645912
                    )
                    K1.a_2.U(
                        shown, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle,
                        impl, 0, 0, 65534
                    )
                    impl.q(true)
                    index = next
                }
                impl.q(false)
                impl.q(true)
                val footerModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
                val footerPolicy = r.l0_2.b(r.k_2.a, X.b_2.n, impl, 0)
                val footerHash = impl.P
                val footerLocals = impl.n()
                val footerNodeModifier = X.a_2.d(impl, footerModifier)
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, setMeasurePolicy, footerPolicy)
                L.d_2.Y(impl, setLocals, footerLocals)
                if (impl.O || impl.M() != footerHash) {
                    g2.d_2.p(footerHash, impl, footerHash, setCompositeHash)
                }
                L.d_2.Y(impl, setModifier, footerNodeModifier)
                val rowScope = p0_2.a
                showLabeledRow("承载", cycle.dayMaster.strength, impl, 6)
                r.d_2.b(impl, rowScope.a(1.0f, true))
                val pattern = cycle.pattern
                // A null or empty pattern shows "留待合看".
                val candidate = if (pattern != null && pattern.length > 0) pattern else "留待合看"
                showLabeledRow("格局候选", candidate, impl, 6)
                impl.q(true)
                impl.q(true)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = PillarsRestartLambda(pillars, changed, 8, cycle)
            }
        }

        @JvmStatic
        fun checkSize(parcel: Parcel, actual: Int, expected: Int) {
            if (actual != expected) {
                val hex = Integer.toHexString(actual)
                val message = "Expected size " + expected + " got " + actual + " (0x" + hex + ")"
                throw B0.e_2(message, parcel)
            }
        }

        @JvmStatic
        fun showInkBackground(content: T.a_2, composer: m_2, changed: Int) {
            val impl = composer as L.q_2
            impl.Z(549242745)
            val dirty = if ((changed and 6) == 0) (if (impl.i(content)) 4 else 2) or changed else changed
            if ((dirty and 3) == 2 && impl.D()) {
                impl.R()
            } else {
                val palette = InkTheme.palette(impl)
                val filled = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.c, palette.background, O_2.a
                )
                val isDark = DarkThemeUtils.isDark(impl)
                val textured = androidx.compose.ui.draw.a_2.c(filled, BackdropDraw(3, isDark))
                val boxPolicy = r.p_2.e(X.b_2.e, false)
                val boxHash = impl.P
                val boxLocals = impl.n()
                val boxNodeModifier = X.a_2.d(impl, textured)
                val nodeFactory = w0.j_2.b
                impl.b0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.k0()
                }
                L.d_2.Y(impl, w0.j_2.f, boxPolicy)
                L.d_2.Y(impl, w0.j_2.e, boxLocals)
                val setCompositeHash = w0.j_2.g
                if (impl.O || impl.M() != boxHash) {
                    g2.d_2.p(boxHash, impl, boxHash, setCompositeHash)
                }
                L.d_2.Y(impl, w0.j_2.d, boxNodeModifier)
                g2.d_2.q(dirty and 0xe, content, impl, true)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = ContentRestart(content, changed, 4)
            }
        }

        @JvmStatic
        fun ensureSize(parcel: Parcel, header: Int, expected: Int) {
            val size = readSize(parcel, header)
            // The message gives the size in decimal and hex, for example "Expected size 4 got 8
            // (0x8)".
            if (size != expected) {
                val hex = Integer.toHexString(size)
                val message = "Expected size " + expected + " got " + size + " (0x" + hex + ")"
                throw B0.e_2(message, parcel)
            }
        }

        @JvmStatic
        fun rectOf(offset: Long, size: Long): d0.d_2 {
            val left = d0.c_2.d(offset)
            val top = d0.c_2.e(offset)
            val right = d0.f_2.d(size) + d0.c_2.d(offset)
            val bottom = d0.f_2.b(size) + d0.c_2.e(offset)
            return d0.d_2(left, top, right, bottom)
        }

        @JvmStatic
        fun bindViewFlag(enabled: Boolean, composer: m_2, changed: Int) {
            val impl = composer as L.q_2
            impl.Z(1023987716)
            val dirty = if ((changed and 6) == 0) (if (impl.h(enabled)) 4 else 2) or changed else changed
            if ((dirty and 3) == 2 && impl.D()) {
                impl.R()
            } else {
                val view = impl.l(AndroidCompositionLocals_androidKt.f) as View
                // View.isInEditMode is true inside layout preview tools. There the effect is never
                // installed, and the restart is set before the early return.
                if (view.isInEditMode) {
                    val scope = impl.v()
                    if (scope != null) {
                        scope.d = BooleanRestartLambda(changed, 1, enabled)
                    }
                    return
                }
                val key: Boolean = enabled
                impl.X(-1278585479)
                // The effect is rebuilt when enabled's slot reads 4 or the check on view fires.
                val invalid = ((dirty and 0xe) == 4) or impl.i(view)
                var cachedEffect = impl.M()
                if (invalid || cachedEffect == L.l_2.a) {
                    cachedEffect = ViewFlagEffect(view, 1, enabled)
                    impl.h0(cachedEffect)
                }
                val effect = cachedEffect as h3.c_2
                impl.q(false)
                // The effect is keyed on enabled, so flipping it reruns the effect.
                L.d_2.c(key, effect, impl)
            }
            val scope = impl.v()
            if (scope != null) {
                scope.d = BooleanRestartLambda(changed, 2, enabled)
            }
        }

        /** Whether [position] lies inside the bounds of the node's attached layout. */
        @JvmStatic
        fun containsPosition(node: a0.d_2, position: Long): Boolean {
            val attached = (node as X.p_2).e.q
            var result = false
            // A node that is not attached, or whose coordinator has N.q false, reports false
            // without reading any geometry.
            if (attached) {
                val coordinator = w0.f_2.v(node).A.c as w0.t_2
                if (coordinator.N.q) {
                    val size = coordinator.g
                    val topLeft = coordinator.d0(0L)
                    val left = d0.c_2.d(topLeft)
                    val top = d0.c_2.e(topLeft)
                    // size holds the width in its high 32 bits and the height in its low 32 bits.
                    // Both edges count as inside. Example: with top-left (10, 20) and size 100 x
                    // 50, x from 10 to 110 and y from 20 to 70 match, including exactly 110 and
                    // 70.
                    val bottom = (size and 0xffffffffL).toInt() + top
                    val pointX = d0.c_2.d(position)
                    if (left <= pointX && pointX <= (size shr 32).toInt() + left) {
                        val pointY = d0.c_2.e(position)
                        if (top <= pointY && pointY <= bottom) {
                            result = true
                        }
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun toExtractedText(value: B_2): ExtractedText {
            val text = ExtractedText()
            val content = value.a.a
            text.text = content
            text.startOffset = 0
            text.partialEndOffset = content.length
            // partialStartOffset -1 with startOffset 0 reports the whole text as new rather than
            // as a partial change.
            text.partialStartOffset = -1
            val selection = value.b
            text.selectionStart = F0.M_2.e(selection)
            text.selectionEnd = F0.M_2.d(selection)
            // 1 is ExtractedText.FLAG_SINGLE_LINE, set when the check finds no '\n' in the text.
            text.flags = if (!p3.p_2.A(value.a.a, '\n')) 1 else 0
            return text
        }

        @JvmStatic
        fun addSuppressedCompat(throwable: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when asked to suppress
            // itself, so the same instance is skipped.
            if (throwable !== exception) {
                val apiVersion = d3.a_2.a
                // Below API 19, where Throwable.addSuppressed is missing, the reflective method is
                // used if present, and otherwise nothing is recorded. A null apiVersion takes the
                // direct call.
                if (apiVersion != null && apiVersion < 19) {
                    val method = c3.a_2.a
                    if (method != null) {
                        method.invoke(throwable, exception)
                    }
                } else {
                    (throwable as java.lang.Throwable).addSuppressed(exception)
                }
            }
        }

        @JvmStatic
        fun freezeMapBuilder(builder: W2.b_2): W2.b_2 {
            builder.i()
            builder.g = true
            return if (builder.f <= 0) W2.b_2.h else builder
        }
    }
}
