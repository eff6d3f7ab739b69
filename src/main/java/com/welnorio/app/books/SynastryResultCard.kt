/*
 * Draws a fixed 1080×1350 share card onto a new bitmap: a background, two nested frames, then a
 * column of centered text blocks stacked by a running y offset, with a short divider rule. Every
 * block goes through text, which converts the string with ChineseConverter, wraps it to 880 px and
 * ellipsizes it after max lines.
 */
package com.welnorio.app.books

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.divination.SynastryPan
import app.language.ChineseConverter

/**
 * Shareable portrait card (1080×1350) for a synastry reading: seal and relation type, element
 * pairing, archetype, both persons, tagline, tone tier and brand line.
 */
object SynastryResultCard {
    /**
     * An empty string draws nothing, but the caller still advances y, so a missing archetype
     * leaves a gap instead of moving later blocks up.
     */
    private fun text(c: Canvas, t: String, y: Float, size: Float, max: Int = 2, accent: Boolean = false, serif: Boolean = false) {
        if (t.isEmpty()) return
        val content = ChineseConverter.convertDefault(t)
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (accent) Color.rgb(154, 70, 63) else Color.rgb(24, 24, 26)
            textSize = size
            typeface = Typeface.create(if (serif) "serif" else "sans-serif", Typeface.NORMAL)
        }
        val layout = StaticLayout.Builder.obtain(content, 0, content.length, paint, 880)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(12f, 1f)
            .setMaxLines(max)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setIncludePad(false)
            .build()
        // An x offset of 100 plus the 880 px layout width leaves a 100 px margin on both sides of
        // the 1080 px card.
        c.save(); c.translate(100f, y); layout.draw(c); c.restore()
    }

    fun render(pan: SynastryPan): Bitmap {
        val bmp = Bitmap.createBitmap(1080, 1350, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.rgb(247, 246, 243))
        val rule = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(201, 200, 198); style = Paint.Style.STROKE; strokeWidth = 2f
        }
        c.drawRect(48f, 48f, 1032f, 1302f, rule)
        c.drawRect(64f, 64f, 1016f, 1286f, rule)

        // y is the top of each block, and each step is fixed no matter how many lines a block
        // wraps to.
        var y = 145f
        text(c, "星册 · ${pan.relationshipLabel}", y, 30f, accent = true); y += 165f
        text(c, pan.elementPair() ?: "合盘", y, 76f, serif = true); y += 220f
        text(c, pan.archetype?.type ?: "", y, 42f, accent = true); y += 130f
        text(c, "${pan.nameAOrDefault()} ${pan.personA.ganWuxing}\u3000×\u3000${pan.nameBOrDefault()} ${pan.personB.ganWuxing}", y, 38f)
        y += 112f
        // The divider runs from 430 to 650, a 220 px rule centered on x = 540.
        c.drawLine(430f, y, 650f, y, rule)
        y += 48f
        text(c, pan.archetype?.tagline ?: "", y, 40f, max = 4); y += 250f
        pan.toneTier?.let { text(c, "关系基调 · $it", y, 34f, accent = true) }

        // The brand line sits at a fixed y of 1220, apart from the running offset, so it stays
        // inside the inner frame, which ends at 1286.
        text(c, "xingce.example", 1220f, 30f)
        return bmp
    }
}
