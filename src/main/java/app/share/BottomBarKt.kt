/*
 * Combines an abstract font-loading base with a companion object of static helpers and UI
 * functions that take a composer. Subclasses supply typeface creation from family entries and font
 * lists. The base loads a Typeface from a resource by way of a temporary file that it deletes
 * afterwards, and scores candidate fonts by their distance from weight 400. The companion mixes
 * pure utilities (index and range checks, packed two-float longs, coroutine creation, JSON
 * configuration and feedback objects, text spans, EditorInfo extras, system bar flags) with
 * screens for pickers, reading cards and rows, and daily attention and talk sections. Each UI
 * function folds its per-parameter change bits into a dirty mask, then either skips or builds its
 * layout nodes in a fixed open, set and close order. It ends by attaching a restart object that
 * carries its original arguments.
 */
package app.share

import B.A_2
import D.O0_2
import D.P0_2
import D.y0
import F0.N_2
import H.C_2
import H.K1_2
import H.N3_2
import H.R3_2
import H.X_2
import H.Z_2
import H.b0_2
import H.c3_2
import H.j1_2
import H.m1_2
import H.o0_2
import H.s0_2
import H.v0_2
import L.Y_2
import L.e0_2
import L.h0_2
import L.q_2
import L.z_2
import L0.B_2
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.BorderModifierNodeElement
import app.account.ChevronRestart
import app.account.HomeState
import app.ask.AnswerActionContext
import app.ask.AnswerFeedback
import app.ask.CandidateToggle
import app.ask.CollectAction
import app.ask.DailyAttentionCandidate
import app.ask.DailyAttentionDraft
import app.ask.DateConfirmButton
import app.ask.DatePickerBody
import app.ask.DialogSlot
import app.ask.DialogTextButton
import app.ask.KindCardRestart
import app.ask.OpenCardRestart
import app.ask.ReadingRowRestart
import app.ask.ScreenRestart
import app.ask.TalkAction
import app.daily.DailyButtons
import app.home.KindGlyphDrawer
import app.home.MonthPickerRestart
import app.home.PickerContent
import app.home.PickerTitle
import app.home.RecentReadingsContent
import app.home.RecentReadingsLoader
import app.home.RefreshAction
import app.net.DailyMatter
import app.net.DailyMatterSummary
import app.pickers.DatePickerRestart
import app.pickers.NumberFieldRestart
import app.books.ui.TwoDigitLabelUpdate
import app.theme2.AppFonts
import app.theme2.AppIcon
import app.theme2.BodyStyles
import app.theme2.CardPattern
import app.theme2.DarkMode
import app.theme2.ElementTheme
import app.theme2.IconPainter
import app.theme2.IconRestart
import app.theme2.KindBadge
import app.theme2.NoRipple
import app.theme2.Ornaments
import app.theme2.Palette
import app.theme2.PrimaryProfile
import app.theme2.Spacing
import app.theme2.TextStyles
import c0.o_2
import com.welnorio.app.books.Reading
import e0.O_2
import e0.U_2
import e0.W_2
import e0.v_2
import java.io.File
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import m.E0_2
import r.l0_2
import r.p0_2
import r.w_2

/**
 * Subclasses must provide longValue, readElement, handle and the two abstract Typeface factories,
 * and the open members give defaults they may override. Every static helper and UI function lives
 * in the companion object, so callers reach them without an instance.
 */
abstract class BottomBarKt {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(ignored: Int)

    abstract fun longValue(): Long

    abstract fun readElement(): J3.u_2

    abstract fun createFromFamilyEntry(context: Context, entry: a1.e_2, resources: Resources): Typeface?

    abstract fun createFromFontInfo(context: Context, fonts: Array<e1.i_2>): Typeface?

    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>): Typeface? {
        // The base version always throws, whatever the arguments, so a Typeface can come back from
        // here only through a subclass that overrides it.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    open fun createFromResourceFile(context: Context, resources: Resources, id: Int, path: String): Typeface? {
        // A null file from U1.b_2.R ends the method with null before any resource is read, so that
        // path needs no cleanup.
        val file: File = U1.b_2.R(context) ?: return null
        var typeface: Typeface? = null
        try {
            // Typeface.createFromFile runs only when U1.b_2.D reports true for this resource id.
            // If it returns false, the typeface stays null but the file is still deleted below.
            if (U1.b_2.D(file, resources, id)) {
                typeface = Typeface.createFromFile(file.path)
            }
        } catch (e: RuntimeException) {
            file.delete()
            return null
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
        file.delete()
        return typeface
    }

    // Picks the font closest to weight 400, preferring the non-italic one.
    open fun pickClosestFont(fonts: Array<e1.i_2>): e1.i_2? {
        // An empty array leaves best null, so the method returns null. Example: fonts with (c=700,
        // d=false), (c=500, d=false) and (c=400, d=true) score 600, 200 and 1, so the third wins
        // even though its d flag adds a point.
        var best: e1.i_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Doubling the distance keeps this term even, so the +1 from font.d only decides
            // between fonts at the same distance. Weights 300 and 500 both give 200, and whichever
            // has d false wins with 200 against 201.
            val weightDistance = Math.abs(font.c - 400) * 2
            val score = (if (font.d) 1 else 0) + weightDistance
            // The null test makes the first element the starting candidate. The strict comparison
            // keeps the earliest font among equal scores.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun handle(value: Y3.o_2)

    companion object {

        @JvmField
        var sharedCache: k0.f_2? = null

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b)
        }

        @JvmStatic
        fun rectContainsPoint(rect: d0.d_2, x: Float, y: Float): Boolean {
            return x >= rect.a && x <= rect.c && y >= rect.b && y <= rect.d
        }

        @JvmStatic
        fun rectIncludesPoint(rect: d0.d_2, x: Float, y: Float): Boolean {
            return x >= rect.a && x <= rect.c && y >= rect.b && y <= rect.d
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun createCoroutineFrom(
            receiver: Y2.d_2<Any?>,
            completion: Y2.d_2<Any?>,
            block: Function2<Any?, Any?, Any?>
        ): Y2.d_2<Any?> {
            val created: Y2.d_2<Any?>
            if (block is a3.a_2) {
                created = block.create(receiver, completion)
            } else {
                val context = completion.context
                // Z2.b_2 takes no context argument, while Z2.c_2 also receives completion.context,
                // so this branch decides whether the context is passed along.
                created = if (context === Y2.j_2.e) {
                    Z2.b_2(completion, receiver, block)
                } else {
                    Z2.c_2(completion, context, block, receiver)
                }
            }
            return created
        }

        @JvmStatic
        @Throws(C2.d_2::class)
        fun createGoogleIdCredential(bundle: Bundle): C2.c_2 {
            try {
                val id = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
                val idToken = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
                val displayName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
                val familyName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
                val givenName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
                // API 33 and later read the picture URI through B.k_2.o and cast it to Uri. Older
                // releases use the deprecated getParcelable with the same key, which yields null
                // when the entry is absent.
                val profilePictureUri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
                    B.k_2.o(bundle) as Uri?
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
                }
                val phoneNumber = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
                // The !! operators turn a missing id or id token into a NullPointerException,
                // which the catch below converts to C2.d_2.
                return C2.c_2(id!!, idToken!!, displayName, familyName, givenName, profilePictureUri, phoneNumber)
            } catch (e: Exception) {
                throw C2.d_2(e)
            }
        }

        @JvmStatic
        fun intEquals(a: Int, b: Int): Boolean {
            return a == b
        }

        @JvmStatic
        fun notSaveableMessage(value: Any?): String {
            return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        @JvmStatic
        fun datePickerColors(composer: L.m_2): o0_2 {
            val cmp = composer as q_2
            cmp.X(-758238663)
            val containerColor = ElementTheme.colors(cmp).surface
            val titleColor = ElementTheme.colors(cmp).textSecondary
            val headlineColor = ElementTheme.colors(cmp).textPrimary
            val weekdayColor = ElementTheme.colors(cmp).textMuted
            val subheadColor = ElementTheme.colors(cmp).textSecondary
            val navigationColor = ElementTheme.colors(cmp).textPrimary
            val yearColor = ElementTheme.colors(cmp).textPrimary
            val currentYearColor = ElementTheme.colors(cmp).highlight
            val selectedYearColor = ElementTheme.colors(cmp).onAccent
            val selectedYearContainer = ElementTheme.colors(cmp).highlight
            val dayColor = ElementTheme.colors(cmp).textPrimary
            val selectedDayColor = ElementTheme.colors(cmp).onAccent
            val selectedDayContainer = ElementTheme.colors(cmp).highlight
            val todayColor = ElementTheme.colors(cmp).highlight
            val todayBorder = ElementTheme.colors(cmp).highlight
            val unspecified = v_2.h
            // The scheme object also acts as a cache: defaults are stored in scheme.M and field
            // colors in scheme.P. Only the first call for a given scheme computes them, and later
            // calls reuse the stored objects.
            val scheme = cmp.l(Z_2.a) as X_2
            var defaults = scheme.M
            // The cmp.X keys in this method close in reverse order: 1540400102 by the first
            // cmp.q(false), -653681037 by the next, and -758238663 by the one just before the
            // return. This nesting has to stay balanced if branches are added.
            cmp.X(-653681037)
            if (defaults == null) {
                val c1 = Z_2.b(scheme, 38)
                val c2 = Z_2.b(scheme, K.d_2.s)
                val c3 = Z_2.b(scheme, K.d_2.q)
                val c4 = Z_2.b(scheme, K.d_2.x)
                val c5 = Z_2.b(scheme, K.d_2.w)
                val dayToken = K.d_2.D
                val c6 = Z_2.b(scheme, dayToken)
                // Each slot built with v_2.b(0.38F, ...) reuses the token of the slot just before
                // it. Each base color and its 0.38F variant therefore always come from the same
                // token.
                val c7 = v_2.b(0.38F, Z_2.b(scheme, dayToken))
                val todayToken = K.d_2.o
                val c8 = Z_2.b(scheme, todayToken)
                val selectedYearToken = K.d_2.B
                val c9 = Z_2.b(scheme, selectedYearToken)
                val c10 = v_2.b(0.38F, Z_2.b(scheme, selectedYearToken))
                val selectedContainerToken = K.d_2.A
                val c11 = Z_2.b(scheme, selectedContainerToken)
                val c12 = v_2.b(0.38F, Z_2.b(scheme, selectedContainerToken))
                val selectedDayToken = K.d_2.p
                val c13 = Z_2.b(scheme, selectedDayToken)
                val c14 = v_2.b(0.38F, Z_2.b(scheme, selectedDayToken))
                val rangeToken = K.d_2.m
                val c15 = Z_2.b(scheme, rangeToken)
                val c16 = v_2.b(0.38F, Z_2.b(scheme, rangeToken))
                val rangeContainerToken = K.d_2.l
                val c17 = Z_2.b(scheme, rangeContainerToken)
                val c18 = v_2.b(0.38F, Z_2.b(scheme, rangeContainerToken))
                val c19 = Z_2.b(scheme, todayToken)
                val c20 = Z_2.b(scheme, K.d_2.n)
                val c21 = Z_2.b(scheme, K.d_2.v)
                val c22 = Z_2.b(scheme, K.d_2.u)
                val c23 = Z_2.b(scheme, 25)
                var fieldColors = scheme.P
                cmp.X(1540400102)
                // Field colors are built only while scheme.P is null. They are stored back before
                // defaults is constructed, so a first call fills both caches, and defaults always
                // embeds the same field color object that scheme.P holds.
                if (fieldColors == null) {
                    val transparent = v_2.g
                    fieldColors = c3_2(Z_2.b(scheme, 18), Z_2.b(scheme, 18), v_2.b(0.38F, Z_2.b(scheme, 18)), Z_2.b(scheme, 18),
                        transparent, transparent, transparent, transparent, Z_2.b(scheme, 26), Z_2.b(scheme, 2),
                        cmp.l(P0_2.a) as O0_2, Z_2.b(scheme, 26), Z_2.b(scheme, 24),
                        v_2.b(0.12F, Z_2.b(scheme, 18)), Z_2.b(scheme, 2), Z_2.b(scheme, 19), Z_2.b(scheme, 19),
                        v_2.b(0.38F, Z_2.b(scheme, 18)), Z_2.b(scheme, 19), Z_2.b(scheme, 19), Z_2.b(scheme, 19),
                        v_2.b(0.38F, Z_2.b(scheme, 18)), Z_2.b(scheme, 2), Z_2.b(scheme, 26), Z_2.b(scheme, 19),
                        v_2.b(0.38F, Z_2.b(scheme, 18)), Z_2.b(scheme, 2), Z_2.b(scheme, 19), Z_2.b(scheme, 19),
                        v_2.b(0.38F, Z_2.b(scheme, 18)), Z_2.b(scheme, 19), Z_2.b(scheme, 19), Z_2.b(scheme, 19),
                        v_2.b(0.38F, Z_2.b(scheme, 18)), Z_2.b(scheme, 2), Z_2.b(scheme, 19), Z_2.b(scheme, 19),
                        v_2.b(0.38F, Z_2.b(scheme, 19)), Z_2.b(scheme, 19), Z_2.b(scheme, 19), Z_2.b(scheme, 19),
                        v_2.b(0.38F, Z_2.b(scheme, 19)), Z_2.b(scheme, 19))
                    scheme.P = fieldColors
                }
                cmp.q(false)
                defaults = o0_2(c1, c2, c3, c4, c5, scheme.s, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18,
                    c19, c20, c22, c21, c23, fieldColors)
                scheme.M = defaults
            }
            cmp.q(false)
            // Example: when ElementTheme's surface equals 16L, the container slot takes
            // defaults.a; any other value is used as is. The == tests on the first four slots and
            // the != tests on the rest make the same choice.
            val r1 = if (containerColor == 16L) defaults.a else containerColor
            val r2 = if (titleColor == 16L) defaults.b else titleColor
            val r3 = if (headlineColor == 16L) defaults.c else headlineColor
            val r4 = if (weekdayColor == 16L) defaults.d else weekdayColor
            val r5 = if (subheadColor != 16L) subheadColor else defaults.e
            val r6 = if (navigationColor != 16L) navigationColor else defaults.f
            val r7 = if (yearColor != 16L) yearColor else defaults.g
            val r8 = if (unspecified != 16L) unspecified else defaults.h
            val r9 = if (currentYearColor != 16L) currentYearColor else defaults.i
            val r10 = if (selectedYearColor != 16L) selectedYearColor else defaults.j
            val r11 = if (unspecified != 16L) unspecified else defaults.k
            val r12 = if (selectedYearContainer != 16L) selectedYearContainer else defaults.l
            val r13 = if (unspecified != 16L) unspecified else defaults.m
            val r14 = if (dayColor != 16L) dayColor else defaults.n
            val r15 = if (unspecified != 16L) unspecified else defaults.o
            val r16 = if (selectedDayColor != 16L) selectedDayColor else defaults.p
            val r17 = if (unspecified != 16L) unspecified else defaults.q
            val r18 = if (selectedDayContainer != 16L) selectedDayContainer else defaults.r
            val r19 = if (unspecified != 16L) unspecified else defaults.s
            val r20 = if (todayColor != 16L) todayColor else defaults.t
            val r21 = if (todayBorder != 16L) todayBorder else defaults.u
            val r22 = if (unspecified != 16L) unspecified else defaults.v
            val r23 = if (unspecified != 16L) unspecified else defaults.w
            val r24 = if (unspecified != 16L) unspecified else defaults.x
            // The 25th argument, defaults.y, is copied straight from the cached defaults, so field
            // colors always come from the scheme and never from ElementTheme.
            val resolved = o0_2(r1, r2, r3, r4, r5, r6, r7, r8, r9, r10, r11, r12, r13, r14, r15, r16, r17, r18, r19,
                r20, r21, r22, r23, r24, defaults.y)
            cmp.q(false)
            return resolved
        }

        @JvmStatic
        fun interceptedContinuation(continuation: Y2.d_2<Any?>): Y2.d_2<Any?> {
            val impl = if (continuation is a3.c_2) continuation else null
            var result = continuation
            if (impl != null) {
                val intercepted = impl.intercepted()
                if (intercepted != null) {
                    result = intercepted
                }
            }
            return result
        }

        // True when both packed floats are finite.
        @JvmStatic
        fun isPackedFinite(packed: Long): Boolean {
            // Masking with 0x7f800000 in each half keeps the IEEE-754 exponent bits. The xor then
            // turns an all-ones exponent into zero and leaves any other exponent non-zero.
            // Example: 1.0f gives 0x3f800000, which becomes 0x40000000, a non-zero value.
            val exponents = (packed and 0x7f8000007f800000L) xor 0x7f8000007f800000L
            // Applies a zero-lane test to two 32-bit lanes. Subtracting 1 from each lane borrows
            // into that lane's top bit only when the lane was zero, and ANDing with the inverted
            // value and 0x8000000080000000 keeps that bit. A zero result means neither half had an
            // all-ones exponent, so infinity or NaN in either half returns false.
            return (exponents.inv() and (exponents - 4294967297L) and 0x8000000080000000UL.toLong()) == 0L
        }

        @JvmStatic
        fun isPackedSpecified(packed: Long): Boolean {
            // The mask clears the top bit of each 32-bit half before the comparison, so a bit
            // pattern and its sign-flipped forms count the same. This is the exact negation of
            // isPackedUnspecified.
            return (packed and 0x7fffffff7fffffffL) != 9205357640488583168L
        }

        @JvmStatic
        fun isPackedUnspecified(packed: Long): Boolean {
            // Compares against the same constant under the same mask, so for every long exactly
            // one of this method and isPackedSpecified is true.
            return (packed and 0x7fffffff7fffffffL) == 9205357640488583168L
        }

        @JvmStatic
        fun parseFeedback(data: JsonObject): Pair<String, AnswerFeedback?> {
            val roundId = data["roundId"]?.jsonPrimitive?.content.orEmpty()
            val feedbackElement = data["feedback"]
            val feedbackObj = feedbackElement as? JsonObject
            val feedback = feedbackObj?.let {
                AnswerFeedback(
                    rating = it["rating"]?.jsonPrimitive?.content.orEmpty(),
                    reason = it["reason"]?.jsonPrimitive?.content.orEmpty(),
                    note = it["note"]?.jsonPrimitive?.content.orEmpty(),
                )
            }
            return Pair(roundId, feedback)
        }

        @JvmStatic
        fun saveableStateOf(inputs: Array<Any?>, saver: U.m_2, init: () -> Any?, composer: L.m_2, changed: Int): h0_2 {
            val args = inputs.copyOf(inputs.size)
            val save = y0(saver, 7)
            val restore = A3.g_2(saver, 14)
            return saveableState(args, A_2(7, save, restore), null, init, composer, changed and 0x1f80, 0) as h0_2
        }

        @JvmStatic
        fun saveableState(
            inputs: Array<Any?>,
            saver: A_2?,
            key: String?,
            init: () -> Any?,
            composer: L.m_2,
            changed: Int,
            defaults: Int
        ): Any? {
            var currentSaver = saver
            if ((defaults and 2) != 0) {
                currentSaver = U.n_2.a
            }
            var hold: Any? = null
            var currentKey = key
            if ((defaults and 4) != 0) {
                currentKey = null
            }
            val cmp = composer as q_2
            val hash = cmp.P
            // An empty or absent key is replaced by cmp.P in base 36. For example, a P of 1295
            // gives "zz".
            if (currentKey == null || currentKey.length == 0) {
                currentKey = hash.toString(36)
            }
            val registry = cmp.l(U.l_2.a) as U.j_2?
            var holderObj = cmp.M()
            val empty = L.l_2.a
            if (holderObj === empty) {
                // The registry is optional: with none, or with nothing stored under the key, the
                // value comes from init(). When something is stored, the saver must be non-null
                // because of the !!, and its g function converts the stored form back.
                val stored = if (registry != null) registry.c(currentKey) else null
                val restored = if (stored != null) (currentSaver!!.g as (Any?) -> Any?).invoke(stored) else null
                val initial = restored ?: init()
                holderObj = U.b_2(currentSaver, registry, currentKey, initial, inputs)
                cmp.h0(holderObj)
            }
            val holder = holderObj as U.b_2
            // Arrays.equals compares element by element, so a fresh array with equal contents
            // still matches. On a mismatch, or when the holder's value is null, init() runs again
            // for this pass, so init can be called more than once over the holder's life.
            if (Arrays.equals(inputs, holder.i)) {
                hold = holder.h
            }
            val finalHold = hold ?: init()
            val holderChanged = cmp.i(holder)
            // The or operators do not short-circuit, so every cmp.i and cmp.g call here runs on
            // each pass. The saver term reads bits 4 to 6 of changed: 0x20 forces a change without
            // asking, 0x30 rules one out, and 0 (as saveableStateOf sends) leaves the decision to
            // cmp.i(currentSaver).
            val anyChanged = (((changed and 0x70) xor 0x30) > 32 && cmp.i(currentSaver) || (changed and 0x30) == 32) or
                holderChanged or cmp.i(registry) or cmp.g(currentKey) or cmp.i(finalHold) or cmp.i(inputs)
            var update = cmp.M()
            // The update is rebuilt on any change or on first use, so it always captures the
            // current key, registry, value and inputs.
            if (anyChanged || update === empty) {
                update = U.a_2(holder, currentSaver, registry, currentKey, finalHold, inputs)
                cmp.h0(update)
            }
            L.d_2.j(update as () -> Any?, cmp)
            return finalHold
        }

        @JvmStatic
        fun textUnitToPx(size: Long, fontSize: Float, density: R0.b_2): Float {
            val type = R0.m_2.b(size)
            val ratio: Float
            if (R0.n_2.a(type, 4294967296L)) {
                // The test is written as a negation so that a NaN from density.q() also takes the
                // direct path.
                if (!(density.q() > 1.05)) {
                    return density.g0(size)
                }
                val scaled = density.p0(fontSize)
                ratio = R0.m_2.c(size) / R0.m_2.c(scaled)
            } else {
                if (!R0.n_2.a(type, 8589934592L)) {
                    return Float.NaN
                }
                ratio = R0.m_2.c(size)
            }
            return ratio * fontSize
        }

        @JvmStatic
        fun MonthPickerDialog(year: Int, month: Int, onDismiss: () -> Unit, onPick: (Int, Int) -> Unit, composer: L.m_2, changed: Int) {
            val cmp = composer as q_2
            cmp.Z(-1403515327)
            var dirty = changed
            // Each parameter owns a 3-bit group of changed: year 0x6, month 0x30, onDismiss 0x180
            // and onPick 0xc00. A group the caller left at zero is filled from a comparison. It
            // gets the higher code (4, 32, 256, 2048) when cmp.e or cmp.i reports a difference,
            // and the lower code (2, 16, 128, 1024) otherwise.
            if ((changed and 6) == 0) {
                dirty = (if (cmp.e(year)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.e(month)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.i(onDismiss)) 256 else 128)
            }
            val flags = if ((changed and 0xc00) == 0) dirty or (if (cmp.i(onPick)) 2048 else 1024) else dirty
            // 0x493 picks bit 0 plus the lower code bit of each group (2, 16, 128, 1024). Equality
            // with 1170 needs all four of those set and bit 0 clear, which no group holding only
            // its higher code can give. Only then, and if cmp.D() also returns true, is cmp.R()
            // called instead of building the dialog.
            if ((flags and 0x493) == 1170 && cmp.D()) {
                cmp.R()
            } else {
                val colors = ElementTheme.colors(cmp)
                cmp.X(-4924013)
                var yearHolder = cmp.M()
                val empty = L.l_2.a
                if (yearHolder === empty) {
                    yearHolder = L.d_2.O(year)
                    cmp.h0(yearHolder)
                }
                val selectedYear = yearHolder as e0_2
                var monthHolder = B1.b_2.d(-4922411, cmp, false)
                if (monthHolder === empty) {
                    monthHolder = L.d_2.O(month)
                    cmp.h0(monthHolder)
                }
                val selectedMonth = monthHolder as e0_2
                var modeHolder = B1.b_2.d(-4919280, cmp, false)
                if (modeHolder === empty) {
                    modeHolder = L.d_2.Q(true, Y_2.j)
                    cmp.h0(modeHolder)
                }
                val monthMode = modeHolder as h0_2
                cmp.q(false)
                // Keeps the year and month groups from flags and sets 0x180, so the state checks
                // below depend only on year and month.
                val pickerFlags = (flags and 0xe) or 0x180 or (flags and 0x70)
                val saver = A_2(7, b0_2.u, C_2.y)
                // Applies the same three-way test as saveableState to the year group: 4 means
                // changed, 2 or 6 means unchanged, and 0 asks cmp.e(year). The month group uses
                // 32, 16 or 0x30, and cmp.e(month), the same way. When either reports a change, a
                // new N3_2(year, month, true) initializer is stored.
                val yearChanged = if (((pickerFlags and 0xe) xor 6) > 4 && cmp.e(year) || (pickerFlags and 6) == 4) 1 else 0
                val stateChanged = (if (((pickerFlags and 0x70) xor 0x30) > 32 && cmp.e(month) || (pickerFlags and 0x30) == 32) 1 else 0) or yearChanged
                var stateInit = cmp.M()
                if (stateChanged != 0 || stateInit === empty) {
                    stateInit = N3_2(year, month, true)
                    cmp.h0(stateInit)
                }
                // An empty inputs array always equals the holder's stored empty array, so later
                // passes take the picker state from the holder and use stateInit only when there
                // is nothing to reuse. The defaults value 4 forces the automatic key.
                val pickerState = saveableState(arrayOf<Any?>(), saver, null, stateInit as () -> Any?, cmp, 0, 4) as R3_2
                cmp.X(-4915444)
                var sourceHolder = cmp.M()
                if (sourceHolder === empty) {
                    sourceHolder = o_2()
                    cmp.h0(sourceHolder)
                }
                val interaction = sourceHolder as o_2
                cmp.q(false)
                val containerColor = colors.surface
                // (flags shr 6) and 0xe moves onDismiss's group from bits 7 to 9 down to bits 1 to
                // 3, the group of K1_2.a's first parameter, so its change information carries
                // over. Each slot lambda is wrapped by T.f_2.b under a fixed key.
                K1_2.a(onDismiss,
                    T.f_2.b(1795454713, PickerContent(pickerState, onPick, onDismiss, monthMode, selectedYear, selectedMonth, colors, 1), cmp),
                    null,
                    T.f_2.b(1210683063, DialogSlot(pickerState, onDismiss, monthMode, selectedYear, selectedMonth, colors, 1), cmp),
                    null,
                    T.f_2.b(625911413, PickerTitle(colors, 1), cmp),
                    T.f_2.b(333525588, DialogSlot(colors, pickerState, monthMode, interaction, selectedYear, selectedMonth, 2), cmp),
                    null, containerColor, 0L, 0L, 0L, 0.0F, null, cmp, ((flags shr 6) and 0xe) or 0x1b0c30, 0, 16020)
            }
            // Runs after either branch. When cmp.v() is non-null, its d is set to a restart object
            // holding the original arguments and the caller's changed value, not the computed
            // flags. Every UI function in this companion ends this way.
            cmp.v()?.d = MonthPickerRestart(year, month, onDismiss, onPick, changed)
        }

        @JvmStatic
        fun applyColorSpan(spannable: Spannable, color: Long, start: Int, end: Int) {
            if (color != 16L) {
                spannable.setSpan(
                    ForegroundColorSpan(O_2.H(color)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        @JvmStatic
        fun HomeReadingsPanel(
            state: HomeState,
            onCast: (Any?) -> Unit,
            onOpenReading: (Any?) -> Unit,
            modifier: X.q_2?,
            composer: L.m_2,
            changed: Int
        ) {
            val cmp = composer as q_2
            cmp.Z(319242865)
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = (if (cmp.i(state)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.i(onCast)) 32 else 16)
            }
            val resolvedModifier: X.q_2?
            if ((((if ((changed and 0x180) == 0) dirty or (if (cmp.i(onOpenReading)) 256 else 128) else dirty) or 0xc00) and 0x493) == 1170 && cmp.D()) {
                cmp.R()
                resolvedModifier = modifier
            } else {
                val defaultModifier = X.n_2.a
                val readingsState = L.d_2.x(state.readings, cmp)
                val scrollState: E0_2 = n2.a_2.Y(cmp)
                val remembered = cmp.M()
                val empty = L.l_2.a
                // The remembered object is cast to z_2, and its e is taken as the scope that
                // RefreshAction captures below.
                val scope = ((if (remembered === empty) l.j_2.b(L.d_2.B(cmp), cmp) else remembered) as z_2).e
                cmp.X(-1701984424)
                var refreshingHolder = cmp.M()
                if (refreshingHolder === empty) {
                    refreshingHolder = L.d_2.Q(false, Y_2.j)
                    cmp.h0(refreshingHolder)
                }
                val refreshing = refreshingHolder as h0_2
                cmp.q(false)
                val readings = readingsState.value as List<*>
                cmp.X(-1701981211)
                val readingsChanged = cmp.g(readings)
                var recent = cmp.M()
                // The filtered list is recomputed only when cmp.g reports a different readings
                // list or the slot is empty. Example: kinds gua, other, qimen, liuyao and synastry
                // give gua, qimen and liuyao, because take(3) stops after three matches. Every
                // item is cast to Reading, so a list holding anything else throws
                // ClassCastException.
                if (readingsChanged || recent === empty) {
                    val all = readingsState.value as List<*>
                    val filtered = ArrayList<Any?>()
                    for (item in all) {
                        val reading = item as Reading
                        if (setOf("gua", "qimen", "liuyao", "synastry").contains(reading.kind)) {
                            filtered.add(item)
                        }
                    }
                    recent = filtered.take(3)
                    cmp.h0(recent)
                }
                val recentReadings = recent as List<*>
                cmp.q(false)
                val summary = L.d_2.x(state.summary, cmp).value as DailyMatterSummary?
                val matterCount = if (summary != null) summary.count else 0
                cmp.X(-1701971325)
                val loaderChanged = cmp.i(state) or cmp.g(readingsState)
                var loader = cmp.M()
                // A new loader is stored when state or readingsState changes, and L.d_2.f receives
                // it with the constant key Unit.
                if (loaderChanged || loader === empty) {
                    loader = RecentReadingsLoader(state, readingsState, null)
                    cmp.h0(loader)
                }
                val loadBlock = loader as Function2<Any?, Any?, Any?>
                cmp.q(false)
                L.d_2.f(cmp, loadBlock, Unit)
                val background = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c, ElementTheme.colors(cmp).background, O_2.a)
                val boxPolicy = r.p_2.e(X.b_2.e, false)
                val hash = cmp.P
                val locals = cmp.n()
                val materialized = X.a_2.d(cmp, background)
                val factory = w0.j_2.b
                // Layout nodes in this file are opened with one fixed sequence. The measure
                // policy, the cmp.P hash, the cmp.n() locals and the X.a_2.d modifier are read
                // first. Then cmp.b0() runs, followed by cmp.m(factory) when cmp.O is true or
                // cmp.k0() otherwise. Next come the L.d_2.Y setters for policy and locals,
                // g2.d_2.p for the hash only when cmp.O is true or the stored hash differs, and
                // the modifier setter last. A matching cmp.q(true) closes each node.
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, w0.j_2.f, boxPolicy)
                L.d_2.Y(cmp, w0.j_2.e, locals)
                val setHash = w0.j_2.g
                if (cmp.O || cmp.M() != hash) {
                    g2.d_2.p(hash, cmp, hash, setHash)
                }
                L.d_2.Y(cmp, w0.j_2.d, materialized)
                n2.a_2.r(cmp, 0)
                val isRefreshing = refreshing.value as Boolean
                cmp.X(-1629544923)
                // The refresh action captures scope, the refreshing flag and state, and is rebuilt
                // when scope or state changes.
                val refreshChanged = cmp.i(scope) or cmp.i(state)
                var refresh = cmp.M()
                if (refreshChanged || refresh === empty) {
                    refresh = RefreshAction(scope, refreshing, state, 0)
                    cmp.h0(refresh)
                }
                val onRefresh = refresh as () -> Unit
                cmp.q(false)
                // The offset passed here is the e value of the R0.e_2 read from P2.l_2.a_4, plus
                // 24, so an e of 16 gives 40.
                a.a_2.s(isRefreshing, onRefresh, null, 0.0F, scrollState, 0.0F, (cmp.l(P2.l_2.a_4) as R0.e_2).e + 24, null,
                    T.f_2.b(-1374831422, RecentReadingsContent(matterCount, recentReadings, onCast, onOpenReading), cmp), cmp, 100663296, 172)
                cmp.q(true)
                resolvedModifier = defaultModifier
            }
            cmp.v()?.d = ScreenRestart(state, onCast, onOpenReading, resolvedModifier, changed, 2)
        }

        @JvmStatic
        fun setBarsLight(window: Window, light: Boolean) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 35) {
                c1.a_2.f(window, light)
            } else if (sdk >= 30) {
                c1.a_2.e(window, light)
            } else {
                val decorView: View = window.decorView
                @Suppress("DEPRECATION")
                val flags = decorView.systemUiVisibility
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = if (light) {
                    flags and 0x00000700.inv()
                } else {
                    flags or 0x00000700
                }
            }
        }

        @JvmStatic
        fun ReadingKindCard(
            kind: String,
            title: String,
            detail: String,
            timeLabel: String,
            pattern: CardPattern?,
            onClick: () -> Unit,
            composer: L.m_2,
            changed: Int
        ) {
            val cmp = composer as q_2
            cmp.Z(2009411473)
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = (if (cmp.g(kind)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.g(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.g(detail)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (cmp.g(timeLabel)) 2048 else 1024)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (cmp.i(onClick)) 131072 else 65536)
            }
            // 0x10493 covers bit 0 plus the lower code bit of the kind, title, detail, timeLabel
            // and onClick groups. 66706 is 2 + 16 + 128 + 1024 + 65536, so skipping requires all
            // five groups to report no change.
            if ((0x10493 and dirty) == 66706 && cmp.D()) {
                cmp.R()
            } else {
                cmp.X(-203011082)
                val remembered = cmp.M()
                val empty = L.l_2.a
                val interaction = (if (remembered === empty) g2.d_2.m(cmp) else remembered) as q.k_2
                cmp.q(false)
                val ink = Palette.ink
                val glyphColor = v_2.b(0.5F, ink)
                val base = X.n_2.a
                val sized = androidx.compose.foundation.layout.c_2.h(100f, 0.0F, 2,
                    androidx.compose.foundation.layout.c_2.d(base, 1.0F))
                val inset = Spacing.inset
                // The card is made clickable with NoRipple.indication and the interaction source,
                // then bordered at width 1 with ink passed to v_2.b at 0.12F. The border uses the
                // same y.e_2.b(inset) shape given to n2.a_2.B on the inner modifier.
                val cardModifier = withBorder(
                    androidx.compose.foundation.a_2.e(n2.a_2.B(sized, y.e_2.b(inset)), interaction, NoRipple.indication, false, null, null,
                        onClick, 28), 1f, v_2.b(0.12F, ink), y.e_2.b(inset))
                val boxPolicy = r.p_2.e(X.b_2.e, false)
                val hash = cmp.P
                val locals = cmp.n()
                val materialized = X.a_2.d(cmp, cardModifier)
                val factory = w0.j_2.b
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                val setPolicy = w0.j_2.f
                L.d_2.Y(cmp, setPolicy, boxPolicy)
                val setLocals = w0.j_2.e
                L.d_2.Y(cmp, setLocals, locals)
                val setHash = w0.j_2.g
                if (cmp.O || cmp.M() != hash) {
                    g2.d_2.p(hash, cmp, hash, setHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(cmp, setModifier, materialized)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // Maps kind to one of several glyph strings. "astro-synastry" and "synastry" share
                // one, and every other kind, including an empty string, takes the else value.
                val element = when (kind) {
                    "liuyao" -> "\u6728"
                    "astro-synastry" -> "\u6c34"
                    "gua" -> "\u706b"
                    "qimen" -> "\u91d1"
                    "synastry" -> "\u6c34"
                    else -> "\u571f"
                }
                Ornaments.ElementGlyph(element, boxScope.b(), 0.45F, 0.92F, cmp, 3456)
                val glyphModifier = androidx.compose.foundation.layout.a_2.g(
                    boxScope.a(androidx.compose.foundation.layout.c_2.n(base, 124f), X.b_2.g), 28f, -22f)
                cmp.X(-451475053)
                // Reads the kind group straight from dirty without a new comparison. Only the
                // value 4 counts as changed, so the drawer is rebuilt when kind differs and reused
                // otherwise.
                val kindChanged = (dirty and 0xe) == 4
                var drawer = cmp.M()
                if (kindChanged || drawer === empty) {
                    drawer = KindGlyphDrawer(0, glyphColor, kind)
                    cmp.h0(drawer)
                }
                val onDraw = drawer as (Any?) -> Unit
                cmp.q(false)
                U1.b_2.f(glyphModifier, onDraw, cmp, 0)
                val textModifier = androidx.compose.foundation.layout.a_2.j(boxScope.a(base, X.b_2.k), inset)
                val columnPolicy = w_2.a(r.k_2.g(Spacing.gap), X.b_2.q, cmp, 6)
                val columnHash = cmp.P
                val columnLocals = cmp.n()
                val columnModifier = X.a_2.d(cmp, textModifier)
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, setPolicy, columnPolicy)
                L.d_2.Y(cmp, setLocals, columnLocals)
                if (cmp.O || cmp.M() != columnHash) {
                    g2.d_2.p(columnHash, cmp, columnHash, setHash)
                }
                L.d_2.Y(cmp, setModifier, columnModifier)
                // (dirty shr 3) and 0xe moves the title group from bits 4 to 6 into bits 1 to 3,
                // the first-parameter group of K1.a_2.U, so the text call learns whether title
                // changed.
                K1.a_2.U(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyles.title.withColor(ink), cmp, (dirty shr 3) and 0xe, 0, 65534)
                // Detail and time label are joined into one string with a separator between them.
                K1.a_2.U("$detail \u00b7 $timeLabel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0,
                    null, TextStyles.small.withColor(Palette.inkSoft), cmp, 0, 3120, 55294)
                cmp.q(true)
                cmp.q(true)
            }
            cmp.v()?.d = KindCardRestart(kind, title, detail, timeLabel, pattern, onClick, changed)
        }

        @JvmStatic
        fun applyFontSizeSpan(spannable: Spannable, size: Long, density: R0.b_2, start: Int, end: Int) {
            val type = R0.m_2.b(size)
            if (R0.n_2.a(type, 4_294_967_296L)) {
                spannable.setSpan(
                    AbsoluteSizeSpan(j3.a_2.M0(density.g0(size)), false),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (R0.n_2.a(type, 8_589_934_592L)) {
                spannable.setSpan(
                    RelativeSizeSpan(R0.m_2.c(size)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        @JvmStatic
        fun DailyAttentionEntry(collectedCount: Int, loading: Boolean, enabled: Boolean, onOpen: () -> Unit, composer: L.m_2, changed: Int) {
            val cmp = composer as q_2
            cmp.Z(-1706337349)
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = (if (cmp.e(collectedCount)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.h(loading)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.h(enabled)) 256 else 128)
            }
            if (((if ((changed and 0xc00) == 0) dirty or (if (cmp.i(onOpen)) 2048 else 1024) else dirty) and 0x493) == 1170 && cmp.D()) {
                cmp.R()
            } else {
                val colors = ElementTheme.colors(cmp)
                val subtitle = if (loading) {
                    "\u6b63\u5728\u901a\u8bfb\u4eca\u5929\u7684\u95ee\u7b54"
                } else if (collectedCount > 0) {
                    "\u4eca\u5929\u5df2\u6536\u4e0b $collectedCount \u6761\uff0c\u4e5f\u53ef\u4ee5\u7ee7\u7eed\u8865\u5145"
                } else {
                    "\u4ece\u4eca\u5929\u7684\u5168\u90e8\u95ee\u7b54\u91cc\uff0c\u6311\u51fa\u771f\u6b63\u503c\u5f97\u8bb0\u4e0b\u7684\u4e8b"
                }
                val base: X.q_2 = X.n_2.a
                val sized = androidx.compose.foundation.layout.c_2.b(0.0F, 56f, 1,
                    androidx.compose.foundation.layout.c_2.d(base, 1.0F))
                val fill = v_2.b(0.56F, colors.card)
                val corner = ElementTheme.corner
                val filled = androidx.compose.foundation.a_2.b(sized, fill, y.e_2.b(corner))
                val shape = y.e_2.b(corner)
                // The row is clickable only when enabled is true and loading is false, so a
                // loading row ignores taps even when it is enabled.
                val clickable = androidx.compose.foundation.a_2.f(withBorder(filled, 1f, colors.cardBorder, shape), enabled && !loading, null, null,
                    onOpen, 6)
                val gap = 12f
                // A disabled row also gets j3.a_2.n0 with 0.55F appended; an enabled row appends
                // the base modifier instead.
                val rowModifier = androidx.compose.foundation.layout.a_2.k(clickable, 14f, gap).f(if (!enabled) j3.a_2.n0(base, 0.55F) else base)
                val centerVertically = X.b_2.o
                val rowPolicy = l0_2.b(r.k_2.g(gap), centerVertically, cmp, 54)
                val hash = cmp.P
                val locals = cmp.n()
                val materialized = X.a_2.d(cmp, rowModifier)
                val factory = w0.j_2.b
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                val setPolicy = w0.j_2.f
                L.d_2.Y(cmp, setPolicy, rowPolicy)
                val setLocals = w0.j_2.e
                L.d_2.Y(cmp, setLocals, locals)
                val setHash = w0.j_2.g
                if (cmp.O || cmp.M() != hash) {
                    g2.d_2.p(hash, cmp, hash, setHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(cmp, setModifier, materialized)
                val weighted = p0_2.a.a(1.0F, true)
                val columnPolicy = w_2.a(r.k_2.g(3f), X.b_2.q, cmp, 6)
                val columnHash = cmp.P
                val columnLocals = cmp.n()
                val columnModifier = X.a_2.d(cmp, weighted)
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, setPolicy, columnPolicy)
                L.d_2.Y(cmp, setLocals, columnLocals)
                if (cmp.O || cmp.M() != columnHash) {
                    g2.d_2.p(columnHash, cmp, columnHash, setHash)
                }
                L.d_2.Y(cmp, setModifier, columnModifier)
                val bodyToken = TextStyles.body
                K1.a_2.U("\u6574\u7406\u6210\u4eca\u65e5\u5173\u6ce8", null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, bodyToken.withColor(colors.textPrimary), cmp, 6, 0, 65534)
                K1.a_2.U(subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyles.caption.withColor(colors.textSecondary), cmp, 0, 0, 65534)
                cmp.q(true)
                K1.a_2.U("\u203a", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    bodyToken.withColor(colors.textMuted), cmp, 6, 0, 65534)
                cmp.q(true)
            }
            cmp.v()?.d = OpenCardRestart(collectedCount, loading, enabled, onOpen, changed)
        }

        @JvmStatic
        fun setSurroundingText(info: EditorInfo, sequence: CharSequence) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 30) {
                c1.a_2.g(info, sequence)
            } else {
                if (sdk >= 30) {
                    c1.a_2.g(info, sequence)
                } else {
                    // Orders the two ends: an initial start of 10 and end of 4 give selectionStart
                    // 4 and selectionEnd 10, while 4 and 10 stay as they are.
                    var selectionEnd = info.initialSelStart
                    val initialSelEnd = info.initialSelEnd
                    val selectionStart = if (selectionEnd > initialSelEnd) initialSelEnd else selectionEnd
                    if (selectionEnd <= initialSelEnd) {
                        selectionEnd = initialSelEnd
                    }
                    val length = sequence.length
                    if (selectionStart >= 0 && selectionEnd <= length) {
                        val variation = info.inputType and 0xFFF
                        // Only the low 12 bits of inputType are compared. The three listed values
                        // get null text and a zero selection instead of any content.
                        if (variation != 129 && variation != 225 && variation != 18) {
                            if (length <= 2048) {
                                putSurroundingText(info, sequence, selectionStart, selectionEnd)
                            } else {
                                val selectionLength = selectionEnd - selectionStart
                                // A selection longer than 1024 chars is left out of the window
                                // entirely (i3 becomes 0), and the text before and after it shares
                                // the budget.
                                val i3 = if (selectionLength > 1024) 0 else selectionLength
                                val available = sequence.length - selectionEnd
                                val budget = 2048 - i3
                                // Up to 80 percent of the budget goes to text before the selection
                                // and the rest to text after it, and a share one side cannot use
                                // passes to the other. Example: with length 5000 and selection
                                // 3000..3100, i3 is 100 and budget 1948. Then i4 = min(1900, 1948
                                // - 1558) = 390 and i6 = 1558, giving i5 = 1442. The window is
                                // chars 1442..3490, with head 1558 and end 1658.
                                var i4 = Math.min(available, budget - Math.min(selectionStart, (budget * 0.8).toInt()))
                                var i6 = Math.min(selectionStart, budget - i4)
                                var i5 = selectionStart - i6
                                // A window that would start on the second half of a surrogate pair
                                // moves one char right, and one that would end on the first half
                                // drops that char, so no pair is split. i6 and i4 shrink with
                                // these moves, which keeps head and end aligned.
                                if (Character.isLowSurrogate(sequence[i5])) {
                                    i5++
                                    i6--
                                }
                                if (Character.isHighSurrogate(sequence[selectionEnd + i4 - 1])) {
                                    i4--
                                }
                                val i7 = i6 + i3
                                val i8 = i7 + i4
                                // When a non-empty selection was dropped (i3 is 0 but
                                // selectionLength is not), the text before and after it is joined,
                                // and head and end both point at the join. Example: with length
                                // 5000 and selection 1000..3000, the window keeps chars 0..1000
                                // and 3000..4048, with head and end both at 1000.
                                val charSequence = if (i3 != selectionLength) {
                                    TextUtils.concat(
                                        sequence.subSequence(i5, i5 + i6),
                                        sequence.subSequence(selectionEnd, i4 + selectionEnd)
                                    )
                                } else {
                                    sequence.subSequence(i5, i8 + i5)
                                }
                                putSurroundingText(info, charSequence, i6, i7)
                            }
                        } else {
                            putSurroundingText(info, null, 0, 0)
                        }
                    } else {
                        putSurroundingText(info, null, 0, 0)
                    }
                }
            }
        }

        @JvmStatic
        fun DailyAttentionSheet(
            draft: DailyAttentionDraft,
            onDraftChange: (Any?) -> Unit,
            onCollect: (Any?, Any?) -> Unit,
            onDismiss: () -> Unit,
            composer: L.m_2,
            changed: Int
        ) {
            val cmp = composer as q_2
            cmp.Z(1938511759)
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = (if (cmp.i(draft)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.i(onDraftChange)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.i(onCollect)) 256 else 128)
            }
            val flags = if ((changed and 0xc00) == 0) dirty or (if (cmp.i(onDismiss)) 2048 else 1024) else dirty
            // The test is inverted here: building happens unless every group reports no change and
            // cmp.D() agrees, in which case the else branch calls cmp.R().
            if ((flags and 0x493) != 1170 || !cmp.D()) {
                val colors = ElementTheme.colors(cmp)
                val remembered = cmp.M()
                val empty = L.l_2.a
                val scope = ((if (remembered === empty) l.j_2.b(L.d_2.B(cmp), cmp) else remembered) as z_2).e
                cmp.X(-865839420)
                var savingHolder = cmp.M()
                val policy = Y_2.j
                if (savingHolder === empty) {
                    savingHolder = L.d_2.Q(false, policy)
                    cmp.h0(savingHolder)
                }
                val saving = savingHolder as h0_2
                var errorHolder = B1.b_2.d(-865837759, cmp, false)
                if (errorHolder === empty) {
                    errorHolder = L.d_2.Q("", policy)
                    cmp.h0(errorHolder)
                }
                val error = errorHolder as h0_2
                cmp.q(false)
                // Collecting needs at least one selected item and no save in progress. This one
                // flag drives the button's text, colors and clickability below.
                val canCollect = !draft.selected.isEmpty() && !getBooleanValue(saving)
                // (flags shr 6) and 0x70 moves onDismiss's group (bits 10 to 12) to bits 4 to 6.
                // j3.a_2.F receives onDismiss with an enabled flag that is true only while no save
                // runs.
                j3.a_2.F(onDismiss, !getBooleanValue(saving), cmp, (flags shr 6) and 0x70, 0)
                val base = X.n_2.a
                val screen = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c, colors.background, O_2.a)
                val top = r.k_2.c
                val start = X.b_2.q
                val columnPolicy = w_2.a(top, start, cmp, 0)
                val hash = cmp.P
                val locals = cmp.n()
                val materialized = X.a_2.d(cmp, screen)
                val factory = w0.j_2.b
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                val setPolicy = w0.j_2.f
                L.d_2.Y(cmp, setPolicy, columnPolicy)
                val setLocals = w0.j_2.e
                L.d_2.Y(cmp, setLocals, locals)
                val setHash = w0.j_2.g
                if (cmp.O || cmp.M() != hash) {
                    g2.d_2.p(hash, cmp, hash, setHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(cmp, setModifier, materialized)
                val headerBase = U1.b_2.m0(cmp, androidx.compose.foundation.layout.c_2.d(base, 1.0F))
                val padStart = 20f
                val padEnd = 14f
                val padSmall = 10f
                val header = androidx.compose.foundation.layout.a_2.m(headerBase, padStart, 12f, padEnd, padSmall)
                val centerVertically = X.b_2.o
                val headerPolicy = l0_2.b(r.k_2.a, centerVertically, cmp, 48)
                val headerHash = cmp.P
                val headerLocals = cmp.n()
                val headerModifier = X.a_2.d(cmp, header)
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, setPolicy, headerPolicy)
                L.d_2.Y(cmp, setLocals, headerLocals)
                if (cmp.O || cmp.M() != headerHash) {
                    g2.d_2.p(headerHash, cmp, headerHash, setHash)
                }
                L.d_2.Y(cmp, setModifier, headerModifier)
                val rowScope = p0_2.a
                val titleToken = TextStyles.title
                val textPrimary = colors.textPrimary
                val titleStyle: N_2 = titleToken.withColor(textPrimary)
                K1.a_2.U("\u6574\u7406\u4eca\u65e5\u5173\u6ce8", rowScope.a(1.0F, true), 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, titleStyle, cmp, 6, 0, 65532)
                val bodyToken = TextStyles.body
                val textSecondary = colors.textSecondary
                val cancelStyle: N_2 = bodyToken.withColor(textSecondary)
                // The cancel text is clickable only while no save runs, the same condition passed
                // to j3.a_2.F above.
                val cancelModifier = androidx.compose.foundation.a_2.f(base, !(saving.value as Boolean), null, null, onDismiss, 6)
                val smallGap = 6f
                K1.a_2.U("\u53d6\u6d88", androidx.compose.foundation.layout.a_2.k(cancelModifier, padSmall, smallGap), 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, cancelStyle, cmp, 6, 0, 65532)
                cmp.q(true)
                a.a_2.x(0L, null, cmp, 0, 3)
                val scrollArea = n2.a_2.j0(r.y_2.a(base), n2.a_2.Y(cmp))
                val sidePadding = 24f
                val markSize = 22f
                val bodyModifier = androidx.compose.foundation.layout.a_2.k(scrollArea, sidePadding, markSize)
                val bodyPolicy = w_2.a(r.k_2.g(18f), start, cmp, 6)
                val bodyHash = cmp.P
                val bodyLocals = cmp.n()
                val bodyMaterialized = X.a_2.d(cmp, bodyModifier)
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, setPolicy, bodyPolicy)
                L.d_2.Y(cmp, setLocals, bodyLocals)
                if (cmp.O || cmp.M() != bodyHash) {
                    g2.d_2.p(bodyHash, cmp, bodyHash, setHash)
                }
                L.d_2.Y(cmp, setModifier, bodyMaterialized)
                val introPolicy = w_2.a(r.k_2.g(smallGap), start, cmp, 6)
                val introHash = cmp.P
                val introLocals = cmp.n()
                val introModifier = X.a_2.d(cmp, base)
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, setPolicy, introPolicy)
                L.d_2.Y(cmp, setLocals, introLocals)
                if (cmp.O || cmp.M() != introHash) {
                    g2.d_2.p(introHash, cmp, introHash, setHash)
                }
                L.d_2.Y(cmp, setModifier, introModifier)
                val candidates = draft.candidates
                // The count in the intro line is candidates.size, which counts all candidates, not
                // just the selected ones.
                K1.a_2.U("\u4ece\u4eca\u5929\u7684\u95ee\u7b54\u91cc\u6574\u7406\u51fa ${candidates.size} \u6761\u5019\u9009",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    bodyToken.withColor(textPrimary), cmp, 0, 0, 65534)
                K1.a_2.U("\u53ea\u6536\u4e0b\u4f60\u771f\u6b63\u613f\u610f\u8bb0\u4f4f\u7684\uff1b\u786e\u8ba4\u540e\u624d\u4f1a\u6210\u4e3a\u53ef\u52fe\u9009\u4e8b\u9879\u3002",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.caption.withColor(textSecondary), cmp, 6, 0,
                    65534)
                cmp.q(true)
                val itemGap = 5f
                val listPolicy = w_2.a(r.k_2.g(itemGap), start, cmp, 6)
                val listHash = cmp.P
                val listLocals = cmp.n()
                val listModifier = X.a_2.d(cmp, base)
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, setPolicy, listPolicy)
                L.d_2.Y(cmp, setLocals, listLocals)
                if (cmp.O || cmp.M() != listHash) {
                    g2.d_2.p(listHash, cmp, listHash, setHash)
                }
                val iterator = B1.b_2.n(cmp, listModifier, setModifier, 1578400230, candidates)
                var accent = 0L
                var onAccent = 0L
                while (true) {
                    val hasNext = iterator.hasNext()
                    // The colors are read on every loop test, including the final one. accent and
                    // onAccent therefore hold the current theme values both inside the loop and
                    // for the button after it.
                    onAccent = colors.onAccent
                    accent = colors.accent
                    if (!hasNext) {
                        break
                    }
                    val candidate = iterator.next() as DailyAttentionCandidate
                    // A candidate counts as checked when its id is in draft.selectedIds. The
                    // mark's text, fill and border colors all follow this flag.
                    val checked = draft.selectedIds.contains(candidate.id)
                    val rowBase = androidx.compose.foundation.layout.c_2.b(0.0F, 52f, 1,
                        androidx.compose.foundation.layout.c_2.d(base, 1.0F))
                    cmp.X(402346755)
                    // (flags and 0x70) == 32 reads onDraftChange's group directly, so the toggle
                    // is rebuilt when that callback, the draft or this candidate changes.
                    val toggleChanged = ((flags and 0x70) == 32) or cmp.i(draft) or cmp.g(candidate)
                    var toggle = cmp.M()
                    if (toggleChanged || toggle === empty) {
                        toggle = CandidateToggle(onDraftChange, draft, candidate, 9)
                        cmp.h0(toggle)
                    }
                    val onToggle = toggle as () -> Unit
                    cmp.q(false)
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(0.0F, itemGap, 1,
                        androidx.compose.foundation.a_2.f(rowBase, false, null, null, onToggle, 7))
                    val itemPolicy = l0_2.b(r.k_2.g(11f), X.b_2.n, cmp, 6)
                    val itemHash = cmp.P
                    val itemLocals = cmp.n()
                    val itemModifier = X.a_2.d(cmp, rowModifier)
                    val itemFactory = w0.j_2.b
                    cmp.b0()
                    if (cmp.O) {
                        cmp.m(itemFactory)
                    } else {
                        cmp.k0()
                    }
                    val itemSetPolicy = w0.j_2.f
                    L.d_2.Y(cmp, itemSetPolicy, itemPolicy)
                    val itemSetLocals = w0.j_2.e
                    L.d_2.Y(cmp, itemSetLocals, itemLocals)
                    val itemSetHash = w0.j_2.g
                    if (cmp.O || cmp.M() != itemHash) {
                        g2.d_2.p(itemHash, cmp, itemHash, itemSetHash)
                    }
                    val itemSetModifier = w0.j_2.d
                    L.d_2.Y(cmp, itemSetModifier, itemModifier)
                    val markBase = androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.a_2.n(base, 0.0F,
                        2f, 0.0F, 0.0F, 13), markSize)
                    // A checked mark fills with accent and uses it for the border too. An
                    // unchecked mark fills with v_2.g and takes the outline color, and the mark
                    // text switches on the same flag.
                    val markFill = if (checked) accent else v_2.g
                    val circle = y.e_2.a
                    val mark = withBorder(androidx.compose.foundation.a_2.b(markBase, markFill, circle), 1f, if (checked) accent else colors.outline, circle)
                    val markPolicy = r.p_2.e(X.b_2.i, false)
                    val markHash = cmp.P
                    val markLocals = cmp.n()
                    val markModifier = X.a_2.d(cmp, mark)
                    cmp.b0()
                    if (cmp.O) {
                        cmp.m(itemFactory)
                    } else {
                        cmp.k0()
                    }
                    L.d_2.Y(cmp, itemSetPolicy, markPolicy)
                    L.d_2.Y(cmp, itemSetLocals, markLocals)
                    if (cmp.O || cmp.M() != markHash) {
                        g2.d_2.p(markHash, cmp, markHash, itemSetHash)
                    }
                    L.d_2.Y(cmp, itemSetModifier, markModifier)
                    val markText = if (checked) "\u2713" else "\uff0b"
                    K1.a_2.U(markText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles.caption.withColor(if (checked) onAccent else colors.textMuted), cmp, 0, 0, 65534)
                    cmp.q(true)
                    val candidateStyle: N_2 = BodyStyles.body.withColor(textPrimary)
                    val textWeight = rowScope.a(1.0F, true)
                    K1.a_2.U(candidate.text, textWeight, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, candidateStyle, cmp, 0, 0,
                        65532)
                    cmp.q(true)
                }
                cmp.q(false)
                cmp.q(true)
                cmp.X(-1499967509)
                // The error line appears only for a non-empty message, so the initial empty string
                // shows nothing.
                if ((error.value as String).length > 0) {
                    K1.a_2.U(error.value as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, TextStyles.body.withColor(colors.highlight), cmp, 0, 0, 65534)
                }
                cmp.q(false)
                cmp.q(true)
                a.a_2.x(0L, null, cmp, 0, 3)
                // The label follows a priority order: saving first, then the collectable case
                // showing the selected count, then the prompt to pick one. Example: two selected
                // items and no save in progress give the count label ending in 2.
                val buttonLabel = if (saving.value as Boolean) {
                    "\u6b63\u5728\u6536\u597d\u2026"
                } else if (canCollect) {
                    "\u6536\u8fdb\u4eca\u65e5\u5173\u6ce8 \u00b7 ${draft.selected.size}"
                } else {
                    "\u81f3\u5c11\u9009\u62e9\u4e00\u6761"
                }
                // Text and background follow one rule. An idle button that cannot collect uses
                // secondary text on the card color, while a collectable or saving button uses
                // onAccent on accent. Saving therefore keeps the accent look even though clicks
                // are off.
                val buttonStyle = N_2.a(TextStyles.label.withColor(if (!canCollect && !(saving.value as Boolean)) textSecondary else onAccent), 0L, 0L, null,
                    null, 0L, 3, 0L, null, null, 16744447)
                val buttonBase = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.l(sidePadding,
                        0.0F, 2, base), 0.0F, padEnd, 0.0F, padStart, 5), 1.0F),
                    if (!canCollect && !(saving.value as Boolean)) colors.card else accent, y.e_2.b(ElementTheme.corner))
                cmp.X(-1852820425)
                // (flags and 0x1c00) == 2048 checks onDismiss's group, while draft, scope and
                // onCollect go through cmp.i. All four terms are evaluated, since or does not
                // short-circuit.
                val collectChanged = cmp.i(draft) or cmp.i(scope) or cmp.i(onCollect) or ((flags and 0x1c00) == 2048)
                var collect = cmp.M()
                if (collectChanged || collect === empty) {
                    val action = CollectAction(draft, scope, saving, error, onCollect, onDismiss, 3)
                    cmp.h0(action)
                    collect = action
                }
                val onCollectClick = collect as () -> Unit
                cmp.q(false)
                K1.a_2.U(buttonLabel,
                    androidx.compose.foundation.layout.a_2.l(0.0F, padEnd, 1,
                        androidx.compose.foundation.a_2.f(buttonBase, canCollect, null, null, onCollectClick, 6)), 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, buttonStyle, cmp, 0, 0, 65532)
                cmp.q(true)
            } else {
                cmp.R()
            }
            cmp.v()?.d = ScreenRestart(draft, onDraftChange, onCollect, onDismiss, changed, 1)
        }

        @JvmStatic
        fun setStylusHandwritingEnabled(info: EditorInfo, enabled: Boolean) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk < 35) {
                if (sdk >= 34) {
                    val codename = Build.VERSION.CODENAME
                    if ("REL" != codename) {
                        if (codename.uppercase(Locale.ROOT).compareTo("VanillaIceCream".uppercase(Locale.ROOT)) >= 0) {
                            i1.a_2.a(info, enabled)
                        }
                    }
                }
            } else {
                i1.a_2.a(info, enabled)
            }
            if (info.extras == null) {
                info.extras = Bundle()
            }
            info.extras.putBoolean("androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED", enabled)
        }

        @JvmStatic
        fun getBooleanValue(state: h0_2): Boolean {
            return state.value as Boolean
        }

        @JvmStatic
        fun putSurroundingText(info: EditorInfo, sequence: CharSequence?, selHead: Int, selEnd: Int) {
            if (info.extras == null) {
                info.extras = Bundle()
            }
            val concat = if (sequence != null) {
                SpannableStringBuilder(sequence)
            } else {
                null
            }
            info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", concat)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selHead)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd)
        }

        @JvmStatic
        fun DailyTalkSection(state: HomeState, matter: DailyMatter, profileId: String, onManage: () -> Unit, composer: L.m_2, changed: Int) {
            val cmp = composer as q_2
            cmp.Z(-2016968826)
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = (if (cmp.i(state)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.i(matter)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.g(profileId)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (cmp.i(onManage)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && cmp.D()) {
                cmp.R()
            } else {
                val remembered = cmp.M()
                val empty = L.l_2.a
                val scope = ((if (remembered === empty) l.j_2.b(L.d_2.B(cmp), cmp) else remembered) as z_2).e
                val dayKey = matter.dayKey
                cmp.X(-1945737528)
                // profileId's group sits in bits 7 to 9, and the value 256 there means it changed.
                // Together with cmp.g(dayKey), this resets busy to false when the day or profile
                // changes, and the error holder below resets to null under the same keys.
                val profileBits = dirty and 0x380
                val profileChanged = profileBits == 256
                val busyChanged = cmp.g(dayKey) or profileChanged
                var busyHolder = cmp.M()
                val policy = Y_2.j
                if (busyChanged || busyHolder === empty) {
                    busyHolder = L.d_2.Q(false, policy)
                    cmp.h0(busyHolder)
                }
                val busy = busyHolder as h0_2
                cmp.q(false)
                val errorKey = matter.dayKey
                cmp.X(-1945735088)
                val profileChangedAgain = profileBits == 256
                val errorChanged = cmp.g(errorKey) or profileChangedAgain
                var errorHolder = cmp.M()
                if (errorChanged || errorHolder === empty) {
                    errorHolder = L.d_2.Q(null, policy)
                    cmp.h0(errorHolder)
                }
                val error = errorHolder as h0_2
                cmp.q(false)
                val fillWidth = androidx.compose.foundation.layout.c_2.d(X.n_2.a, 1.0F)
                val columnPolicy = w_2.a(r.k_2.g(12f), X.b_2.q, cmp, 6)
                val hash = cmp.P
                val locals = cmp.n()
                val materialized = X.a_2.d(cmp, fillWidth)
                val factory = w0.j_2.b
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, w0.j_2.f, columnPolicy)
                L.d_2.Y(cmp, w0.j_2.e, locals)
                val setHash = w0.j_2.g
                if (cmp.O || cmp.M() != hash) {
                    g2.d_2.p(hash, cmp, hash, setHash)
                }
                L.d_2.Y(cmp, w0.j_2.d, materialized)
                cmp.X(-1963515367)
                if (matter.items.isEmpty()) {
                    // (dirty shr 9) and 0xe carries onManage's group (bits 10 to 12) into the
                    // first-parameter group of K1.a_2.y.
                    K1.a_2.y(onManage, null, false, DailyButtons.manageLabel, cmp, ((dirty shr 9) and 0xe) or 0xc00, 6)
                }
                cmp.q(false)
                val say = matter.say
                cmp.X(-1963510347)
                // A saying gets a fixed lead-in and is styled as a quote in Palette.ink. Its
                // presence also hides the talk block below.
                if (say != null) {
                    K1.a_2.U("\u4f60\u4eca\u5929\u8bf4\uff1a" + say.text, null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, TextStyles.quote.withColor(Palette.ink), cmp, 0, 0, 65534)
                }
                cmp.q(false)
                val talk = matter.talk
                cmp.X(-1963505762)
                // The reply shows only when there is no saying and the talk has a non-blank prompt
                // and a non-blank reply. A reply of spaces or an empty prompt hides the whole
                // block, including the button.
                if (matter.say == null && talk != null && !talk.prompt.isBlank() && !talk.reply.isBlank()) {
                    val reply = talk.reply
                    val labelToken = TextStyles.label
                    val ink = Palette.ink
                    K1.a_2.U(reply, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelToken.withColor(ink), cmp, 0,
                        0, 65534)
                    K1.a_2.U("\u547d\u7406\u5e08\u4f1a\u7ed3\u5408\u8fd1\u51b5\u7ee7\u7eed\u89e3\u7b54\uff0c\u4eca\u5929\u8fd9\u6b21\u514d\u8d39\u3002",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles.small.withColor(v_2.b(0.72F, ink)), cmp, 6, 0, 65534)
                    // The talk button is disabled while busy is true. TalkAction receives the busy
                    // and error holders it works with.
                    val talkEnabled = !(busy.value as Boolean)
                    cmp.X(-1963495634)
                    // All terms are evaluated, since or does not short-circuit. A change in the
                    // profile group, scope, either holder, state, matter or talk produces a new
                    // TalkAction.
                    val actionChanged = (profileBits == 256) or (cmp.i(scope) or cmp.g(busy) or cmp.g(error) or cmp.i(state)) or
                        cmp.i(matter) or cmp.g(talk)
                    var action = cmp.M()
                    if (actionChanged || action === empty) {
                        val talkAction = TalkAction(scope, state, profileId, matter, talk, busy, error)
                        cmp.h0(talkAction)
                        action = talkAction
                    }
                    val onTalk = action as () -> Unit
                    cmp.q(false)
                    K1.a_2.y(onTalk, null, talkEnabled, DailyButtons.talkLabel, cmp, 3072, 2)
                }
                cmp.q(false)
                val errorText = error.value as String?
                cmp.X(-1963469940)
                // A null error hides the line, while an empty string still reaches K1.a_2.U.
                if (errorText != null) {
                    K1.a_2.U(errorText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles.small.withColor(ElementTheme.colors(cmp).danger), cmp, 0, 0, 65534)
                }
                cmp.q(false)
                cmp.q(true)
            }
            cmp.v()?.d = ScreenRestart(state, matter, profileId, onManage, changed, 6)
        }

        @JvmStatic
        fun shrinkSize(size: Float, value: Long): Long {
            val x = maxOf(0f, d0.a_2.b(value) - size)
            val y = maxOf(0f, d0.a_2.c(value) - size)
            return K1.a_2.h(x, y)
        }

        @JvmStatic
        fun defaultDensity(): R0.c_2 {
            return R0.c_2(1.0f, 1.0f)
        }

        @JvmStatic
        fun overflowName(mode: Int): String {
            return when (mode) {
                0 -> "Invalid"
                1 -> "Clip"
                2 -> "Ellipsis"
                3 -> "Visible"
                else -> "Invalid"
            }
        }

        @JvmStatic
        fun buildJsonConfig(block: (G3.f_2) -> Unit): G3.n_2 {
            val from = G3.c_2.d
            val builder = G3.f_2()
            val config = from.a
            builder.a = config.a
            builder.b = config.f
            builder.c = config.b
            builder.d = config.c
            builder.e = config.e
            val prettyPrint = builder.e
            val indent = config.g
            builder.f = indent
            builder.g = config.h
            builder.h = config.j
            val discriminator = builder.h
            builder.i = config.p
            val discriminatorMode = builder.i
            builder.j = config.l
            builder.k = config.m
            builder.l = config.n
            builder.m = config.o
            builder.n = config.k
            builder.o = config.d
            builder.p = config.i
            val arrayPolymorphism = builder.p
            builder.q = from.b
            block(builder)
            if (arrayPolymorphism) {
                if (discriminator != "type") {
                    throw IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
                }
                if (discriminatorMode != G3.a_2.POLYMORPHIC) {
                    throw IllegalArgumentException("useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state.")
                }
            }
            if (!prettyPrint) {
                if (indent != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (indent != "    ") {
                // Each indent char must be a space, tab, carriage return or newline. For example,
                // "\t\t" passes, while "--" throws with the whole indent in the message.
                for (index in 0 until indent.length) {
                    val ch = indent[index]
                    if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                        throw IllegalArgumentException(
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + indent
                        )
                    }
                }
            }
            // The argument order here differs from the builder's field order. A new setting must
            // be added both in the copy above and at the matching position in this constructor
            // call.
            val configuration = G3.h_2(builder.a, builder.c, builder.d, builder.o, builder.e, builder.b, builder.f, builder.g,
                builder.p, builder.h, builder.n, builder.j, builder.k, builder.l, builder.m, builder.i)
            val module = builder.q
            return G3.n_2(configuration, module)
        }

        @JvmStatic
        fun AppIconView(
            icon: AppIcon,
            size: Float,
            tint: Long,
            modifier: X.q_2?,
            weight: K0.z_2?,
            composer: L.m_2,
            changed: Int,
            defaults: Int
        ) {
            val cmp = composer as q_2
            cmp.Z(-2039666745)
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = (if (cmp.g(icon)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.d(size)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.f(tint)) 256 else 128)
            }
            val modifierDefault = defaults and 8
            var resolvedModifier: X.q_2?
            if (modifierDefault != 0) {
                dirty = dirty or 0xc00
                resolvedModifier = modifier
            } else if ((changed and 0xc00) == 0) {
                resolvedModifier = modifier
                dirty = dirty or (if (cmp.g(modifier)) 2048 else 1024)
            } else {
                resolvedModifier = modifier
            }
            val weightDefault = defaults and 0x10
            var resolvedWeight: K0.z_2?
            if (weightDefault != 0) {
                dirty = dirty or 0x6000
                resolvedWeight = weight
            } else if ((changed and 0x6000) == 0) {
                resolvedWeight = weight
                dirty = dirty or (if (cmp.g(weight)) 16384 else 8192)
            } else {
                resolvedWeight = weight
            }
            // 0x2493 adds the weight group's lower code bit to the usual mask, and 9362 is 1170 +
            // 8192, so skipping requires all five groups to report no change.
            if ((dirty and 0x2493) == 9362 && cmp.D()) {
                cmp.R()
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = X.n_2.a
                }
                if (weightDefault != 0) {
                    resolvedWeight = K0.z_2.l
                }
                // A null weight without bit 0x10 fails this !!. The e value is then compared with
                // K0.z_2.k, .n and .m in that order: at or below k gives 0.075, at or above n
                // gives 0.13, at or above m gives 0.11, and anything between gives 0.09.
                val weightValue = resolvedWeight!!.e
                // Heavier weights draw with a thicker stroke.
                val strokeRatio = if (weightValue <= K0.z_2.k.e) {
                    0.075F
                } else if (weightValue >= K0.z_2.n.e) {
                    0.13F
                } else if (weightValue >= K0.z_2.m.e) {
                    0.11F
                } else {
                    0.09F
                }
                val sized = androidx.compose.foundation.layout.c_2.n(resolvedModifier!!, size)
                cmp.X(1793467512)
                // Size is not part of the painter key, because it only feeds the sized modifier.
                // (dirty and 0xe) == 4 and (dirty and 0x380) == 256 read the icon and tint groups
                // directly.
                val painterChanged = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256) or cmp.d(strokeRatio)
                var painter = cmp.M()
                if (painterChanged || painter === L.l_2.a) {
                    painter = IconPainter(icon, tint, strokeRatio)
                    cmp.h0(painter)
                }
                val onDraw = painter as (Any?) -> Unit
                cmp.q(false)
                U1.b_2.f(sized, onDraw, cmp, 0)
            }
            cmp.v()?.d = IconRestart(icon, size, tint, resolvedModifier, resolvedWeight, changed, defaults)
        }

        @JvmStatic
        fun moveToScaled(path: e0.i_2, scale: Float, x: Float, y: Float) {
            path.f(x * scale, y * scale)
        }

        @JvmStatic
        fun lineToScaled(path: e0.i_2, scale: Float, x: Float, y: Float) {
            path.g(x * scale, y * scale)
        }

        @JvmStatic
        fun quadToScaled(path: e0.i_2, scale: Float, x1: Float, y1: Float, x2: Float, y2: Float) {
            path.a.quadTo(x1 * scale, y1 * scale, x2 * scale, y2 * scale)
        }

        // Packs two floats into one long, the first in the high 32 bits.
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            val high = first.toRawBits().toLong()
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun createParagraph(
            text: String,
            style: N_2,
            constraints: Long,
            density: R0.b_2,
            fontResolver: K0.n_2,
            spans: V2.v_2?,
            maxLines: Int,
            defaults: Int
        ): F0.a_2 {
            val empty = V2.v_2.e
            val spanList = if ((defaults and 0x20) != 0) empty else spans
            return F0.a_2(N0.c_2(text, style, spanList, empty, fontResolver, density), maxLines, false, constraints)
        }

        @JvmStatic
        fun ReadingRow(reading: Reading, onClick: () -> Unit, composer: L.m_2, changed: Int) {
            val cmp = composer as q_2
            cmp.Z(115586004)
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = (if (cmp.i(reading)) 4 else 2) or changed
            }
            // Only reading and onClick count here: 0x13 is bit 0 plus the lower code bits of their
            // two groups, and 18 is 2 + 16.
            if (((if ((changed and 0x30) == 0) dirty or (if (cmp.i(onClick)) 32 else 16) else dirty) and 0x13) == 18 && cmp.D()) {
                cmp.R()
            } else {
                cmp.X(985692155)
                val remembered = cmp.M()
                val interaction = (if (remembered === L.l_2.a) g2.d_2.m(cmp) else remembered) as q.k_2
                cmp.q(false)
                val pattern = when (reading.kind) {
                    "liuyao" -> CardPattern.RINGS
                    "gua" -> CardPattern.RINGS
                    "qimen" -> CardPattern.RINGS
                    "synastry" -> CardPattern.RINGS
                    else -> CardPattern.RINGS
                }
                val clickable = androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.c_2.d(X.n_2.a, 1.0F), interaction,
                    NoRipple.indication, false, null, null, onClick, 28)
                val padding = 14f
                val padded = androidx.compose.foundation.layout.a_2.l(0.0F, padding, 1, clickable)
                val rowPolicy = l0_2.b(r.k_2.g(padding), X.b_2.o, cmp, 54)
                val hash = cmp.P
                val locals = cmp.n()
                val materialized = X.a_2.d(cmp, padded)
                val factory = w0.j_2.b
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                val setPolicy = w0.j_2.f
                L.d_2.Y(cmp, setPolicy, rowPolicy)
                val setLocals = w0.j_2.e
                L.d_2.Y(cmp, setLocals, locals)
                val setHash = w0.j_2.g
                if (cmp.O || cmp.M() != hash) {
                    g2.d_2.p(hash, cmp, hash, setHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(cmp, setModifier, materialized)
                val rowScope = p0_2.a
                val profile = cmp.l(Ornaments.LocalPrimaryProfile) as PrimaryProfile
                val profileId = reading.profileId
                val avatar: String? = if (profileId != null) {
                    if (profileId == profile.id) profile.label else null
                } else {
                    null
                }
                Ornaments.ProfileAvatar(avatar, KindBadge.iconFor(reading.kind), null, 36f, 48f, null, cmp, 27648, 36)
                val weighted = rowScope.a(1.0F, true)
                val columnPolicy = w_2.a(r.k_2.g(4f), X.b_2.q, cmp, 6)
                val columnHash = cmp.P
                val columnLocals = cmp.n()
                val columnModifier = X.a_2.d(cmp, weighted)
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, setPolicy, columnPolicy)
                L.d_2.Y(cmp, setLocals, columnLocals)
                if (cmp.O || cmp.M() != columnHash) {
                    g2.d_2.p(columnHash, cmp, columnHash, setHash)
                }
                L.d_2.Y(cmp, setModifier, columnModifier)
                val title = reading.title
                val titleSize = K1.a_2.m0(15)
                val titleSpacing = K1.a_2.l0(0.8)
                val titleLineHeight = K1.a_2.m0(18)
                val medium = K0.z_2.l
                val titleColor = ElementTheme.colors(cmp).textPrimary
                val titleFont = AppFonts.display
                K1.a_2.U(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(titleColor, titleSize, medium, titleFont, null, titleSpacing, 0, titleLineHeight, 16645912), cmp, 0, 0, 65534)
                // Four known kinds get their own label. Any other kind, including
                // "astro-synastry", which has its own glyph in ReadingKindCard, shows the fallback
                // label.
                val kindLabel = when (reading.kind) {
                    "liuyao" -> "\u516d\u723b\u65ad\u5366"
                    "gua" -> "\u6885\u82b1\u5360\u5366"
                    "qimen" -> "\u5947\u95e8\u9041\u7532"
                    "synastry" -> "\u516b\u5b57\u5408\u76d8"
                    else -> "\u547d\u4e66"
                }
                val labelSize = K1.a_2.m0(12)
                val labelSpacing = K1.a_2.m0(0)
                val labelLineHeight = K1.a_2.l0(14.6)
                // DarkMode.isDark picks between two fixed packed colors on each pass, and the
                // arrow below uses the same pair.
                val labelColor = if (DarkMode.isDark(cmp)) O_2.d(4288190867L) else O_2.d(4284901475L)
                K1.a_2.U(kindLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(labelColor, labelSize, medium, null, null, labelSpacing, 0, labelLineHeight, 16645912), cmp, 0, 0, 65534)
                cmp.q(true)
                val chevronSize = K1.a_2.m0(18)
                val chevronSpacing = K1.a_2.m0(0)
                val chevronLineHeight = K1.a_2.m0(18)
                val normal = K0.z_2.k
                val chevronColor = if (DarkMode.isDark(cmp)) O_2.d(4288190867L) else O_2.d(4284901475L)
                K1.a_2.U("\u203a", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    N_2(chevronColor, chevronSize, normal, null, null, chevronSpacing, 0, chevronLineHeight, 16645912), cmp, 6, 0, 65534)
                cmp.q(true)
            }
            cmp.v()?.d = ReadingRowRestart(reading, changed, 5, onClick)
        }

        @JvmStatic
        fun ChevronRight(composer: L.m_2, changed: Int) {
            val cmp = composer as q_2
            cmp.Z(2092629496)
            // With no parameters, any non-zero changed value forces building; only a changed of 0
            // together with cmp.D() skips.
            if (changed == 0 && cmp.D()) {
                cmp.R()
            } else {
                // changed 54 sets the icon and size groups to 6 and 48, codes with the lower bit
                // set that count as unchanged. defaults 24 sets bits 8 and 0x10, so AppIconView
                // supplies its own modifier and weight.
                AppIconView(AppIcon.CHEVRON_RIGHT, 11f, ElementTheme.colors(cmp).textMuted, null, null, cmp, 54, 24)
            }
            cmp.v()?.d = ChevronRestart(changed, 4)
        }

        @JvmStatic
        fun ChevronUpDown(composer: L.m_2, changed: Int) {
            val cmp = composer as q_2
            cmp.Z(908853787)
            if (changed == 0 && cmp.D()) {
                cmp.R()
            } else {
                // Same as ChevronRight apart from the icon, a size of 13, and a second restart
                // argument of 5 instead of 4.
                AppIconView(AppIcon.CHEVRON_UP_DOWN, 13f, ElementTheme.colors(cmp).textMuted, null, null, cmp, 54, 24)
            }
            cmp.v()?.d = ChevronRestart(changed, 5)
        }

        @JvmStatic
        fun DatePickerDialog(
            year: Int,
            month: Int,
            day: Int,
            onDismiss: () -> Unit,
            onPick: (Int, Int, Int) -> Unit,
            composer: L.m_2,
            changed: Int
        ) {
            val cmp = composer as q_2
            cmp.Z(37925704)
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = (if (cmp.e(year)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.e(month)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.e(day)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (cmp.i(onDismiss)) 2048 else 1024)
            }
            val flags = if ((changed and 0x6000) == 0) dirty or (if (cmp.i(onPick)) 16384 else 8192) else dirty
            if ((flags and 0x2493) == 9362 && cmp.D()) {
                cmp.R()
            } else {
                val colors = ElementTheme.colors(cmp)
                cmp.X(-54478916)
                // Reads the year, month and day groups directly; a value of 4, 32 or 256 in its
                // own group means that part changed.
                val dateChanged = (if ((flags and 0xe) == 4) 1 else 0) or (if ((flags and 0x70) == 32) 1 else 0) or
                    (if ((flags and 0x380) == 256) 1 else 0)
                var millis = cmp.M()
                val empty = L.l_2.a
                if (dateChanged != 0 || millis === empty) {
                    // clear() zeroes all fields, so the result is midnight UTC of the chosen day,
                    // and month - 1 converts to Calendar's 0-based months: month 1 becomes
                    // Calendar month 0. Calendar is lenient by default, so day 31 in a 30-day
                    // month rolls into the next month instead of throwing.
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    calendar.clear()
                    calendar.set(year, month - 1, day)
                    millis = calendar.timeInMillis
                    cmp.h0(millis)
                }
                val selectedMillis = (millis as Number).toLong()
                cmp.q(false)
                val initialMillis: Long? = selectedMillis
                // The upper year is read each pass from a calendar in the default time zone, and
                // m3.d_2 gets 1900, that year and a step of 1.
                val years = m3.d_2(1900, Calendar.getInstance().get(Calendar.YEAR), 1)
                val displayMode = s0_2.c
                val locale = K1_2.g(cmp)
                val inputs = arrayOf<Any?>()
                val saver = R3.d_2.f0(b0_2.n, B.w_2(6, displayMode, locale))
                // initialMillis is compared twice because it fills both of the first two arguments
                // of j1_2. cmp.e(1) tracks the constant passed between years and displayMode.
                val stateChanged = cmp.g(initialMillis) or cmp.g(initialMillis) or cmp.i(years) or cmp.e(1) or
                    cmp.g(displayMode) or cmp.i(locale)
                var stateInit = cmp.M()
                if (stateChanged || stateInit === empty) {
                    stateInit = j1_2(initialMillis, initialMillis, years, 1, displayMode, locale)
                    cmp.h0(stateInit)
                }
                // defaults 4 drops the key so the automatic one from cmp.P is used. With an empty
                // inputs array, the stored state is reused on later passes.
                val pickerState = saveableState(inputs, saver, null, stateInit as () -> Any?, cmp, 0, 4) as m1_2
                // Writing displayMode on every pass resets the mode even when the restored state
                // held another one.
                pickerState.c.value = displayMode
                val pickerColors = datePickerColors(cmp)
                // (flags shr 9) and 0xe moves onDismiss's group (bits 10 to 12) into the
                // first-parameter group of v0_2.a.
                v0_2.a(onDismiss, T.f_2.b(-1777815078, DateConfirmButton(pickerState, onPick, onDismiss, colors), cmp), null,
                    T.f_2.b(-1708167204, DialogTextButton(6, onDismiss, colors), cmp), null, 0.0F, pickerColors, null,
                    T.f_2.b(-694478223, DatePickerBody(pickerState, 4), cmp), cmp, ((flags shr 9) and 0xe) or 0x6000c30)
            }
            cmp.v()?.d = DatePickerRestart(year, month, day, onDismiss, onPick, changed)
        }

        @JvmStatic
        fun TwoDigitField(
            label: String,
            value: Int,
            range: m3.d_2,
            modifier: X.q_2,
            interactionSource: o_2?,
            onChange: (Any?, Any?) -> Unit,
            composer: L.m_2,
            changed: Int,
            defaults: Int
        ) {
            val cmp = composer as q_2
            cmp.Z(1369847506)
            var dirty = changed
            if ((changed and 6) == 0) {
                dirty = (if (cmp.g(label)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.e(value)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.i(range)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (cmp.g(modifier)) 2048 else 1024)
            }
            val sourceDefault = defaults and 0x10
            var source: o_2?
            if (sourceDefault != 0) {
                dirty = dirty or 0x6000
                source = interactionSource
            } else if ((changed and 0x6000) == 0) {
                source = interactionSource
                dirty = dirty or (if (cmp.g(interactionSource)) 16384 else 8192)
            } else {
                source = interactionSource
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (cmp.i(onChange)) 131072 else 65536)
            }
            // 0x12493 covers the six groups, and 74898 is 1170 + 8192 + 65536, so skipping
            // requires all six groups to report no change.
            if ((0x12493 and dirty) == 74898 && cmp.D()) {
                cmp.R()
            } else {
                val empty = L.l_2.a
                if (sourceDefault != 0) {
                    cmp.X(-1561711128)
                    var created = cmp.M()
                    if (created === empty) {
                        created = o_2()
                        cmp.h0(created)
                    }
                    source = created as o_2
                    cmp.q(false)
                }
                val colors = ElementTheme.colors(cmp)
                cmp.X(-1561707123)
                var focusedHolder = cmp.M()
                val policy = Y_2.j
                if (focusedHolder === empty) {
                    focusedHolder = L.d_2.Q(false, policy)
                    cmp.h0(focusedHolder)
                }
                val focused = focusedHolder as h0_2
                var editedHolder = B1.b_2.d(-1561703411, cmp, false)
                if (editedHolder === empty) {
                    editedHolder = L.d_2.Q(false, policy)
                    cmp.h0(editedHolder)
                }
                val edited = editedHolder as h0_2
                var textHolder = B1.b_2.d(-1561701748, cmp, false)
                if (textHolder === empty) {
                    // The initial text is built only while the slot is empty, so later values are
                    // not applied here. The effect below, keyed on value, holds the same text
                    // holder.
                    textHolder = L.d_2.Q(B_2(6, 0L, String.format("%02d", value)), policy)
                    cmp.h0(textHolder)
                }
                val text = textHolder as h0_2
                cmp.q(false)
                val effectKey: Int? = value
                cmp.X(-1561697644)
                val valueChanged = (dirty and 0x70) == 32
                var update = cmp.M()
                if (valueChanged || update === empty) {
                    update = TwoDigitLabelUpdate(value, focused, text, null)
                    cmp.h0(update)
                }
                val updateBlock = update as Function2<Any?, Any?, Any?>
                cmp.q(false)
                // L.d_2.f receives the block with value as its key, the same pairing
                // HomeReadingsPanel uses with Unit.
                L.d_2.f(cmp, updateBlock, effectKey)
                val selection = O0_2(v_2.g, v_2.b(0.24F, colors.highlight))
                val centerHorizontally = X.b_2.r
                val columnPolicy = w_2.a(r.k_2.c, centerHorizontally, cmp, 48)
                val hash = cmp.P
                val locals = cmp.n()
                val materialized = X.a_2.d(cmp, modifier)
                val factory = w0.j_2.b
                cmp.b0()
                if (cmp.O) {
                    cmp.m(factory)
                } else {
                    cmp.k0()
                }
                L.d_2.Y(cmp, w0.j_2.f, columnPolicy)
                L.d_2.Y(cmp, w0.j_2.e, locals)
                val setHash = w0.j_2.g
                if (cmp.O || cmp.M() != hash) {
                    g2.d_2.p(hash, cmp, hash, setHash)
                }
                L.d_2.Y(cmp, w0.j_2.d, materialized)
                // The selection colors reach L.d_2.a through P0_2.a.a, together with the
                // PickerContent lambda holding colors, source, range, onChange and the three
                // holders.
                L.d_2.a(P0_2.a.a(selection), T.f_2.b(-603685624, PickerContent(colors, source, range, onChange, text, focused, edited, 2), cmp),
                    cmp, 56)
                val captionStyle: N_2 = TextStyles.caption.withColor(colors.textMuted)
                // (dirty and 0xe) keeps label's own group, and 0x30 marks the modifier argument as
                // settled.
                K1.a_2.U(label, androidx.compose.foundation.layout.a_2.n(X.n_2.a, 0.0F, 6f, 0.0F, 0.0F, 13), 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, cmp, (dirty and 0xe) or 0x30, 0, 65532)
                cmp.q(true)
            }
            cmp.v()?.d = NumberFieldRestart(label, value, range, modifier, source, onChange, changed, defaults)
        }

        @JvmStatic
        fun checkListIndex(index: Int, list: List<*>) {
            val size = list.size
            if (index !in 0..<size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        @JvmStatic
        fun checkSubListRange(list: List<*>, fromIndex: Int, toIndex: Int) {
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        @JvmStatic
        fun buildFeedbackJson(
            source: AnswerActionContext,
            resolvedId: String,
            action: String?,
            rating: String,
            reason: String,
            note: String
        ): JsonObject {
            val builder = G3.s_2()
            K1.a_2.v0(builder, "source", source.source)
            K1.a_2.v0(builder, "scopeId", source.scopeId)
            K1.a_2.v0(builder, "threadId", source.threadId)
            K1.a_2.v0(builder, "roundId", if (resolvedId.length == 0) source.roundId else resolvedId)
            K1.a_2.v0(builder, "question", source.question)
            K1.a_2.v0(builder, "answer", source.answer)
            K1.a_2.v0(builder, "action", action)
            K1.a_2.v0(builder, "rating", rating)
            K1.a_2.v0(builder, "reason", reason.takeIf { rating == "inaccurate" }.orEmpty())
            K1.a_2.v0(builder, "note", note.takeIf { rating == "inaccurate" }.orEmpty())
            return builder.a()
        }

        @JvmStatic
        fun withBorder(modifier: X.q_2, width: Float, color: Long, shape: U_2): X.q_2 {
            val brush = W_2(color)
            return modifier.f(BorderModifierNodeElement(width, brush, shape))
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index !in 0 until size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun requireNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }
    }
}
