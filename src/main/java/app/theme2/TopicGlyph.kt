package app.theme2

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asComposePath
import com.welnorio.app.books.BookTopic

/**
 * The outline of the topic's glyph (the first character of its label), set in serif and centred
 * in a square of [side] pixels; its contours are the strokes the preface cover draws.
 */
fun topicGlyphPath(topic: BookTopic, side: Float): Path {
    val glyph = topic.label.take(1)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.SERIF
        textSize = side * 0.8f
        textAlign = Paint.Align.CENTER
    }
    val path = android.graphics.Path()
    val baseline = side / 2f - (paint.descent() + paint.ascent()) / 2f
    paint.getTextPath(glyph, 0, glyph.length, side / 2f, baseline, path)
    return path.asComposePath()
}

/** The topic's figure under the name TopicFigureDrawer uses: the glyph outline of [topicGlyphPath]. */
fun bookTopicPath(topic: BookTopic, side: Float): Path = topicGlyphPath(topic, side)
