package app.evidence

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.ThemeConstants
import com.welnorio.app.books.PersonalBookReaderBar

/**
 * The reader menu's "方法与依据" page over the reader. The code holds no text for it, so it
 * shows the bar alone; back (the bar's or the system's) returns to the reader.
 */
@Composable
fun MethodEvidenceScreen(onBack: () -> Unit) {
    val ink = ThemeConstants.colorsFor()
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().background(ink.parchment)) {
        PersonalBookReaderBar(title = "方法与依据", onBack = onBack)
    }
}
