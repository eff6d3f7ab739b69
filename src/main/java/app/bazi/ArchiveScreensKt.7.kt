package app.bazi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppDimens
import app.books.ui.CalendarConverterState
import app.concern.ComposableCache
import app.concern.ProfileCreateSubmit
import app.reading.DaySelection
import app.theme2.BodyStyles
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.units.DefaultLocal

@JvmField
var scope: ComposableCache? = null

/**
 * chat 内嵌引用块:标题一行、摘录最多三行。[onClose] 有值时显示 ✕;[onOriginal] 有值时显示「回到原文」;
 * 「查看完整引用」在对话框里展开全文。
 */
@Composable
fun showQuote(
    quote: DaySelection,
    modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
    onOriginal: (() -> Unit)?,
) {
    val colors = ThemeConstants.colorsFor()
    // Keyed on quote, so the expanded flag resets to closed whenever a different quote is shown in
    // this slot.
    var expanded by remember(quote) { mutableStateOf(false) }
    Column(
        modifier
            .fillMaxWidth()
            .background(colors.surface.copy(alpha = 0.6f), RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) with one line lets a long title shrink and cut off instead of pushing the
            // ✕ out of the row.
            Text(
                quote.title,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style = BodyStyles.body.withColor(colors.textPrimary),
            )
            if (onClose != null) {
                // A fixed 44 dp box keeps the ✕ tap target at that size however small the glyph
                // renders.
                Box(
                    Modifier
                        .size(44.dp)
                        .semantics { role = Role.Button }
                        .clickable(onClick = onClose),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("✕", style = BodyStyles.body.withColor(colors.textPrimary))
                }
            }
        }
        BasicText(
            quote.text,
            style = BodyStyles.excerpt.withColor(colors.textSecondary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            if (onOriginal != null) {
                Text(
                    "回到原文",
                    modifier = Modifier
                        .heightIn(min = 44.dp)
                        .clickable(onClick = onOriginal)
                        .wrapContentHeight(),
                    style = BodyStyles.body.withColor(colors.textSecondary),
                )
            }
            // clickable comes before wrapContentHeight, so the whole 44 dp-tall area takes taps
            // while the text itself stays vertically centred in it.
            Text(
                "查看完整引用",
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .clickable { expanded = !expanded }
                    .wrapContentHeight(Alignment.CenterVertically),
                style = BodyStyles.body.withColor(colors.textPrimary),
            )
        }
    }
    // The dialog sits outside the Column and shows quote.text without maxLines, so the full
    // excerpt is readable even though the inline copy stops at three lines.
    if (expanded) {
        AlertDialog(
            onDismissRequest = { expanded = false },
            confirmButton = { TextButton(onClick = { expanded = false }) { Text("关闭") } },
            title = { Text(quote.title) },
            text = { Text(quote.text, style = BodyStyles.body.withColor(colors.textPrimary)) },
        )
    }
}
