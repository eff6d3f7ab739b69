/*
 * Builds the navigation sheet body for a personal book, showing either the chapter index or the
 * bookmark list depending on panel. Every action is a remembered lambda. Opening a chapter or a
 * bookmark calls closeSheetAndRun with a follow-up that moves the reading list. Back calls
 * closeSheetAndRun with no follow-up, and switching to bookmarks writes navigationPanel directly.
 * Removing a bookmark goes to removeBookmark with the context, account and document.
 * currentChapterId and bookmarks are read during composition, so changes to either recompose the
 * sheet.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class PersonalBookSheetContent(
    private val panel: BookNavigationPanel,
    private val chapters: List<PersonalBookChapterPresentation>,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val listState: LazyListState,
    private val leadingCount: Int,
    private val presentation: PersonalBookPresentation,
    private val positions: Map<String, Float>,
    private val bookmarks: MutableState<List<PersonalBookBookmark>>,
    private val context: Context,
    private val account: String?,
    private val document: PersonalBookDocument?,
    private val currentChapterId: State<String?>,
    private val navigationPanel: MutableState<BookNavigationPanel?>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        when (panel) {
            BookNavigationPanel.INDEX ->
                run {
                    // Reading the State value here subscribes this composition, so the index
                    // recomposes when the current chapter changes.
                    val currentChapterId = this.currentChapterId.value
                    val onShowBookmarks: () -> Unit =
                        remember { { navigationPanel.value = BookNavigationPanel.BOOKMARKS } }
                    val onOpenChapter: (String) -> Unit =
                        remember(scope, sheetState, chapters, listState, leadingCount) {
                            { chapterId ->
                                scope.closeSheetAndRun(
                                    sheetState = sheetState,
                                    navigationPanel = navigationPanel,
                                    then = BookPagesFactory(chapterId, chapters, scope, listState, leadingCount) as () -> Unit,
                                )
                            }
                        }
                    PersonalBookChapterIndexSheet(
                        chapters,
                        currentChapterId,
                        onShowBookmarks,
                        onOpenChapter,
                    )
                }
            BookNavigationPanel.BOOKMARKS ->
                run {
                    val bookmarkList = bookmarks.value
                    val onBack: () -> Unit =
                        remember(scope, sheetState) {
                            {
                                // No follow-up is passed, so back only goes through the closing
                                // path.
                                scope.closeSheetAndRun(
                                    sheetState = sheetState,
                                    navigationPanel = navigationPanel,
                                )
                            }
                        }
                    val onOpenBookmark: (String, Int) -> Unit =
                        remember(scope, sheetState, chapters, listState, leadingCount, positions) {
                            { chapterId, unitId ->
                                scope.closeSheetAndRun(
                                    sheetState = sheetState,
                                    navigationPanel = navigationPanel,
                                ) {
                                    // The bookmarked chapter id and unit id, together with the
                                    // chapter list, list state and positions, go to scrollToUnit
                                    // to find and scroll to the unit.
                                    scrollToUnit(
                                        chapters,
                                        scope,
                                        listState,
                                        leadingCount,
                                        positions,
                                        chapterId,
                                        unitId,
                                    )
                                }
                            }
                        }
                    val onRemoveBookmark: (PersonalBookBookmark) -> Unit =
                        remember(bookmarks, context, account, document) {
                            { bookmark ->
                                removeBookmark(context, account, document, bookmarks, bookmark)
                            }
                        }
                    PersonalBookBookmarksSheet(
                        bookmarkList,
                        presentation,
                        onBack,
                        onOpenBookmark,
                        onRemoveBookmark,
                    )
                }
        }
    }
}
