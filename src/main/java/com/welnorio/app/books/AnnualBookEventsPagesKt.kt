package com.welnorio.app.books

import theme.TypeStyle
import app.theme2.TextStyles
import theme.AppTypography
import app.theme2.AppDimens
import app.theme2.DarkThemeUtils
import app.theme2.ThemeConstants
import ui.AppDivider
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

// 检查表：每项一行，方框 + 对应摘引，有事件编号时可点击跳到该事件
@Composable
internal fun AnnualChecksChapter(
    book: AnnualEventsBook,
    map: Map<String, PeriodicQuoteChapter>,
    actions: AnnualEventsActions
) {
    val chapter = map["checks"]
    // A missing "checks" chapter gives an empty list, so every row shows only the box and the
    // event link.
    val spots = chapter?.spots(0) ?: emptyList()
    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.itemGap)) {
        book.checks.forEachIndexed { idx, chk ->
            val spot = spots.getOrNull(idx)
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.itemGap),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    "\u2610",
                    style = TextStyles.symbol.colored(if (DarkThemeUtils.isDarkTheme()) Color(0xFF989993) else Color(0xFF666863))
                )
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.labelGap)
                ) {
                    if (spot != null) PeriodicQuoteText(spot)
                    val num = book.eventNumber(chk.eventId)
                    // The jump link appears only when the event has a number. Otherwise the check
                    // has no tap target.
                    if (num != null) {
                        Text(
                            "第 $num 件",
                            modifier = Modifier
                                .defaultMinSize(minHeight = 44.dp)
                                .clickable(onClickLabel = "跳到这件事") { actions.onJump(AnnualJumps.event(chk.eventId)) }
                                .wrapContentWidth(Alignment.End),
                            style = AppTypography.label.colored(if (DarkThemeUtils.isDarkTheme()) Color(0xFF655860) else Color(0xFF80747B))
                        )
                    }
                }
            }
        }
    }
}

// 你关心的：每条关心事及其对应的摘引段落，条目之间用分隔线隔开
@Composable
internal fun AnnualConcernsChapter(
    book: AnnualEventsBook,
    map: Map<String, PeriodicQuoteChapter>
) {
    Column {
        book.concerns.forEachIndexed { idx, concern ->
            if (idx > 0) {
                Spacer(Modifier.height(AppDimens.sectionGap))
                AppDivider()
                Spacer(Modifier.height(AppDimens.sectionGap))
            }
            Text(
                "你关心的",
                style = TextStyles.kicker.colored(if (DarkThemeUtils.isDarkTheme()) Color(0xFF655860) else Color(0xFF80747B))
            )
            Spacer(Modifier.height(AppDimens.labelGap))
            Text(
                concern.text,
                style = AppTypography.title.colored(ThemeConstants.colors().textPrimary)
            )
            Spacer(Modifier.height(AppDimens.itemGap))
            // Chapters are looked up by the concern's index, so the quote order must match the
            // order of `book.concerns`.
            val chapter = map[PeriodicQuoteModel.concernId(idx)]
            // Acts like a loop `continue`: a concern with no quote chapter keeps its kicker and
            // title but shows no paragraphs.
            val spots = chapter?.spots(0) ?: return@forEachIndexed
            PeriodicQuoteParagraphs(spots, color = ThemeConstants.colors().textSecondary, spacing = AppDimens.sectionGap)
        }
    }
}

// 反思：内容为空白时不显示
@Composable
internal fun AnnualReasoningChapter(reasoning: String) {
    // Text that is only whitespace also counts as blank and is skipped.
    if (reasoning.isNotBlank()) {
        Text(
            reasoning,
            style = AppTypography.body.colored(ThemeConstants.colors().textSecondary)
        )
    }
}

// 年度照片墙：4 列方形
@Composable
internal fun AnnualPhotosChapter(book: AnnualEventsBook) {
    if (book.photos.isEmpty()) return
    Column(Modifier.fillMaxWidth()) {
        // Only the last chunk can hold fewer than 4 photos.
        book.photos.chunked(4).forEachIndexed { rowIdx, row ->
            if (rowIdx > 0) Spacer(Modifier.height(AppDimens.gridGap))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(AppDimens.gridGap)) {
                for (photo in row) {
                    androidx.compose.foundation.layout.Box(
                        Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .clip(androidx.compose.foundation.shape.RoundedCornerShape(8.dp))
                            .background(if (DarkThemeUtils.isDarkTheme()) Color(0xFF1A1A1E) else Color(0xFFF0F0F2))
                    ) {
                        coil.compose.AsyncImage(
                            model = photo.localPath,
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                            contentScale = androidx.compose.ui.layout.ContentScale.Crop
                        )
                    }
                }
                // 行尾不满也要占位（让右侧对齐左）
                repeat(4 - row.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

// 年月数字样式
internal val YearMonthDigit: TypeStyle =
    AppTypography.caption.copy(fontWeight = K0.z_2.n, monospace = true)
