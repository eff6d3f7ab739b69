/*
 * Composes one entry of the book's lazy page list, chosen by the item key. The declaration,
 * pillars and overview entries draw a module heading and a chart view only when the document has a
 * chart. Opening, offline and analysis always draw; mainline and atlas share one heading rule;
 * ziwei-board draws only when ziwei data exists. Atlas chapter taps scroll the shared listState
 * through `PersonalBookPages$scrollTo`, and the analysis summary writes chartReferenceState. Click
 * callbacks live in the composer's remembered slots and are rebuilt only when the values they
 * capture change.
 */
package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import app.books.ui.PageListSource
import app.theme2.AppDimens
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * One instance serves one list item: key selects the module, and the document, chapters, scroll
 * state and leadingKeys give that module its data and callbacks.
 */
internal class PersonalBookPagesItemContent(
    private val key: String,
    private val document: PersonalBookDocument,
    private val chapters: List<PersonalBookChapterPresentation>,
    private val coverHeight: Float,
    private val topPadding: Float,
    private val profileTitle: String,
    private val chartReferenceState: MutableState<Pair<PageListSource, String>?>,
    private val leadingKeys: List<String>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val leadingCount: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When the changed flags mark nothing new and the composer permits skipping, the body is
        // skipped and the item keeps its previous content.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Each branch opens its own replace group, so a change of key swaps the whole subtree;
        // keys not listed fall to the empty else branch.
        when (this.key) {
            "declaration" -> {
                composer.startReplaceGroup(659484443)
                val chart = this.document.chart
                // Without a chart this entry composes nothing inside its group, which leaves an
                // empty list item.
                if (chart != null) {
                    // Emits a layout node with a top, start-aligned column measure policy, then
                    // composes the heading and the declaration as its children until endNode; the
                    // pillars, mainline, atlas and overview entries use the same setup.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(Modifier)
                    composer.startReusableNode()
                    // A new node is created on first insertion, and the existing node is reused on
                    // later passes.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    // The composite key hash is applied on insertion and afterwards only when the
                    // remembered copy differs, so an unchanged hash is not written again.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    PersonalBookModuleHead("叁", "日主气象", null, composer, 54, 4)
                    PersonalBookDeclaration(chart, composer, 0)
                    composer.endNode()
                }
                composer.endReplaceGroup()
            }

            "offline" -> {
                composer.startReplaceGroup(-1032221340)
                // The text colour depends on the theme: 0xFF989993 in dark theme and 0xFF666863
                // otherwise, applied on top of the shared text style.
                val style = TextStyles.withColor(
                    Color(if (DarkThemeUtils.isDarkTheme(composer)) 0xFF989993 else 0xFF666863)
                )
                // The offline notice is fixed text padded 22dp horizontally and 8dp vertically;
                // the other Text parameters are left at their defaults.
                Text(
                    "离线阅读：这是本机存下的那一份。",
                    Modifier.padding(horizontal = 22.dp, vertical = 8.dp),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    style,
                    composer,
                    54,
                    0,
                    65532
                )
                composer.endReplaceGroup()
            }

            "opening" -> {
                composer.startReplaceGroup(659425475)
                // Unlike the chart modules, the opening page is drawn even when chart is null; it
                // receives the chapter count, and its modifier uses the same topPadding through
                // bleedUnderTopBar.
                PersonalBookOpeningPage(
                    this.document.chart,
                    this.chapters.size,
                    this.coverHeight,
                    this.topPadding,
                    Modifier.bleedUnderTopBar(this.topPadding),
                    composer,
                    0,
                    0
                )
                composer.endReplaceGroup()
            }

            "analysis" -> {
                composer.startReplaceGroup(659448400)
                // The filter keeps the order of the facts: with a chart present, a fact labelled
                // 本命 is dropped and the rest remain, while without a chart every fact is kept.
                val document = this.document
                // The birth-chart fact is shown by the chart modules when a chart exists.
                val filteredList = analysisFacts(this.document, this.profileTitle).filter { fact ->
                    !(document.chart != null && fact.label == "本命")
                }
                val chart = this.document.chart
                // This inner group keeps the slot layout stable whether or not a chart exists;
                // with no chart, analysisSummary stays null, so PersonalBookAnalysisInfo gets no
                // summary action.
                composer.startReplaceGroup(659457921)
                val analysisSummary: (() -> Unit)?
                if (chart == null) {
                    analysisSummary = null
                } else {
                    val referenceState = this.chartReferenceState
                    composer.startReplaceGroup(820281980)
                    // The summary callback is remembered once and captures chartReferenceState as
                    // it was at first composition.
                    var showOverview = composer.rememberedValue()
                    if (showOverview === Composer.Empty) {
                        showOverview = { showOverviewPanel(referenceState) }
                        composer.updateRememberedValue(showOverview)
                    }
                    @Suppress("UNCHECKED_CAST")
                    analysisSummary = showOverview as () -> Unit
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                PersonalBookAnalysisInfo(filteredList, analysisSummary, composer, 0)
                composer.endReplaceGroup()
            }

            "pillars" -> {
                composer.startReplaceGroup(659465343)
                val chart = this.document.chart
                // With no chart the pillars entry composes nothing, just like declaration and
                // overview.
                if (chart != null) {
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    PersonalBookModuleHead("壹", "四柱五行", null, composer, 54, 4)
                    PersonalBookPillarsElements(chart, composer, 0)
                    composer.endNode()
                }
                composer.endReplaceGroup()
            }

            "mainline" -> {
                // Unlike the chart modules, mainline always emits its column; only the heading
                // depends on the chart, and PersonalBookMainline always receives document.opening
                // with 0.0f.
                composer.startReplaceGroup(659510062)
                val document = this.document
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // The conditional heading sits in its own group, so adding or removing it when the
                // chart appears or disappears does not shift the slots of the mainline content
                // after it.
                composer.startReplaceGroup(820334027)
                if (document.chart != null) {
                    PersonalBookModuleHead("肆", "命书详读", null, composer, 54, 4)
                }
                composer.endReplaceGroup()
                PersonalBookMainline(document.opening, 0.0f, composer, 0, 2)
                composer.endNode()
                composer.endReplaceGroup()
            }

            "atlas" -> {
                composer.startReplaceGroup(659517474)
                val document = this.document
                // The chapter callback built below captures these locals rather than the item
                // object.
                val leadingKeys = this.leadingKeys
                val chapters = this.chapters
                val scope = this.scope
                val listState = this.listState
                val leadingCount = this.leadingCount
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // For example, with a chart and leadingKeys of opening and atlas, this entry draws
                // the heading; if leadingKeys contains mainline, it does not.
                composer.startReplaceGroup(820342921)
                // The heading is already shown by the mainline module when it comes first.
                if (document.chart != null && !leadingKeys.contains("mainline")) {
                    PersonalBookModuleHead("肆", "命书详读", null, composer, 54, 4)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(820347644)
                // The non-short-circuiting or runs all four changed checks on every pass; a
                // difference in any of them rebuilds the callback, so a tap scrolls with the
                // current chapters, scope, listState and leadingCount.
                val invalid = composer.changedInstance(chapters) or
                    composer.changedInstance(scope) or
                    composer.changed(listState) or
                    composer.changed(leadingCount)
                var onChapterClick = composer.rememberedValue()
                if (invalid || onChapterClick === Composer.Empty) {
                    onChapterClick = { id: String -> scrollToChapter(chapters, scope, listState, leadingCount, id) }
                    composer.updateRememberedValue(onChapterClick)
                }
                composer.endReplaceGroup()
                @Suppress("UNCHECKED_CAST")
                PersonalBookAtlas(chapters, onChapterClick as (String) -> Unit, composer, 0)
                composer.endNode()
                composer.endReplaceGroup()
            }

            "ziwei-board" -> {
                composer.startReplaceGroup(659496252)
                val ziwei = this.document.ziwei
                // Without ziwei data the board is skipped and the group stays empty.
                if (ziwei != null) {
                    // The themed background is applied before the padding, so it also fills the
                    // page margin and the bottom block spacing.
                    val background = Modifier.background(ThemeConstants.colorsFor(composer).background, RectangleShape)
                    ZiweiBoardView(
                        ziwei,
                        background.padding(horizontal = AppDimens.pageMargin).padding(bottom = AppDimens.blockSpacing),
                        composer,
                        0,
                        0
                    )
                }
                composer.endReplaceGroup()
            }

            "overview" -> {
                composer.startReplaceGroup(659474847)
                val chart = this.document.chart
                // With no chart the overview entry composes nothing.
                if (chart != null) {
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    PersonalBookModuleHead("贰", "八字命盘总览", null, composer, 54, 4)
                    PersonalBookChartOverview(chart, composer, 0)
                    composer.endNode()
                }
                composer.endReplaceGroup()
            }

            else -> {
                // An unknown key still opens and closes a group, so the item composes to nothing.
                composer.startReplaceGroup(-1029506763)
                composer.endReplaceGroup()
            }
        }
    }

    companion object {
        /**
         * Each atlas chapter tap forwards the tapped chapter id, along with the chapter list,
         * scope, list state and leadingCount, to `PersonalBookPages$scrollTo`.
         */
        private fun scrollToChapter(
            chapters: List<PersonalBookChapterPresentation>,
            scope: CoroutineScope,
            listState: LazyListState,
            leadingCount: Int,
            id: String
        ) {
            `PersonalBookPages$scrollTo`(chapters, scope, listState, leadingCount, id)
        }

        private fun showOverviewPanel(chartReferenceState: MutableState<Pair<PageListSource, String>?>) {
            // Each tap stores a new Pair of the OVERVIEW source and the 卷首 label in
            // chartReferenceState.
            chartReferenceState.value = Pair(PageListSource.OVERVIEW, "卷首")
        }
    }
}
