/*
 * Draws one of two pieces of page content from two shared MutableState<Any?> slots, chosen by
 * kind. With kind 0, value holds a list and records acts as a flag that the button sets to true.
 * With any other kind, value holds an optional Int balance and records holds the entry list, which
 * is null while it is still being fetched. The states are read during composition, so writes to
 * them from elsewhere cause this content to recompose. The casts are unchecked, so callers must
 * store the types that match the kind they pass.
 */
package app.concern

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.net.CreditEntry
import app.theme2.StyleDefaults
import app.theme2.ThemeConstants
import app.encoding.ReadingUtils
import app.theme2.DarkThemeUtils
import app.ui.SectionDivider
import app.account2.AbstractValueDecoder
import app.theme2.fontFamily
import app.theme2.text

/** BackBar/SubPage 的内容：kind 0 为「记一件」按钮，其余为余额与流水列表。 */
internal class BalanceSectionLambda(
    private val kind: Int,
    private val value: MutableState<Any?>,
    private val records: MutableState<Any?>,
) {
    @Composable
    operator fun invoke() {
        // The output depends only on kind and the captured states.
        when(kind) {
            0 -> {
                // Only whether this list is empty matters here; its elements are never read.
                val nodes = value.value as List<*>
                if (nodes.isNotEmpty()) {
                    // remember keeps one lambda instance across recompositions. A tap writes true
                    // into records, which in this mode is a flag rather than the entry list.
                    val onAdd = remember { { records.value = true } }
                    ReadingUtils.TextButton("记一件", onAdd)
                }
            }
            else -> {
                // A null balance hides both the balance line and the spacer below it, but the
                // entry list is still shown.
                val balance = value.value as Int?
                if (balance != null) {
                    Text(
                        text = "\u5F53\u524D\u4F59\u989D $balance",
                        style = TextStyle(
                            fontWeight = FontWeight.Normal,
                            fontSize = 18.sp,
                            fontFamily = StyleDefaults.fontFamily,
                            letterSpacing = 1.sp,
                            lineHeight = 22.sp,
                            color = ThemeConstants.colorsFor().text,
                        )
                    )
                    Spacer(Modifier.height(18.dp))
                }
                @Suppress("UNCHECKED_CAST")
                val entries = records.value as List<CreditEntry>?
                if (entries == null) {
                    // Null entries means the list has not arrived yet, so only a caption is shown
                    // and the rows are skipped.
                    ReadingUtils.CaptionText("\u6B63\u5728\u53D6\u6D41\u6C34\u2026")
                    return
                }
                // A list that is empty but not null shows a titled placeholder instead of rows.
                if (entries.isEmpty()) {
                    ReadingUtils.CaptionedContent("\u8FD8\u6CA1\u6709\u6D41\u6C34", "\u6CE8\u518C\u793C\u4E0E\u6BCF\u7B14\u6D88\u8D39\u90FD\u4F1A\u8BB0\u5728\u8FD9\u91CC\u3002")
                    return
                }
                entries.forEach {
                    Row(
                        Modifier.fillMaxWidth().padding(vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the text column all the width left after the amount,
                        // which pushes the amount to the row's end.
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            // A blank note, whether empty or whitespace only, falls back to the
                            // entry's kind as the label.
                            Text(
                                text = it.note.ifBlank { it.kind },
                                style = TextStyle(
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 14.sp,
                                    letterSpacing = 0.sp,
                                    lineHeight = 17.6.sp,
                                    color = ThemeConstants.colorsFor().text
                                )
                            )
                            // The date line uses a fixed grey chosen by DarkThemeUtils instead of
                            // the theme's text color.
                            Text(
                                text = AbstractValueDecoder.formatDate(it.created),
                                style = TextStyle(
                                    color = if(DarkThemeUtils.isDarkTheme()) {
                                        Color(0xFF989993)
                                    } else {
                                        Color(0xFF666863)
                                    },
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp,
                                    letterSpacing = 0.sp,
                                    lineHeight = 15.2.sp
                                )
                            )
                        }
                        // Positive amounts get an explicit plus sign, while zero and negatives
                        // print as they are: 5 becomes +5, 0 stays 0 and -3 stays -3.
                        Text(
                            text = if (it.amount > 0) "+${it.amount}" else it.amount.toString(),
                            style = TextStyle(
                                fontWeight = FontWeight.Medium,
                                fontSize = 14.sp,
                                letterSpacing = 0.sp,
                                lineHeight = 18.sp,
                                color = ThemeConstants.colorsFor().text
                            )
                        )
                    }
                    // A divider follows every row, including the last one.
                    SectionDivider()
                }
            }
        }
    }
}
