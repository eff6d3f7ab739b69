package app.ask

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import app.image.shareImage
import app.language.ChineseConverter
import app.reading.writeToGallery
import app.text.stripMarkdownEmphasis
import app.theme2.ColorSchemes

// What the answer image preview (AnswerImagePreview) and the thread screen's 复制 call. UiAction's
// kinds 0 (copy) and 1 (save) do the same but UiAction stays out of the build (see README).

/** [text] in the reader's script (simplified or traditional). */
fun displayText(text: String): String = ChineseConverter.convertDefault(text)

/** Shows [message]: the counter goes up so the same message twice is a new value and shows again. */
fun MutableState<Pair<Int, String>?>.setAnswerNotice(message: String) {
    value = Pair((value?.first ?: 0) + 1, message)
}

/** Puts [answer] on the clipboard as plain text and says 已复制回答. */
fun copyAnswer(context: Context, answer: String, notice: MutableState<Pair<Int, String>?>) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("回答", displayText(stripMarkdownEmphasis(answer))))
    notice.setAnswerNotice("已复制回答")
}

/** Writes [bitmap] into the gallery as the daily card's save does (writeToGallery) and says whether it was saved. */
@Suppress("UNCHECKED_CAST")
fun saveBitmapToGallery(context: Context, bitmap: Bitmap, noticeState: MutableState<Pair<*, String>?>) {
    val saved = runCatching { writeToGallery(context, bitmap, "问命书-问答") }.isSuccess
    (noticeState as MutableState<Pair<Int, String>?>).setAnswerNotice(if (saved) "图片已保存到相册" else "图片未能保存，请稍后重试")
}

/** Sends [bitmap] as a PNG through the system's share chooser (shareImage), titled as the preview is. */
fun shareBitmap(context: Context, bitmap: Bitmap) {
    shareImage(context, bitmap, displayText("问答图片"))
}

/**
 * A plain stand-in renderer: the code holds no answer-to-image renderer, so this draws
 * [question] (bold) over [answer] (emphasis markers dropped) on the light palette's paper, one
 * column 1080 px wide, as tall as the text.
 */
fun renderAnswerImage(question: String, answer: String): Bitmap {
    val width = 1080
    val margin = 72
    val scheme = ColorSchemes.lightScheme
    fun layout(text: String, size: Float, bold: Boolean, color: Int): StaticLayout {
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            textSize = size
            this.color = color
            typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width - 2 * margin)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0f, 1.4f).build()
    }
    val top = layout(displayText(question), 48f, true, scheme.brand.toArgb())
    val body = layout(displayText(stripMarkdownEmphasis(answer)), 40f, false, scheme.brand.toArgb())
    val bitmap = Bitmap.createBitmap(width, margin * 3 + top.height + body.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(scheme.parchment.toArgb())
    canvas.translate(margin.toFloat(), margin.toFloat())
    top.draw(canvas)
    canvas.translate(0f, (top.height + margin).toFloat())
    body.draw(canvas)
    return bitmap
}
