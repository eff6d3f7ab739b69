/*
 * Moves the reader between the personal book's navigation sheet and its pages, and lists the
 * chapters and bookmarks in that sheet. The two sheets only raise callbacks. closeSheetAndRun
 * hides the sheet and then runs a scroll such as scrollTo or scrollToUnit. Both scroll helpers add
 * leadingCount because the lazy list puts the leading items (offline note, ziwei board, chart
 * link) before the first chapter. Removing a bookmark updates the shared MutableState list first,
 * and writes it to PersonalBookBookmarkStore only when both account and book are known.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hides the navigation sheet, clears its panel, then runs [then] (a scroll) if given. */
@OptIn(ExperimentalMaterial3Api::class)
internal fun CoroutineScope.closeSheetAndRun(
    sheetState: SheetState,
    navigationPanel: MutableState<BookNavigationPanel?>,
    then: (() -> Unit)? = null,
) {
    // invokeOnCompletion also fires if the hide is cancelled, so the panel is cleared and [then]
    // runs either way. Clearing only after the hide keeps the sheet composed while it animates
    // out.
    launch { sheetState.hide() }.invokeOnCompletion {
        navigationPanel.value = null
        then?.invoke()
    }
}

/** Scrolls the pages to the chapter [chapterId] (chapters follow [leadingCount] leading items). */
internal fun scrollTo(
    chapters: List<PersonalBookChapterPresentation>,
    scope: CoroutineScope,
    listState: LazyListState,
    leadingCount: Int,
    chapterId: String,
) {
    // An unknown chapterId gives -1, and nothing scrolls. With two leading items, such as the
    // ziwei board and the chart link, the chapter at index 3 is list item 5.
    val index = chapters.indexOfFirst { it.id == chapterId }
    if (index >= 0) scope.launch { listState.animateScrollToItem(leadingCount + index) }
}

/** Scrolls the pages to the reading unit [unitId] of chapter [chapterId] (see PersonalBookScrollToUnit). */
internal fun scrollToUnit(
    chapters: List<PersonalBookChapterPresentation>,
    scope: CoroutineScope,
    listState: LazyListState,
    leadingCount: Int,
    positions: Map<String, Float>,
    chapterId: String,
    unitId: Int,
) {
    val index = chapters.indexOfFirst { it.id == chapterId }
    // PersonalBookScrollToUnit gets the tops that chapter sections record in positions, under keys
    // c:<id> and u:<id>#<unit>. An unknown chapter scrolls nothing.
    if (index >= 0) scope.launch { PersonalBookScrollToUnit(listState, leadingCount, index, positions, chapterId, unitId).scrollToUnit() }
}

/** Drops [bookmark] from the book's bookmarks and saves the list (when the account and book are known). */
internal fun removeBookmark(
    context: Context,
    account: String?,
    document: PersonalBookDocument?,
    bookmarks: MutableState<List<PersonalBookBookmark>>,
    bookmark: PersonalBookBookmark,
) {
    // Every entry with the same id is dropped. The in-memory list changes even when nothing is
    // saved, so without an account or book the removal is not written to the store.
    val next = bookmarks.value.filterNot { it.id == bookmark.id }
    bookmarks.value = next
    if (account != null && document != null) PersonalBookBookmarkStore.save(context, next, account, document.id)
}

/** The chapter index: each chapter by number and reading title, the current one marked; the bookmarks link on top. */
@Composable
internal fun PersonalBookChapterIndexSheet(
    chapters: List<PersonalBookChapterPresentation>,
    currentChapterId: String?,
    onShowBookmarks: () -> Unit,
    onOpenChapter: (String) -> Unit,
) {
    val palette = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal)) {
        Row(Modifier.fillMaxWidth().padding(vertical = Dimens.gap), verticalAlignment = Alignment.CenterVertically) {
            Text("目录", Modifier.weight(1f), style = TextStyles.titleMedium.withColor(palette.textPrimary))
            // The bookmarks link only calls onShowBookmarks. Switching the sheet's panel is up to
            // that callback.
            Text("书签", Modifier.clickable(onClick = onShowBookmarks).padding(Dimens.gap), style = TextStyles.bodyMedium.withColor(palette.accent))
        }
        LazyColumn {
            // Chapter ids are used as keys just as they are, so they must be unique here. Unlike
            // the page list, there is no positional fallback for blank ids.
            items(chapters, key = { it.id }) { chapter ->
                val current = chapter.id == currentChapterId
                Text(
                    "${chapter.number}  ${chapter.readingTitle}",
                    Modifier.fillMaxWidth().heightIn(min = 44.dp).clickable { onOpenChapter(chapter.id) }.padding(vertical = Dimens.gap),
                    style = (if (current) TextStyles.bodyLargeEmphasis else TextStyles.bodyLarge).withColor(if (current) palette.accent else palette.textPrimary),
                )
            }
        }
    }
}

/** The bookmark list: each saved section with its chapter and excerpt; a tap opens it, 移除 drops it. */
@Composable
internal fun PersonalBookBookmarksSheet(
    bookmarks: List<PersonalBookBookmark>,
    presentation: PersonalBookPresentation,
    onBack: () -> Unit,
    onOpenBookmark: (String, Int) -> Unit,
    onRemoveBookmark: (PersonalBookBookmark) -> Unit,
) {
    val palette = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal)) {
        Row(Modifier.fillMaxWidth().padding(vertical = Dimens.gap), verticalAlignment = Alignment.CenterVertically) {
            Text("书签", Modifier.weight(1f), style = TextStyles.titleMedium.withColor(palette.textPrimary))
            Text("返回", Modifier.clickable(onClick = onBack).padding(Dimens.gap), style = TextStyles.bodyMedium.withColor(palette.accent))
        }
        // The empty note sits above the LazyColumn, which then draws no rows.
        if (bookmarks.isEmpty()) {
            Text("还没有收藏的段落。", Modifier.padding(vertical = Dimens.gapMedium), style = TextStyles.bodyMedium.withColor(palette.textSecondary))
        }
        LazyColumn {
            items(bookmarks, key = { it.id }) { bookmark ->
                // A bookmark whose text is no longer in the book stays listed but opens nothing.
                val destination = bookmark.destination(presentation)
                Row(Modifier.fillMaxWidth().padding(vertical = Dimens.gap), horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
                    // destination is a (chapter id, unit id) pair, handed on as onOpenBookmark's
                    // two arguments. When it is null, the column is not clickable at all.
                    Column(Modifier.weight(1f).clickable(enabled = destination != null) { destination?.let { onOpenBookmark(it.first, it.second) } }) {
                        Text(bookmark.chapterTitle, style = TextStyles.labelSmall.withColor(palette.textMuted))
                        Text(bookmark.title, style = TextStyles.bodyLargeEmphasis.withColor(palette.textPrimary))
                        Text(bookmark.excerpt, maxLines = 2, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
                    }
                    Text("移除", Modifier.clickable { onRemoveBookmark(bookmark) }.padding(Dimens.gapTiny), style = TextStyles.labelSmall.withColor(palette.textMuted))
                }
            }
        }
    }
}
