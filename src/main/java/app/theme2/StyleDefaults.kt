package app.theme2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.welnorio.app.R

object StyleDefaults {

    @JvmField
    val defaultStyle: FontFamily

    init {
        val weight =
                FontWeight.Medium

        val entry =
                Font(
                        R.font.app_serif,
                        weight,
                        FontStyle.Normal
                )

        // A single font entry, made of FontWeight.Medium and the normal style (loaded blocking), goes into the family.
        defaultStyle =
                FontFamily(
                        listOf(
                                entry
                        )
                )
    }
}

/** The one serif family, under the name screens import. */
val defaultStyle: FontFamily get() = StyleDefaults.defaultStyle
