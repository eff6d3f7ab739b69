/*
 * Builds the chapter chip for the book pages by turning the current and resume chapters into
 * nullable (number, readingTitle) pairs and passing them, with two click callbacks, to
 * BookChapterChip. One callback opens the index panel by writing navigationPanelState. The other
 * clears resumeChapterIdState and scrolls listState to the resume chapter through scrollTo. Both
 * callbacks are kept in the composer's remembered slots so that recomposition reuses them.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class PersonalBookPagesChapterChipContent(
    private val currentChapter: PersonalBookChapterPresentation?,
    private val resumeChapter: PersonalBookChapterPresentation?,
    private val resumeChapterIdState: MutableState<String?>,
    private val chapters: List<PersonalBookChapterPresentation>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val leadingCount: Int,
    private val navigationPanelState: MutableState<BookNavigationPanel?>
) {
    @Composable operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the changed flags report nothing new and the composer allows skipping, the group is
        // skipped as a whole and the chip keeps its last output.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val chapter = this.currentChapter
        // A null chapter becomes a null pair: with no current chapter, item is null, while a
        // present resume chapter still gives item3 = Pair(number, readingTitle).
        val item = if (chapter != null) Pair(chapter.number, chapter.readingTitle) else null
        val chapter2 = this.resumeChapter
        val item3 = if (chapter2 != null) Pair(chapter2.number, chapter2.readingTitle) else null
        composer.startReplaceGroup(-178580288)
        val panelState = this.navigationPanelState
        // This callback is created on the first composition only, so it keeps the
        // navigationPanelState captured at that point.
        var showIndexPanel = composer.rememberedValue()
        if (showIndexPanel === Composer.Empty) {
            showIndexPanel = { showIndexPanelAction(panelState) }
            composer.updateRememberedValue(showIndexPanel)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-178577709)
        // The non-short-circuiting or runs all six changed checks on every pass, so the composer
        // compares each input in the same order each time; any single difference rebuilds the jump
        // callback.
        val invalid = composer.changedInstance(this.resumeChapter) or
            composer.changed(this.resumeChapterIdState) or
            composer.changedInstance(this.chapters) or
            composer.changedInstance(this.scope) or
            composer.changed(this.listState) or
            composer.changed(this.leadingCount)
        val resume = this.resumeChapter
        val resumeIdState = this.resumeChapterIdState
        val chapterList = this.chapters
        val coroutineScope = this.scope
        val lazyListState = this.listState
        val leading = this.leadingCount
        var jumpToResume = composer.rememberedValue()
        if (invalid || jumpToResume === Composer.Empty) {
            jumpToResume = {
                jumpToResumeAction(resume, resumeIdState, chapterList, coroutineScope, lazyListState, leading)
            }
            composer.updateRememberedValue(jumpToResume)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        BookChapterChip(item, item3, showIndexPanel as () -> Unit, jumpToResume as () -> Unit)
    }

    companion object {
        private fun showIndexPanelAction(
            navigationPanelState: MutableState<BookNavigationPanel?>
        ) {
            navigationPanelState.value = BookNavigationPanel.INDEX
        }

        // Clears the pending resume marker and scrolls the list to the resume chapter.
        private fun jumpToResumeAction(
            resumeChapter: PersonalBookChapterPresentation?,
            resumeChapterIdState: MutableState<String?>,
            chapters: List<PersonalBookChapterPresentation>,
            scope: CoroutineScope,
            listState: LazyListState,
            leadingCount: Int
        ) {
            // With no resume chapter the tap does nothing; the marker is cleared before scrollTo
            // is called.
            if (resumeChapter != null) {
                resumeChapterIdState.value = null
                scrollTo(chapters, scope, listState, leadingCount, resumeChapter.id)
            }
        }
    }
}
