/*
 * Draws fixed-size poster pages for a DayCard onto one Canvas: a main card, a cover, a detail page
 * and a summary page. Each render method paints a background, then stacks blocks at absolute
 * coordinates within a 540 by 720 area. Blocks are placed either downward from a running y cursor
 * or upward from a bottom edge at 688. All of them share a few primitives (fillRect, drawText,
 * drawLines, drawQrCode, drawLogo, drawBackground), while wrapping, ellipsizing and line heights
 * come from TextLayouts. Canvas save/restore brackets every translate, scale or clip so that later
 * drawing is unaffected.
 */
package app.reading

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import app.font.FontFaces
import app.language.ChineseConverter
import app.language.Language
import app.net.QuoteMatcher
import app.theme2.ElementIcons
import app.theme2.ElementTheme
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.toArgb
import com.welnorio.app.R
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

/**
 * The renderer is bound to one canvas and one language, and bitmaps decoded through loadBitmap
 * stay cached for the life of the instance. Horizontal content runs from x 32 to 508, which gives
 * the 476 width used throughout.
 */
internal class PosterRenderer(
    private val canvas: Canvas,
    private val resources: Resources,
    private val theme: FontFaces,
    private val titleFace: FontFace,
    private val bodyFace: FontFace,
    private val language: Language
) {
    /**
     * A null value can be stored here, but Kotlin's getOrPut treats a null value as absent, so a
     * resource that fails to decode is decoded again on the next request.
     */
    private val bitmapCache = HashMap<Int, Bitmap?>()

    fun loadBitmap(drawableId: Int): Bitmap? {
        return bitmapCache.getOrPut(drawableId) {
            // inScaled = false keeps the bitmap at its stored pixel size with no density scaling,
            // so the crop arithmetic in drawBackground works on the real image dimensions.
            val opts = BitmapFactory.Options().apply { inScaled = false }
            BitmapFactory.decodeResource(resources, drawableId, opts)
        }
    }

    /**
     * A radius of zero or less draws a square-cornered rectangle; a new anti-aliased Paint is made
     * on every call.
     */
    fun fillRect(rect: RectF, color: Int, radius: Float = 0f) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        if (radius > 0f) {
            canvas.drawRoundRect(rect, radius, radius, paint)
        } else {
            canvas.drawRect(rect, paint)
        }
    }

    /**
     * Takes a width and height rather than right and bottom, so the same call draws horizontal
     * rules (height 0.5) and vertical ones (width 0.5).
     */
    fun drawRule(left: Float, top: Float, width: Float, height: Float, color: Int) {
        fillRect(RectF(left, top, width + left, height + top), color, 0f)
    }

    /**
     * The icon is drawn twice at origin (x, y): first a stroked outline whose stroke is 5% of size
     * (3.2 for size 64), then the filled variant over it in the same colour.
     */
    fun drawGlyph(element: String, x: Float, y: Float, size: Float, color: Int) {
        canvas.save()
        canvas.translate(x, y)
        val outline = ElementIcons.buildElementIcon(element, size, false)
        val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = size * 0.05f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            this.color = color
        }
        canvas.drawPath(outline.asAndroidPath(), outlinePaint)
        val solid = ElementIcons.buildElementIcon(element, size, true)
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        canvas.drawPath(solid.asAndroidPath(), fillPaint)
        canvas.restore()
    }

    fun drawLogo(x: Float, y: Float, color: Int) {
        // Returns silently when the drawable or its mutated copy is null, so a missing logo leaves
        // its space empty.
        val logo = resources.getDrawable(R.drawable.seal_logo, null) ?: return
        // mutate gives this drawable its own state, so the tint does not carry over to other users
        // of the same resource.
        val mutated = logo.mutate() ?: return
        mutated.setTint(color)
        // The bounds are in the artwork's own units. After scaling, the logo occupies 55.5 by 15,
        // which is why callers reserve 15 units of height for it.
        mutated.setBounds(0, 0, 666, 180)
        // The 666x180 artwork is drawn at 1/12 of its size.
        val scale = 40f / 480f
        canvas.save()
        canvas.translate(x, y)
        canvas.scale(scale, scale)
        mutated.draw(canvas)
        canvas.restore()
    }

    /**
     * Every label that goes through this conversion follows the renderer's language; text drawn
     * without it is shown as given.
     */
    fun localize(text: String): String =
        ChineseConverter.convert(text, language)

    /**
     * Paints in three layers. The first is a solid element colour, so the area is covered even
     * when there is no image or decoding fails. The second is the element image, centre-cropped to
     * fill the rect. The third is a vertical overlay that shades the top and bottom with the given
     * alphas and stays fully transparent from 38% to 70% of the height.
     */
    fun drawBackground(element: String, rect: RectF, topAlpha: Float, bottomAlpha: Float) {
        fillRect(rect, ElementIcons.getElementColor(element).toArgb(), 0f)
        ElementIcons.getElementResId(element)?.let { resId ->
            loadBitmap(resId.toInt())?.let { bmp ->
                val scale = max(rect.width() / bmp.width, rect.height() / bmp.height)
                // Works like a cover fit: the larger scale fills both axes, and the source window
                // is centred. Example: rect 164×176 and bitmap 400×300 give scale max(0.41,
                // 0.5867) = 0.5867. The window is then 279.5×300, with left 60.25 and top 0.
                val sourceWidth = rect.width() / scale
                val sourceHeight = rect.height() / scale
                val left = (bmp.width - sourceWidth) / 2f
                val top = (bmp.height - sourceHeight) / 2f
                canvas.drawBitmap(
                    bmp,
                    Rect(left.toInt(), top.toInt(), (left + sourceWidth).toInt(), (top + sourceHeight).toInt()),
                    rect,
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                )
            }
        }
        // The gradient is given in canvas coordinates from rect.top to rect.bottom, so it lines up
        // with the rect wherever that rect sits.
        val overlay = Paint().apply {
            shader = LinearGradient(
                0f,
                rect.top,
                0f,
                rect.bottom,
                intArrayOf(
                    TextLayouts.withAlpha(TextLayouts.textColorPrimary, topAlpha),
                    TextLayouts.withAlpha(TextLayouts.textColorPrimary, 0f),
                    TextLayouts.withAlpha(TextLayouts.textColorPrimary, 0f),
                    TextLayouts.withAlpha(TextLayouts.textColorPrimary, bottomAlpha)
                ),
                floatArrayOf(0f, 0.38f, 0.70f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRect(rect, overlay)
    }

    /**
     * Draws a dark rounded backdrop, a white square inset by 4, then one black square per '1' in
     * each pattern row. Cell size comes from the row count and is reused for columns, so the
     * pattern is laid out as square. For size 56 the inner area is 48, so a 24-row pattern would
     * give 2-unit cells.
     */
    fun drawQrCode(x: Float, y: Float, size: Float) {
        fillRect(RectF(x, y, x + size, y + size), TextLayouts.inkShadow, 5f)
        val inset = 4f
        val inner = size - inset * 2
        val rows = PixelPatterns.patternRows
        val cell = inner / rows.size
        fillRect(RectF(x + inset, y + inset, x + inset + inner, y + inset + inner), Color.WHITE, 0f)
        // Anti-aliasing is turned off so neighbouring cells meet with hard edges instead of
        // blended seams.
        val paint = Paint().apply {
            color = Color.BLACK
            isAntiAlias = false
        }
        rows.forEachIndexed { row, bits ->
            bits.forEachIndexed { col, bit ->
                if (bit == '1') {
                    canvas.drawRect(
                        x + inset + col * cell,
                        y + inset + row * cell,
                        x + inset + (col + 1) * cell,
                        y + inset + (row + 1) * cell,
                        paint
                    )
                }
            }
        }
    }

    /**
     * Treats y as the top of the line: the baseline is found by adding the style's ascent. x is
     * moved left by half the letter spacing. Empty text draws nothing.
     */
    fun drawText(x: Float, y: Float, style: TextStyle, text: String) {
        if (text.isEmpty()) return

        var left = x - style.spacing / 2f
        val baseline = y + style.ascent
        // Bold text above size 128 (size × 2 > 256) is drawn as a filled outline path with the
        // even-odd rule, rather than with drawText.
        if (style.face.bold && style.size * 2f > 256f) {
            val outline = Path()
            style.paint.getTextPath(text, 0, text.length, left, baseline, outline)
            outline.fillType = Path.FillType.EVEN_ODD
            canvas.drawPath(outline, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = style.color })
        } else if (style.face.italic && text.contains("")) {
            val gap = 3f * style.spacing + style.size * 1.166f
            val gapWidth = style.paint.measureText("")
            text.split("").forEachIndexed { index, segment ->
                if (index > 0) {
                    canvas.drawText("", left - gapWidth / 2f + gap / 2f, baseline, style.paint)
                    left += gap
                }
                canvas.drawText(segment, left, baseline, style.paint)
                left += style.paint.measureText(segment)
            }
        } else {
            canvas.drawText(text, left, baseline, style.paint)
        }
    }

    /**
     * Right-aligns text by subtracting its measured width from the right edge, then uses
     * drawText's top-based positioning.
     */
    fun drawTextEnd(right: Float, y: Float, style: TextStyle, text: String) {
        drawText(right - style.measureWidth(text), y, style, text)
    }

    // Draws the text one character per row, each centred on x.
    fun drawSpacedText(text: String, x: Float, y: Float, style: TextStyle, gap: Float) {
        // Row i starts at y + i × (lineHeight + gap). For example, with lineHeight 20 and gap 4,
        // the third character's top is y + 48.
        text.forEachIndexed { index, char ->
            val glyph = char.toString()
            drawText(x - style.measureWidth(glyph) / 2f, (style.lineHeight + gap) * index + y, style, glyph)
        }
    }

    /**
     * Line i's top is y + i × (lineHeight + paragraphGap). When align is set, each line is
     * right-aligned at that x and x is ignored. The return value is the block height from
     * TextLayouts.linesHeight, so callers can move their own cursor past it.
     */
    fun drawLines(lines: List<String>, x: Float, y: Float, style: TextStyle, paragraphGap: Float = 0f, align: Float? = null): Float {
        lines.forEachIndexed { index, line ->
            val top = y + index * (style.lineHeight + paragraphGap)
            if (align != null) {
                drawTextEnd(align, top, style, line)
            } else {
                drawText(x, top, style, line)
            }
        }
        return TextLayouts.linesHeight(lines.size, style, paragraphGap)
    }

    /**
     * Reads the cursor without moving it, so the caller must advance it afterward. The label sits
     * 12 in from labelX and 24 below the cursor. The body starts 8 lower, 12 to the right of the
     * label, and each paragraph after the first adds another 8. The body width shrinks with the
     * label: a label 44 wide leaves 213.75 − 44 − 12 = 157.75.
     */
    private fun drawParagraphs(cursor: Ref.FloatRef, labelText: String, paragraphs: List<String>, labelColor: Int, labelX: Float) {
        val labelStyle = TextStyle(titleFace, 44f, labelColor, 0f)
        val label = localize(labelText)
        drawText(labelX + 12f, cursor.element + 24f, labelStyle, label)
        val textX = labelStyle.measureWidth(label) + labelX + 12f + 12f
        val textWidth = 213.75f - labelStyle.measureWidth(label) - 12f
        val bodyStyle = createStyle(16f, 0f, labelColor)
        var top = cursor.element + 24f + 8f
        paragraphs.forEachIndexed { index, paragraph ->
            if (index > 0) top += 8f
            top += drawLines(
                TextLayouts.wrapParagraphs(paragraph, bodyStyle, textWidth),
                textX,
                top,
                bodyStyle
            )
        }
    }

    /**
     * The compact column gets a stronger ink alpha (0.82 against 0.62). Each block is wrapped to
     * 228 on its own, and the style is returned with the blocks so they can be measured and drawn
     * with the same metrics.
     */
    private fun buildLayout(blocks: List<String>, compact: Boolean): Pair<TextStyle, List<List<String>>> {
        val color = TextLayouts.withAlpha(TextLayouts.inkBrown, if (compact) 0.82f else 0.62f)
        val labelStyle = createStyle(15f, 0f, color)
        return labelStyle to blocks.map { TextLayouts.wrapParagraphs(it, labelStyle, 228f) }
    }

    /**
     * Adds the heading line height to the height of each block plus a 4-unit gap. This matches the
     * loop in renderDetail that adds 4 before each block, so the measured and drawn heights agree.
     */
    private fun measureLayout(labelStyle: TextStyle, layout: Pair<TextStyle, List<List<String>>>): Float =
        labelStyle.lineHeight + layout.second.sumOf {
            (TextLayouts.linesHeight(it.size, layout.first, 0f) + 4f).toDouble()
        }.toFloat()

    /**
     * Body-face styles; titles and labels build TextStyle directly from the title or label face.
     */
    fun createStyle(size: Float, spacing: Float, color: Int): TextStyle =
        TextStyle(bodyFace, size, color, spacing)

    /**
     * Lays out the main card from top to bottom: a header band at y 32, a rule, a title area
     * beside a 164×176 image sleeve, two label columns, a three-entry meta row, then the footer
     * lines with a QR block. Vertical positions are carried in cursor.
     */
    fun renderCard(card: DayCard) {
        fillRect(RectF(0f, 0f, 540f, 720f), TextLayouts.paperColor, 0f)
        val header = 32f
        val meta = createStyle(13f, 1.4f, TextLayouts.accentAlpha66)
        // The band is the taller of the logo's 15 units and the meta line, and both are vertically
        // centred in it.
        val blockH = max(15f, meta.lineHeight)
        drawLogo(header, (blockH - 15f) / 2f + header, TextLayouts.accentColor)
        val info = listOf(card.dateLabel, card.extraLabel).filter { it.isNotEmpty() }.joinToString("")
        // The header text is ellipsized to 420.5 wide so its right-aligned run stops before
        // reaching the logo on the left.
        drawTextEnd(508f, (blockH - meta.lineHeight) / 2f + header, meta, TextLayouts.ellipsizeText(info, meta, 420.5f))

        val cursor = Ref.FloatRef().apply { element = blockH + header + 12f }
        drawRule(header, cursor.element, 476f, 1.5f, TextLayouts.accentColor)
        cursor.element += 25.5f

        // The sleeve is fixed at the cursor position before any title shrinking, so its top always
        // lines up with the title's top.
        val sleeveRect = RectF(344f, cursor.element, 508f, cursor.element + 176f)
        val auxStyle = createStyle(14f, 4f, TextLayouts.accentAlpha48)
        val chineseRaw = card.subtitle
        val chineseHeight = if (chineseRaw.isEmpty()) 0f else auxStyle.lineHeight + 12f
        // var because the fitted style may be scaled down again below when the page would
        // overflow.
        var (titleStyle, fittedTitle) = TextLayouts.fitTextToWidth(296f, 0.5f, TextStyle(titleFace, 142f, TextLayouts.accentColor, -2f), card.title)
        val englishStyle = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
            typeface = titleFace.typeface
            textSize = 32f
            color = TextLayouts.accentColor
            letterSpacing = if (32f > 0f) 0f / 32f else 0f
            textLocale = Locale.SIMPLIFIED_CHINESE
        }
        // Shrink the footer text until it fits in three lines, down to 60 %.
        var englishScale = 1f
        var englishStyleFinal: TextStyle
        var englishLines: List<IntRange>
        do {
            englishStyleFinal = TextStyle(titleFace, 32f * englishScale, TextLayouts.accentColor, 0f * englishScale)
            englishLines = TextLayouts.wrapLines(card.footerText, englishStyleFinal, 404f)
            // The 0.001 tolerance absorbs float drift from repeated 0.02 steps, so the loop stops
            // once the scale reaches 0.6 even if it lands a hair above it.
            if (englishLines.size <= 3 || englishScale <= 0.001f + 0.6f) break
            englishScale = max(0.6f, englishScale - 0.02f)
        } while (true)
        // If the text still needs more than three lines at 60%, it is cut to three lines with an
        // ellipsis.
        val (engStyle, engLines) = englishStyleFinal to TextLayouts.ellipsizeLines(card.footerText, englishLines, englishStyleFinal, 404f, 3)
        val engHeight = TextLayouts.linesHeight(engLines.size, engStyle, 8f)
        // 267.5 is the fixed height below the title block: 24 gap + 0.5 rule + 150 columns + 0.5
        // rule + 68 meta row + 24.5 gap. The footer adds the larger of its text height and the
        // 56-unit QR.
        val footerReserve = max(engHeight, 56f) + 267.5f
        val titleTop = cursor.element
        // A positive overflow means the stack would pass the 688 bottom margin. The title line is
        // then shrunk by that amount, but not below the face's ascent plus descent times 71. For
        // example, lineHeight 150 with overflow 20 scales the style by 130/150.
        val overflow = max(titleStyle.lineHeight + chineseHeight, 176f) + titleTop + footerReserve - 688f
        if (overflow > 0f) {
            val remaining = max(titleStyle.lineHeight - overflow, (titleFace.ascent + titleFace.descent) * 71f)
            titleStyle = titleStyle.scaled(remaining / titleStyle.lineHeight)
        }
        drawText(header, cursor.element, titleStyle, fittedTitle)
        val titleBlockHeight = titleStyle.lineHeight + chineseHeight
        if (chineseRaw.isNotEmpty()) {
            drawText(header, titleStyle.lineHeight + cursor.element + 12f, auxStyle, chineseRaw)
        }
        canvas.save()
        // Clipping to a 4-radius rounded rect gives the sleeve image and its overlay rounded
        // corners; restoring right after keeps the clip off the glyph and everything below.
        canvas.clipPath(Path().apply { addRoundRect(sleeveRect, 4f, 4f, Path.Direction.CW) })
        drawBackground(card.element, sleeveRect, 0.20f, 0.30f)
        canvas.restore()
        drawGlyph(card.element, sleeveRect.centerX() - 32f, sleeveRect.centerY() - 32f, 64f, TextLayouts.inkBrown)
        // The cursor moves past whichever is taller, the title block or the 176-unit sleeve, plus
        // 24.
        cursor.element += max(titleBlockHeight, 176f) + 24f
        drawRule(header, cursor.element, 476f, 0.5f, TextLayouts.dividerColor)
        cursor.element += 0.5f

        val quoteLayout = card.columnTitles
        // Both columns start from the same cursor, with a 0.5-wide vertical rule between them at
        // 269.75. The cursor then moves a fixed 150, however tall the paragraphs actually draw.
        drawParagraphs(cursor, quoteLayout.first, card.leftItems, TextLayouts.accentColor, header)
        drawRule(269.75f, cursor.element, 0.5f, 150f, TextLayouts.dividerColor)
        drawParagraphs(cursor, quoteLayout.second, card.rightItems, TextLayouts.accentAlpha66, 270.25f)
        cursor.element += 150f
        drawRule(header, cursor.element, 476f, 0.5f, TextLayouts.dividerColor)
        cursor.element += 0.5f

        val metas = listOf(
            "" to card.calendarLabel,
            (if (card.altLabel == null) "" else "") to (card.altLabel ?: card.dateLabel),
            "" to card.extraNote.orEmpty()
        )
        // Each entry is 158.83333 wide (476 / 3) and sits behind a 0.5 separator, except the
        // first. Values are fitted to 24.5 less than that width, and down to 70% size. The label
        // and value pair is centred vertically in the 68-unit row.
        metas.forEachIndexed { index, (label, value) ->
            val x = index * 158.83333f + header
            if (index > 0) drawRule(x - 0.5f, cursor.element, 0.5f, 68f, TextLayouts.dividerColor)
            val labelStyle = TextStyle(theme.labelFace as FontFace, 12f, TextLayouts.accentAlpha48, 2.4f)
            val (valueStyle, fittedValue) = TextLayouts.fitTextToWidth(134.33333f, 0.7f, TextStyle(titleFace, 18f, TextLayouts.accentColor, 0f), value)
            val entryHeight = labelStyle.lineHeight + (if (fittedValue.isEmpty()) 0f else valueStyle.lineHeight + 4f)
            val top = (68f - entryHeight) / 2f + cursor.element
            drawText(x + 12f, top, labelStyle, localize(label))
            drawText(x + 12f, labelStyle.lineHeight + top + 4f, valueStyle, fittedValue)
        }
        cursor.element += 68f
        drawRule(header, cursor.element, 476f, 0.5f, TextLayouts.dividerColor)
        cursor.element += 24.5f
        val footerHeight = max(engHeight, 56f)
        // The footer lines and the QR are both bottom-aligned within footerHeight, so whichever is
        // shorter moves down to share the other's bottom edge.
        drawLines(engLines, header, cursor.element + footerHeight - engHeight, engStyle, 8f)
        drawQrCode(452f, cursor.element + footerHeight - 56f, 56f)
    }

    /**
     * Lays out the cover on a dark fill. It has a faint tinted image chosen by the title's first
     * character, and a 148-wide left strip with the element background and glyph. Vertical text
     * columns sit on the right, with a footer along the bottom edge at 688.
     */
    fun renderCover(card: DayCard) {
        fillRect(RectF(0f, 0f, 540f, 720f), TextLayouts.textColorPrimary, 0f)
        val chatString = card.title
        chatString.firstOrNull()?.let { branch ->
            ElementTheme.getBranchDirection(branch)?.let { direction ->
                val tint = TextLayouts.withAlpha(TextLayouts.inkBrown, 0.09f)
                // The image is drawn 420 wide at its aspect ratio, from x 230 to 650, so only its
                // left part shows inside the 540 width. SRC_IN replaces its colours with the 9%
                // tint while keeping the bitmap's alpha.
                loadBitmap(direction.drawableRes)?.let { bitmap ->
                    val height = 420f * bitmap.height / bitmap.width
                    canvas.drawBitmap(
                        bitmap,
                        null,
                        RectF(230f, 70f, 650f, height + 70f),
                        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN) }
                    )
                }
            }
        }
        val cover = RectF(0f, 0f, 148f, 720f)
        drawBackground(card.element, cover, 0.30f, 0.45f)
        drawGlyph(card.element, 52f, 52f, 44f, TextLayouts.inkBrown)
        val labelFace = theme.labelFace as FontFace

        val coverMeta = TextStyle(labelFace, 13f, TextLayouts.hintColor, 0f)
        val metaLines = listOf(card.calendarLabel, card.altLabel.orEmpty()).filter { it.isNotEmpty() }.joinToString("")
        // The meta text is drawn one character per row, so its height uses the character count as
        // the line count. Its bottom is anchored at 668, and x 74 is the centre of the 148 strip.
        val footerY = 668f - TextLayouts.linesHeight(metaLines.length, coverMeta, 4f)
        drawSpacedText(metaLines, 74f, footerY, coverMeta, 4f)

        val summaryStyle = TextStyle(titleFace, 17f, TextLayouts.inkBrown, 0f)
        val summaryText = chatString + localize("")
        val summaryHeight = TextLayouts.linesHeight(summaryText.length, summaryStyle, 8f)
        // The summary column is centred vertically on the midpoint between y 96 and the top of the
        // meta text.
        drawSpacedText(summaryText, 74f, (footerY + 96f) / 2f - summaryHeight / 2f, summaryStyle, 8f)

        val separators = List(14) { ""[it].toString() }.toTypedArray()
        // The vertical text is split on the separator characters, empty pieces are dropped, and
        // long runs are cut into chunks of at most 6 characters. Each chunk becomes one vertical
        // column.
        val tokens = card.verticalText.split(*separators)
            .filter { it.isNotEmpty() }
            .flatMap { it.chunked(6) }
        val tokenSize = tokens.maxOfOrNull { it.length }
        // The cell size is limited by 66, by the longest chunk fitting 400 tall, and by the column
        // count fitting 300 wide. For 3 chunks with the longest at 6 characters: min(66, 400/9 =
        // 44.44, 300/4.2 = 71.43) = 44.44.
        val tokenCellWidth = min(
            66f,
            min(
                400f / (max(tokenSize ?: 1, 1) * 1.5f),
                300f / (max(tokens.size, 1) * 1.4f)
            )
        )
        val tokenStyle = TextStyle(titleFace, tokenCellWidth, TextLayouts.inkBrown, 0f)
        // The list is reversed so columns are placed from left to right with the first chunk at
        // the far right, reading right to left.
        val orderedTokens = if (tokens.size > 1) tokens.reversed() else tokens
        val tokenWidths = orderedTokens.map { line ->
            line.maxOfOrNull { tokenStyle.measureWidth(it.toString()) } ?: 0f
        }
        val tokenWidth = tokenWidths.sum()
        // Each column is as wide as its widest character, with 0.36 × cell between columns. The
        // start is set so the whole group ends at x 456.
        var tokenRight = 456f - (max(orderedTokens.size - 1, 0) * tokenCellWidth * 0.36f + tokenWidth)
        orderedTokens.forEachIndexed { index, line ->
            drawSpacedText(line, tokenWidths[index] / 2f + tokenRight, 84f, tokenStyle, tokenCellWidth * 0.16f)
            tokenRight += tokenCellWidth * 0.36f + tokenWidths[index]
        }

        val footerStyle = TextStyle(labelFace, 13f, TextLayouts.hintColor, 0f)
        drawQrCode(458f, 638f, 50f)
        drawText(180f, 688f - footerStyle.lineHeight, footerStyle, "almanac.example")
        drawLogo(180f, 688f - footerStyle.lineHeight - 4f - 15f, TextLayouts.inkBrown)
        // Reserves the larger of the 50-unit QR and the footer text plus the 4-unit gap and
        // 15-unit logo above it.
        val footerHeight = max(50f, footerStyle.lineHeight + 19f)

        val colophonStyle = createStyle(14f, 0f, TextLayouts.hintColor)
        val colophonRaw = card.colophon
        // The colophon is wrapped to 210, capped at four lines with an ellipsis, and
        // bottom-anchored 32 above the footer reservation.
        val colophonLines = TextLayouts.ellipsizeLines(colophonRaw, TextLayouts.wrapLines(colophonRaw, colophonStyle, 210f), colophonStyle, 210f, 4)
        val colophonHeight = TextLayouts.linesHeight(colophonLines.size, colophonStyle, 8f)
        drawLines(colophonLines, 180f, 688f - footerHeight - 32f - colophonHeight, colophonStyle, 8f)
    }

    /**
     * Lays out the detail page over a full-page element background with a 0.5 border inset by 12.
     * It has a header band, then a title and subtitle on one shared baseline. Below them comes
     * either a boxed prompt (promptMode) or a headline with highlighted detail text. A bottom
     * section of columns, label, note and QR is stacked upward from 688.
     */
    fun renderDetail(card: DayCard, highlights: List<String>) {
        val frame = RectF(0f, 0f, 540f, 720f)
        drawBackground(card.element, frame, 0.50f, 0.80f)
        val border = RectF(12f, 12f, 528f, 708f)
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 0.5f
            color = TextLayouts.withAlpha(TextLayouts.inkBrown, 0.28f)
        }
        canvas.drawRoundRect(border, 4f, 4f, borderPaint)
        val folio = createStyle(13f, 1.4f, TextLayouts.hintColor)
        val bandHeight = max(15f, folio.lineHeight)
        drawLogo(32f, (bandHeight - 15f) / 2f + 32f, TextLayouts.inkBrown)
        drawTextEnd(508f, (bandHeight - folio.lineHeight) / 2f + 32f, folio, TextLayouts.ellipsizeText(card.headerText, folio, 408.5f))
        val consoleTop = bandHeight + 32f + 52f
        val titleStyle = TextStyle(titleFace, 25f, TextLayouts.inkBrown, 8f)
        val subtitleStyle = createStyle(13f, 2.4f, TextLayouts.hintColor)
        val title = card.title
        val uidLabel = card.subtitle
        val shownStyles = listOfNotNull(
            if (title.isNotEmpty()) titleStyle else null,
            if (uidLabel.isNotEmpty()) subtitleStyle else null
        )
        // Only the styles that actually draw text count, so an empty title or subtitle does not
        // push the shared baseline down. Because drawText adds ascent back, each call passes
        // baseline minus its own ascent.
        val maxAscent = shownStyles.maxOfOrNull { it.ascent } ?: 0f
        val maxDescent = shownStyles.maxOfOrNull { it.face.descent * it.size } ?: 0f
        val baseline = consoleTop + maxAscent
        drawText(32f, baseline - titleStyle.ascent, titleStyle, title)
        // The subtitle follows the title's measured width plus a 12 gap; when the title is empty
        // it starts at x 32 with no gap.
        drawText(titleStyle.measureWidth(title) + 32f + (if (title.isEmpty()) 0f else 12f), baseline - subtitleStyle.ascent, subtitleStyle, uidLabel)
        val titleBottom = maxAscent + maxDescent + consoleTop
        if (card.promptMode) {
            var top = titleBottom + 28f
            val hint = card.promptHint
            if (hint.isNotEmpty()) {
                val hintStyle = createStyle(13f, 0.8f, TextLayouts.hintColor)
                val hintLines = TextLayouts.wrapLines(hint, hintStyle, 476f)
                // The hint is capped at two lines, and the box starts 14 below it.
                top = top + drawLines(TextLayouts.ellipsizeLines(hint, hintLines, hintStyle, 476f, 2), 32f, top, hintStyle, 4f) + 14f
            }
            val choiceBase = createStyle(19f, 0.4f, TextLayouts.withAlpha(TextLayouts.inkBrown, 0.92f))
            // There are 16 units of padding above and below the prompt text. The text width is 476
            // − 32 − 2 = 442, leaving room for the 2-wide bar, and the text is drawn at x 50,
            // which is 32 + 2 + 16.
            val padding = 2 * 16f
            val choiceCap = 476f - padding - 2f
            // Shrink the prompt until it fits in seven lines, down to 80 %.
            var choiceScale = 1f
            var choiceStyle: TextStyle
            var choiceRanges: List<IntRange>
            do {
                choiceStyle = choiceBase.scaled(choiceScale)
                choiceRanges = TextLayouts.wrapLines(card.promptText, choiceStyle, choiceCap)
                // Same shrink loop as the card footer, with a floor of 0.8 and a cap of seven
                // lines; any remainder is ellipsized below.
                if (choiceRanges.size <= 7 || choiceScale <= 0.8f + 0.001f) break
                choiceScale = max(0.8f, choiceScale - 0.02f)
            } while (true)
            val choiceLines = TextLayouts.ellipsizeLines(card.promptText, choiceRanges, choiceStyle, choiceCap, 7)
            val choiceHeight = TextLayouts.linesHeight(choiceLines.size, choiceStyle, 10f)
            fillRect(RectF(32f, top, 508f, top + choiceHeight + padding), TextLayouts.withAlpha(TextLayouts.inkBrown, 0.08f), 4f)
            drawRule(32f, top, 2f, choiceHeight + padding, TextLayouts.withAlpha(TextLayouts.inkBrown, 0.5f))
            drawLines(choiceLines, 50f, top + 16f, choiceStyle, 10f)
        } else {
            val top = titleBottom + 12f
            val leadPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
                typeface = titleFace.typeface
                textSize = 48f
                color = TextLayouts.inkBrown
                letterSpacing = if (48f > 0f) 0f / 48f else 0f
                textLocale = Locale.SIMPLIFIED_CHINESE
            }
            // Shrink the headline until it fits in three lines, down to 60 %.
            var leadScale = 1f
            var leadStyle: TextStyle
            var leadRanges: List<IntRange>
            do {
                leadStyle = TextStyle(titleFace, 48f * leadScale, TextLayouts.inkBrown, 0f * leadScale)
                leadRanges = TextLayouts.wrapLines(card.headline, leadStyle, 476f)
                if (leadRanges.size <= 3 || leadScale <= 0.6f + 0.001f) break
                leadScale = max(0.6f, leadScale - 0.02f)
            } while (true)
            // The headline is cut to three lines. The detail text starts 24 below it, wrapped to
            // 440 with 9 extra per line.
            val quoteLines = TextLayouts.ellipsizeLines(card.headline, leadRanges, leadStyle, 476f, 3)
            val noteTop = top + drawLines(quoteLines, 32f, top, leadStyle, 12f) + 24f
            val noteStyle = createStyle(16f, 0.4f, TextLayouts.withAlpha(TextLayouts.inkBrown, 0.8f))
            drawHighlighted(card.detailText, highlights, noteTop, noteStyle, TextLayouts.detailHighlight, 440f, 9f)
        }
        val labelFace = theme.labelFace as FontFace
        val detailLabel = TextStyle(titleFace, 15f, TextLayouts.inkBrown, 5f)
        val detailNote = TextStyle(labelFace, 13f, TextLayouts.hintColor, 1f)
        val detailPrompt = TextStyle(labelFace, 12f, TextLayouts.withAlpha(TextLayouts.inkBrown, 0.8f), 0f)
        val touchQr = localize("\u626b\u7801\u770b\n\u4f60\u7684\u4eca\u65e5").split('\n')
        val detailLabelOffset = detailLabel.lineHeight + 4f
        val detailNoteOffset = detailNote.lineHeight + detailLabelOffset
        // The bottom reservation is the largest of the 56-unit QR, the label plus note stack, and
        // the prompt lines beside the QR.
        val deckQrSize = max(56f, max(detailNoteOffset, TextLayouts.linesHeight(touchQr.size, detailPrompt, 0f)))
        drawQrCode(452f, 632f, 56f)
        // The prompt lines are right-aligned at 444, 8 left of the QR at 452, with their bottom at
        // 688.
        drawLines(touchQr, 0f, 688f - TextLayouts.linesHeight(touchQr.size, detailPrompt, 0f), detailPrompt, align = 444f)
        drawText(32f, 688f - detailNoteOffset, detailLabel, localize(""))
        drawText(32f, 688f - detailNote.lineHeight, detailNote, "almanac.example")
        val columnStyle = TextStyle(titleFace, 18f, TextLayouts.inkBrown, 0f)
        val columns = listOf(buildLayout(card.leftItems, true), buildLayout(card.rightItems, false))
        // The taller of the two columns sets a shared top. That top sits 24 above the bottom
        // reservation, with a rule 20 above it.
        val columnsHeight = columns.maxOf { measureLayout(columnStyle, it) }
        val columnsTop = 688f - deckQrSize - 24f - columnsHeight
        drawRule(32f, columnsTop - 20f - 0.5f, 476f, 0.5f, TextLayouts.withAlpha(TextLayouts.inkBrown, 0.26f))
        // The two columns start at x 32 and x 280. Each block is drawn 4 below the previous one,
        // matching the gaps that measureLayout counted.
        listOf(card.columnTitles.first, card.columnTitles.second).forEachIndexed { slot, heading ->
            val sideX = slot * 248f + 32f
            drawText(sideX, columnsTop, columnStyle, localize(heading))
            var sideY = columnStyle.lineHeight + columnsTop
            val (blockStyle, blocks) = columns[slot]
            blocks.forEach { lines ->
                val blockTop = sideY + 4f
                sideY = blockTop + drawLines(lines, sideX, blockTop, blockStyle)
            }
        }
    }

    /**
     * Lays out the summary page on paper: a 112-tall element band at the top, a header row ending
     * at y 80, a label at 152 and a faint large text at the right. Below sits the summary text
     * with highlights. A caption block with a left rule sits above a bottom footer of QR, prompt
     * lines, site text and logo.
     */
    fun renderSummary(card: DayCard, highlights: List<String>) {
        fillRect(RectF(0f, 0f, 540f, 720f), TextLayouts.paperColor, 0f)
        val hero = RectF(0f, 0f, 540f, 112f)
        drawBackground(card.element, hero, 0.30f, 0.50f)
        val folio = createStyle(13f, 1.4f, TextLayouts.inkBrown)
        val bandHeight = max(15f, folio.lineHeight)
        // lead puts the band's bottom edge at y 80; for example, bandHeight 17 gives lead 63.
        val lead = 80f - bandHeight
        drawLogo(32f, (bandHeight - 15f) / 2f + lead, TextLayouts.inkBrown)
        val stampText = TextLayouts.ellipsizeText(listOf(card.title + localize(""), card.calendarLabel).filter { it.isNotEmpty() }.joinToString(""), folio, 420.5f)
        drawTextEnd(508f, (bandHeight - folio.lineHeight) / 2f + lead, folio, stampText)
        val labelFace = theme.labelFace as FontFace
        val label = TextStyle(labelFace, 13f, TextLayouts.accentAlpha48, 5f)
        drawText(32f, 152f, label, localize(""))
        val english = TextStyle(titleFace, 88f, TextLayouts.withAlpha(TextLayouts.accentColor, 0.08f), 0f)
        drawTextEnd(508f, 134f, english, "")
        val uidY = 152f + (label.lineHeight + 8f)
        // Text longer than 34 characters uses 30 instead of 36, so longer summaries take less
        // space per line.
        val resultStyle = TextStyle(titleFace, if (card.summaryText.length > 34) 30f else 36f, TextLayouts.accentColor, 0.4f)
        drawHighlighted(card.summaryText, highlights, uidY, resultStyle, TextLayouts.summaryHighlight, 450f, 20f)
        val anchorStyle = TextStyle(labelFace, 13f, TextLayouts.accentAlpha48, 0f)
        val anchorHint = TextStyle(labelFace, 12f, TextLayouts.accentAlpha66, 0f)
        val anchorLines = localize("\u626b\u7801\u770b\n\u4f60\u7684\u4eca\u65e5").split('\n')
        // The bottom reservation is the largest of the 56-unit QR, the site text plus 19 for the
        // logo and gap, and the prompt lines.
        val anchorHeight = max(56f, max(anchorStyle.lineHeight + 19f, TextLayouts.linesHeight(anchorLines.size, anchorHint, 0f)))
        drawQrCode(452f, 632f, 56f)
        drawLines(anchorLines, 0f, 688f - TextLayouts.linesHeight(anchorLines.size, anchorHint, 0f), anchorHint, align = 444f)
        drawText(32f, 688f - anchorStyle.lineHeight, anchorStyle, "almanac.example")
        drawLogo(32f, 688f - anchorStyle.lineHeight - 4f - 15f, TextLayouts.accentColor)
        val touchHintStyle = createStyle(14f, 0f, TextLayouts.accentAlpha66)
        val labelStyle = createStyle(14f, 0f, TextLayouts.accentAlpha48)
        val labelHint = TextLayouts.wrapParagraphs(card.caption, touchHintStyle, 464f)
        val labelBottom = listOf(card.dateLabel, card.altLabel ?: card.calendarLabel).filter { it.isNotEmpty() }.joinToString("")
        val labelBottomLines = TextLayouts.wrapParagraphs(labelBottom, labelStyle, 464f)
        // The caption's height plus, when present, the bottom label's height and a 4 gap. The
        // block sits 32 above the footer reservation, with a 2-wide rule at x 32 spanning it and
        // text at x 44.
        val labelHintHeight = TextLayouts.linesHeight(labelHint.size, touchHintStyle, 0f) +
            (if (labelBottom.isEmpty()) 0f else TextLayouts.linesHeight(labelBottomLines.size, labelStyle, 0f) + 4f)
        val labelHintY = 688f - anchorHeight - 32f - labelHintHeight
        drawLines(labelHint, 44f, labelHintY, touchHintStyle)
        if (labelBottom.isNotEmpty()) {
            drawLines(labelBottomLines, 44f, TextLayouts.linesHeight(labelHint.size, touchHintStyle, 0f) + labelHintY + 4f, labelStyle)
        }
        drawRule(32f, labelHintY, 2f, labelHintHeight, TextLayouts.dividerColor)
    }

    /**
     * Each span must be found uniquely in the unconverted text, then its converted form is looked
     * up in the converted text. Spans failing either lookup are dropped. The converted text is
     * wrapped to cap, and marks are painted in one pass with the text drawn in a second pass so
     * glyphs sit on top. Lines are drawn at x 32, stepping lineHeight + skip.
     */
    fun drawHighlighted(text: String, spans: List<String>, y: Float, style: TextStyle, mark: Int, cap: Float, skip: Float) {
        if (text.isEmpty()) return
        val src = ChineseConverter.convert(text, language)
        val marks = spans.mapNotNull { span ->
            QuoteMatcher.findUniqueSpan(span, text)?.let { QuoteMatcher.findUniqueSpan(ChineseConverter.convert(span, language), src) }
        }
        val lines = TextLayouts.wrapLines(src, style, cap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = mark }
        lines.forEachIndexed { row, line ->
            val top = y + row * (style.lineHeight + skip)
            val dotY = style.ascent + top
            marks.forEach { hit ->
                val from = max(hit.first, line.first)
                val to = min(hit.last + 1, line.last + 1)
                if (to > from) {
                    // Mark edges are text widths measured from the line start, so they follow the
                    // glyphs of this style exactly.
                    val x = 32f + style.measureWidth(src.substring(line.first, from))
                    val w = 32f + style.measureWidth(src.substring(line.first, to))
                    // The mark runs from 0.32 × size above the baseline to 0.44 × size below it,
                    // and is widened by 1 on each side.
                    val markTop = dotY - 0.32f * style.size
                    canvas.drawRoundRect(RectF(x - 1f, markTop, w + 1f, style.size * 0.76f + markTop), 2f, 2f, paint)
                }
            }
        }
        lines.forEachIndexed { row, line ->
            drawText(32f, y + row * (style.lineHeight + skip), style, src.substring(line.first, line.last + 1))
        }
        TextLayouts.linesHeight(lines.size, style, skip)
    }
}
