/*
 * Builds three pieces of composable content for the ask page, each returned as a lambda with a
 * receiver so the caller can drop it into a lazy list item, an AnimatedVisibility block or a
 * Column. The daily book entry shows a card and then a divider. The jump chip sends its clicks to
 * a JumpToAnswerAction. The AI authorization subpage changes its status text, dot colour, button
 * label, button colour and click handler depending on the authorized flag. Every action comes in
 * as a callback, so none of these functions keep any state of their own.
 */
package app.ask

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.ListDivider
import app.components.AskEntryCard
import app.theme.Fonts
import app.theme.Palette
import app.theme.TextPresets
import app.theme.hintColor
import app.theme.themeColors
import app.ui.RowDivider
import app.ui.SectionLabel
import com.welnorio.app.books.Reading
import kotlinx.coroutines.CoroutineScope

// 问页列表里的“日签簿”入口，下方接一条分隔线
internal fun askBookDailyItem(
    book: Reading,
    enabled: Boolean,
    onOpen: () -> Unit,
    previewTitle: String,
    previewText: String,
): @Composable LazyItemScope.() -> Unit = {
    // 报告类标题去掉末尾的“ · 整体气象”
    val title = if (book.kind == "report" && book.title.endsWith(" · 整体气象")) {
        // The suffix " · 整体气象" is exactly seven characters long (space, middle dot, space and four
        // characters), so a report titled "X · 整体气象" is shown as "X".
        book.title.dropLast(7)
    } else {
        // Titles of any other kind are kept whole, even when they end with the same suffix.
        book.title
    }
    AskEntryCard(
        AskBookPreview(book, previewTitle, previewText, 0),
        "日签簿",
        "今天 · " + title,
        enabled,
        "ask-book-daily",
        onOpen,
    )
    ListDivider()
}

// 跳到解读的胶囊按钮
internal fun jumpToAnswerChip(
    palette: Palette,
    listState: m.E0_2,
    scope: CoroutineScope,
    answerIndex: L.d0_2,
    animated: Boolean,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val style = TextPresets.chip.withColor(palette.accent)
    val onJump = remember(listState, scope) {
        // The action is rebuilt only when listState or scope changes, so clickable keeps getting
        // the same handler across recompositions.
        JumpToAnswerAction(listState, scope, answerIndex, animated)
    }
    Text(
        "往下看解读 ↓",
        modifier = Modifier
            .clip(CircleShape)
            .background(palette.accentSurface, CircleShape)
            .border(1.dp, palette.accentOutline, CircleShape)
            .clickable(onClick = onJump)
            .padding(horizontal = 16.dp, vertical = 9.dp)
            .testTag("compose-jump-answer"),
        style = style,
    )
}

// AI 功能授权子页：状态、说明、隐私入口和授权/撤回按钮
internal fun aiAuthorizationContent(
    onOpenPrivacy: () -> Unit,
    authorized: Boolean,
    palette: Palette,
    onRevoke: () -> Unit,
    onAuthorize: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    SectionLabel("授权状态")
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the status text take all the width left over, which pushes the dot to
        // the right edge of the row.
        Text(
            if (authorized) "已同意" else "未授权",
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = themeColors().ink,
                fontSize = 26.sp,
                fontWeight = FontWeight.Light,
                fontFamily = Fonts.serif,
                letterSpacing = 0.sp,
                lineHeight = 34.sp,
            ),
        )
        // The 7dp dot uses palette.positive when authorized and the hint colour otherwise,
        // matching the status text beside it.
        Box(
            Modifier
                .size(7.dp)
                .background(if (authorized) palette.positive else hintColor(), CircleShape)
        )
    }
    Text(
        "续问等 AI 功能可能使用与当前请求相关的生辰资料、问题内容和命书上下文，以完成分析与内容生成。",
        modifier = Modifier.padding(top = 18.dp),
        style = TextStyle(
            color = themeColors().inkSecondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Light,
            letterSpacing = 0.sp,
            lineHeight = 23.sp,
        ),
    )
    Spacer(Modifier.height(20.dp))
    RowDivider()
    Spacer(Modifier.height(20.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickable(onClick = onOpenPrivacy),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Here weight(1f) again fills the row, so the chevron sits at the far right of the 48dp
        // tappable row.
        Text(
            "查看隐私说明",
            modifier = Modifier.weight(1f),
            style = TextPresets.body.withColor(themeColors().ink),
        )
        // The chevron uses the hint colour so it reads as a quiet "opens another page" marker.
        Text(
            "›",
            style = TextPresets.caption.withColor(hintColor()),
        )
    }
    RowDivider()
    Text(
        if (authorized) "撤回 AI 功能授权" else "阅读并授权",
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 52.dp)
            .clickable(onClick = if (authorized) onRevoke else onAuthorize)
            .wrapContentHeight(Alignment.CenterVertically),
        style = TextPresets.body.withColor(if (authorized) palette.warning else themeColors().ink),
    )
    Spacer(Modifier.height(36.dp))
}
