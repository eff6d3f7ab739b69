@file:JvmName("SelectableBookTextKt")

package com.welnorio.app.books

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import app.ask.PeriodicQuoteSource
import app.font.FontLoader
import app.language.ChineseConverter
import app.language.LanguageHelper
import app.text.EmDashSpan
import app.text.safeSubstring
import app.theme2.TipKey
import app.theme2.TipPreferences
import app.theme2.Rung as TypeRung
import app.text.findEmDashRanges
import kotlin.math.max
import kotlin.math.min
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Item id for the quote action; the prepare and click callbacks look the item up by it.
 */
private const val MENU_QUOTE = 22353

/**
 * The readable content rendered as one selectable text view, so the reader can
 * drag-select a span and quote it. The selection action mode offers "划线续问";
 * [onQuote] receives the quote together with its selection offsets. The text shown
 * is the [displayed] projection of [source], so selection offsets index the quote
 * directly. [quoteSource] marks the previously-quoted range while it still matches
 * this paragraph; see [SelectableQuoteTextView].
 */
@Composable
fun SelectableBookText(
    source: String,
    rung: TypeRung,
    color: Color,
    selectable: Boolean = false,
    modifier: Modifier = Modifier,
    onQuote: (String, Int, Int) -> Unit,
    quoteSource: PeriodicQuoteSource? = null,
) {
    val lang = LanguageHelper.currentLanguage
    // Keyed on language as well as source, so a language switch recomputes the displayed text and
    // its bold runs.
    val (plain, bolds) = remember(source, lang) { displayed(source, lang) }
    // Only a stored source that still matches this exact displayed paragraph is marked.
    val quotedRange =
        remember(source, plain, lang, quoteSource) {
            // A zero length yields an empty range, which the view drops instead of highlighting.
            quoteSource
                ?.takeIf { it.matchesSelection(source, plain, lang.code) }
                ?.let { it.location until it.location + it.length }
        }
    SelectableQuoteTextView(
        plain = plain,
        bolds = bolds,
        rung = rung,
        color = color,
        selectable = selectable,
        modifier = modifier,
        onQuote = onQuote,
        quotedRange = quotedRange,
    )
}

/**
 * One Android TextView for a rung. Bold runs come from [bolds]; [quotedRange] is
 * highlighted when it fits inside the current text.
 */
@Composable
fun SelectableQuoteTextView(
    plain: String,
    bolds: List<Pair<Int, Int>>,
    rung: TypeRung,
    color: Color,
    selectable: Boolean = false,
    modifier: Modifier = Modifier,
    onQuote: (String, Int, Int) -> Unit,
    quotedRange: IntRange? = null,
) {
    val density = LocalDensity.current
    // The factory builds the callback only once, so it reads the latest onQuote through this state
    // instead of capturing the first lambda.
    val latestOnQuote = remember { mutableStateOf(onQuote) }.apply { value = onQuote }
    @Suppress("UNCHECKED_CAST")
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = FollowupGroupKeySetter(latestOnQuote, 14) as (Context) -> TextView,
        update = SelectableBookTextBinder(plain, bolds, color.value.toLong(), rung, selectable, density, quotedRange) as (TextView) -> Unit,
    )
}

/**
 * SelectableBookTextBinder's body, the update of [SelectableQuoteTextView]'s TextView: the spans
 * (bold runs, em-dash ranges, the quote highlight), then colour, size and line height from [rung]
 * ([colorValue] is the Color's packed value).
 */
internal fun applyQuoteStyling(
    plain: String,
    bolds: List<Pair<Int, Int>>,
    colorValue: Long,
    rung: TypeRung,
    selectable: Boolean,
    density: Density,
    quotedRange: IntRange?,
    tv: TextView,
): Any {
    val color = Color(colorValue.toULong())
            val sb = SpannableStringBuilder(plain)
            bolds.forEach { (start, end) -> sb.setSpan(TypefaceSpan("sans-serif-medium"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            // Em-dash ranges are drawn with the serif font; display only, the quote text stays plain.
            if (findEmDashRanges(plain).isNotEmpty()) {
                // A failed font load passes a null typeface to the span instead of throwing.
                val emDashTypeface = runCatching { FontLoader.serif(tv.context) }.getOrNull()
                findEmDashRanges(plain).forEach { range ->
                    sb.setSpan(EmDashSpan(emDashTypeface, 1), range.first, range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // Never rebuild an identical spannable — a content reset during a drag
            // drops the live selection.
            if (tv.text.toString() != plain) tv.setText(sb, TextView.BufferType.SPANNABLE)

            // Clear the previous quote highlight and draw the current one, if any.
            (tv.text as? Spannable)?.let { spannable ->
                spannable.getSpans(0, spannable.length, QuoteHighlightSpan::class.java).forEach(spannable::removeSpan)
                // The range is inclusive, so 3..7 becomes span offsets 3 to 8.
                quotedRange
                    // Offsets the text cannot satisfy are dropped, not clamped.
                    ?.takeIf { it.first >= 0 && it.last < spannable.length && !it.isEmpty() }
                    ?.let { range ->
                        spannable.setSpan(
                            QuoteHighlightSpan(color.copy(alpha = 0.18f).toArgb()),
                            range.first,
                            range.last + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
            }

            tv.setTextColor(color.toArgb())
            tv.setHighlightColor(color.copy(alpha = 0.16f).toArgb())
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, rung.size.value)
            tv.letterSpacing = rung.tracking.value / rung.size.value
            // Serif rungs use the loaded serif font; otherwise selectable text and
            // heavier weights use sans-serif-medium, lighter ones the system default.
            val base =
                when {
                    // Falls back to the platform serif if the bundled font fails to load.
                    rung.serif -> runCatching { FontLoader.serif(tv.context) }.getOrNull() ?: Typeface.SERIF
                    !selectable && rung.weight < FontWeight.Medium -> Typeface.DEFAULT
                    else -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }
            tv.typeface = base
            val lineHeightPx = with(density) { rung.lineHeight.toPx() }.toInt()
            if (lineHeightPx < 0) throw IllegalArgumentException()
            val diff = lineHeightPx - tv.paint.getFontMetricsInt(null)
            if (diff != 0) {
                // Pads each line to the rung's height; for example 60px wanted over a 48px font
                // line adds 12px, while a negative diff tightens it.
                tv.setLineSpacing(diff.toFloat(), 1f)
            }
    return Unit
}

/**
 * SelectableBookTextInvoker's restart of one paragraph: draws [SelectableQuoteTextView] again with
 * the captured arguments ([colorValue] is the Color's packed value; [flags] and [defaults] were its
 * changed and default masks, which the Compose compiler now tracks itself).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun spannedSelectableText(
    plain: String,
    bolds: List<Pair<Int, Int>>,
    rung: TypeRung,
    colorValue: Long,
    selectable: Boolean,
    modifier: Modifier,
    onQuote: (String, Int, Int) -> Unit,
    quotedRange: IntRange?,
    flags: Int,
    defaults: Int,
): Any {
    SelectableQuoteTextView(plain, bolds, rung, Color(colorValue.toULong()), selectable, modifier, onQuote, quotedRange)
    return Unit
}

/**
 * The selectable text's view, as its AndroidView factory builds it once: a TextView whose selection
 * menu adds 划线续问, which hands the selected span to the latest onQuote ([latestOnQuote]).
 */
internal fun createSelectableQuoteView(latestOnQuote: MutableState<(String, Int, Int) -> Unit>, ctx: Context): TextView {
    return TextView(ctx).apply {
                // Always selectable; the selectable parameter only changes the typeface choice
                // below.
                setTextIsSelectable(true)
                includeFontPadding = false
                // Adds the "划线续问" action to the selection menu.
                customSelectionActionModeCallback =
                    object : ActionMode.Callback {
                        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                            menu.add(0, MENU_QUOTE, 0, ChineseConverter.convertDefault("划线续问"))
                                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                            return true
                        }

                        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                            // Checked on every prepare, so the item follows the selection as it
                            // grows or shrinks past the limit.
                            val ok = ReadingQuoteLimit.ok(text.toString(), selectionStart, selectionEnd)
                            // Over the limit the item stays visible but disabled, with the limit in its title.
                            menu.findItem(MENU_QUOTE)?.let { item ->
                                item.isEnabled = ok
                                item.title = ChineseConverter.convertDefault(if (ok) "划线续问" else "划线续问（最多800字）")
                            }
                            return true
                        }

                        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                            // Returning false leaves the system items, such as copy, to their
                            // default handling.
                            if (item.itemId != MENU_QUOTE) {
                                return false
                            }
                            // Start can exceed end when the drag runs backwards; for example start
                            // 10 and end 4 give s=4, e=10.
                            val s = min(selectionStart, selectionEnd)
                            val e = max(selectionStart, selectionEnd)
                            // If the substring yields null, neither the callback nor the tip mark
                            // runs, but the mode still finishes.
                            text.toString().safeSubstring(s, e)?.let {
                                latestOnQuote.value(it, s, e)
                                TipPreferences.markTipShown(TipKey.READER_QUOTE, ctx)
                            }
                            // Ending the mode and dropping focus dismisses the selection handles
                            // after quoting.
                            mode.finish()
                            clearFocus()
                            return true
                        }

                        override fun onDestroyActionMode(mode: ActionMode) {
                        }
                    }
            }
}
