/*
 * Renders the text of the confirm dialog for clearing or deleting a follow-up thread: kind 0 gives
 * the title, any other kind gives the body, and deleteMode picks the wording in each.
 */
package app.ask

import app.theme2.DarkThemeUtils
import app.theme2.StyleDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** kind 0: dialog title; otherwise the dialog body. */
@Composable
internal fun ClearConfirmContent(kind: Int, deleteMode: Boolean) {
    when (kind) {
        0 -> {
            val msg = if (deleteMode) "删掉这段续问？" else "清空这段续问？"
            // Colour is picked from DarkThemeUtils.isDarkTheme() on each composition; only the
            // title sets StyleDefaults.defaultStyle as its font family.
            Text(msg, style = TextStyle(color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064), fontSize = 16.sp, fontWeight = FontWeight.W400, fontFamily = StyleDefaults.defaultStyle, letterSpacing = 0.sp, lineHeight = 20.sp))
        }
        else -> {
            val msg = if (deleteMode) "这一条里的问答会一并删去，命书本身不受影响。\n已经花掉的问币不会退回。" else "这一条里的全部问答都会清掉，命书本身不受影响；下次再问会从空的开始。\n已经花掉的问币不会退回。"
            // The body is smaller than the title (14sp against 16sp), and its second sentence
            // starts on a new line through the newline inside the string.
            Text(msg, style = TextStyle(color = Color(if (DarkThemeUtils.isDarkTheme()) 4283782735 else 4284047446), fontSize = 14.sp, fontWeight = FontWeight.W400, letterSpacing = 0.sp, lineHeight = 19.2.sp))
        }
    }
}
