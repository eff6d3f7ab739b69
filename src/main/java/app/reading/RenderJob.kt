/*
 * Renders a share poster for a daily prompt into a 1080 x 1440 bitmap on Dispatchers.Default and
 * publishes the result into Compose state. It reads the template, font type and title flag, builds
 * font faces and wraps the prompt in a DayCard. It then hands PosterRenderer the layout that the
 * template selects. Any exception inside the rendering block becomes a null bitmap, which the
 * caller sees as an error.
 */
package app.reading

import androidx.compose.runtime.MutableState
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import app.font.FontFaces
import app.font.FontLoader
import app.language.LanguageHelper
import app.net.DailyPrompt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun renderJob(
    context: Context,
    prompt: DailyPrompt,
    selectedTemplate: MutableState<Template>,
    selectedFontType: MutableState<FontType>,
    titleSameFontState: MutableState<Boolean>,
    bitmapState: MutableState<Bitmap?>,
    hasErrorState: MutableState<Boolean>,
) {
    val outputBitmap = withContext(Dispatchers.Default) {
        val tplId = selectedTemplate.value
        val fontTypeVal = selectedFontType.value
        val titleSameFont = titleSameFontState.value
        val lang = LanguageHelper.currentLanguage
        runCatching {
            val customTypeface = FontLoader.loadTypeface(context)

            // Falls back to the system serif face when FontLoader returns no typeface.
            val fontFaces = FontFaces(customTypeface ?: Typeface.SERIF)
            val songFont = fontFaces.songFace
            val latinFont = fontFaces.latinFace
            val baseFont = if (fontTypeVal == FontType.SONG) songFont else latinFont
            // finalFont equals baseFont only when titleSameFont is true; otherwise it is the song
            // face.
            val finalFont = if (titleSameFont) baseFont else songFont

            val cardData = DayCard(prompt, lang)

            val bitmap = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Layout is drawn at half size and scaled up to the bitmap
            canvas.scale(2f, 2f)

            val resources = context.resources
            val renderer = PosterRenderer(canvas, resources, fontFaces, finalFont, baseFont, lang)

            when (tplId) {
                Template.COVER -> renderer.renderCover(cardData)
                Template.DETAIL -> renderer.renderDetail(cardData, prompt.readingParts)
                Template.CARD -> renderer.renderCard(cardData)
                Template.SUMMARY -> renderer.renderSummary(cardData, cardData.conflicts)
            }

            bitmap
        }.getOrElse { null }
    }

    // Both states are set after the background work returns, so a failure leaves bitmapState null
    // and hasErrorState true.
    bitmapState.value = outputBitmap
    hasErrorState.value = (outputBitmap == null)
}
