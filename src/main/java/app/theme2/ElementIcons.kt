/*
 * Maps the five element keys (金, 木, 水, 火, 土) to dark tint colours, drawable resource ids and
 * vector glyphs, and holds fixed neutral colours for drawing over them. buildElementIcon builds a
 * Compose Path on a 100-unit grid scaled to the requested size, and callers stroke or fill it
 * themselves. getPillarName takes a pillar string's first character and hands it to ElementLookup.
 * Nothing here keeps state, and unknown keys fall back to woodColor, null or an empty path.
 */
package app.theme2

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import com.welnorio.app.R

object ElementIcons {
    val woodColor = Color(0xFF141210)
    val fireColor = Color(0xFFF4F1EA)
    val waterColor = Color(0xFF1A1917)
    val neutralColor = Color(0xFFF0EDE6)
    /**
     * The three neutral variants keep neutralColor's RGB and differ only in alpha, so changing
     * neutralColor shifts all of them.
     */
    val neutralStrongColor = neutralColor.copy(alpha = 0.74f)
    val neutralFaintColor = neutralColor.copy(alpha = 0.52f)
    val neutralVeryFaintColor = neutralColor.copy(alpha = 0.22f)

    /**
     * Any key other than the five characters falls back to woodColor rather than to null.
     */
    fun getElementColor(element: String): Color = when (element) {
        "木" -> Color(0xFF151D14)
        "火" -> Color(0xFF33150A)
        "土" -> Color(0xFF332416)
        "金" -> Color(0xFF3B3B3A)
        "水" -> Color(0xFF202426)
        else -> woodColor
    }

    fun getPillarName(pillar: String): String? {
        // Leading whitespace is trimmed first, and a blank or empty pillar returns null without
        // calling ElementLookup.
        val firstChar = pillar.trim().firstOrNull() ?: return null
        return ElementLookup.elementName(firstChar)
    }

    @JvmName("neutralColorOf") fun getNeutralColor(): Color = neutralColor

    fun buildElementIcon(element: String, size: Float, isYin: Boolean): Path {
        // Glyph coordinates are given on a 100×100 grid and scaled to [size].
        val scale = size / 100f
        val path = Path()

        // These helpers capture scale and path, so every branch writes already-scaled coordinates.
        // Each move starts a new subpath, which keeps separate strokes from being joined.
        fun move(x: Float, y: Float) = path.moveTo(scale * x, scale * y)
        fun line(x: Float, y: Float) = path.lineTo(scale * x, scale * y)
        fun curve(cx1: Float, cy1: Float, cx2: Float, cy2: Float, x: Float, y: Float) =
            path.cubicTo(cx1 * scale, cy1 * scale, cx2 * scale, cy2 * scale, x * scale, y * scale)

        when {
            isYin && element == "金" -> {
                // Only yin metal draws filled dots: two circles of radius 3 grid units centred at
                // (36, 60) and (64, 60). At size 24 that is radius 0.72 around (8.64, 14.4) and
                // (15.36, 14.4). Other yin elements match no branch and leave the path empty.
                val radius = 3f * scale
                listOf(36f to 60f, 64f to 60f).forEach { (cx, cy) ->
                    val x = cx * scale
                    val y = cy * scale
                    path.addOval(Rect(x - radius, y - radius, x + radius, y + radius))
                }
            }

            !isYin && element == "木" -> {
                move(50f, 16f)
                line(50f, 84f)
                // Moving back to the stem point lets each branch curve start on the trunk, not at
                // the trunk's bottom end.
                move(50f, 40f)
                curve(46f, 30f, 38f, 22f, 28f, 16f)
                move(50f, 40f)
                curve(54f, 30f, 62f, 22f, 72f, 16f)
                move(50f, 60f)
                curve(46f, 70f, 38f, 78f, 28f, 84f)
                move(50f, 60f)
                curve(54f, 70f, 62f, 78f, 72f, 84f)
            }

            !isYin && element == "火" -> {
                move(28f, 80f)
                curve(22f, 64f, 30f, 52f, 40f, 42f)
                move(50f, 84f)
                curve(40f, 66f, 58f, 46f, 50f, 16f)
                move(72f, 80f)
                curve(78f, 64f, 70f, 52f, 60f, 42f)
            }

            !isYin && element == "土" -> {
                move(26f, 74f)
                // The two curves meet at (50, 34) to form one continuous arch, and the ground line
                // below is a separate subpath.
                curve(30f, 46f, 40f, 34f, 50f, 34f)
                curve(60f, 34f, 70f, 46f, 74f, 74f)
                move(16f, 80f)
                line(84f, 80f)
            }

            !isYin && element == "金" -> {
                move(24f, 42f)
                line(50f, 18f)
                line(76f, 42f)
                move(50f, 34f)
                line(50f, 80f)
                move(28f, 80f)
                line(72f, 80f)
            }

            !isYin && element == "水" -> {
                move(50f, 14f)
                curve(38f, 30f, 62f, 48f, 50f, 64f)
                curve(44f, 72f, 46f, 80f, 50f, 86f)
                move(30f, 26f)
                curve(24f, 34f, 30f, 42f, 28f, 48f)
                move(30f, 56f)
                curve(24f, 64f, 30f, 72f, 28f, 78f)
                move(70f, 26f)
                curve(76f, 34f, 70f, 42f, 72f, 48f)
                move(70f, 56f)
                curve(76f, 64f, 70f, 72f, 72f, 78f)
            }
        }

        return path
    }

    /**
     * Unknown keys give null, so callers must handle the no-icon case.
     */
    fun getElementResId(element: String): Int? {
        return when (element) {
            "金" -> R.drawable.ic_element_metal
            "木" -> R.drawable.ic_element_wood
            "水" -> R.drawable.ic_element_water
            "火" -> R.drawable.ic_element_fire
            "土" -> R.drawable.ic_element_earth
            else -> null
        }
    }
}
