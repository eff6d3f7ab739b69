package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.welnorio.app.R

/** The app's bundled fonts as platform typefaces, for Android text views. */
object FontLoader {
    /** The bundled serif (res/font/app_serif); throws when it cannot be loaded. */
    fun serif(context: Context): Typeface =
        ResourcesCompat.getFont(context, R.font.app_serif) ?: throw IllegalStateException("app_serif")

    /** The bundled serif, or null when it cannot be loaded. */
    fun loadTypeface(context: Context): Typeface? = runCatching { serif(context) }.getOrNull()
}
