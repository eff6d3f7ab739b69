/*
 * Lays out a box that fills the available space and fills it with the page for the given tab,
 * chosen by the tab's enum ordinal. The box node is emitted step by step: start a reusable node,
 * create it or reuse it, set its measure policy, composition locals, key hash and modifier, then
 * compose the page and end the node. Most constructor lambdas are forwarded unchanged to the page
 * composables. Here only bookState and navigator are wrapped in new callbacks, apart from the
 * TabPageContent lambda built for tab 0.
 */
package app.books.reader

import app.account.AccountViewModel
import account.ViewModelAction
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.cache
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import com.welnorio.app.books.BooksScreen
import pages.StateCallback
import screens.TabPageContent
import tasks.TaskDetailContent
import timeline.MovementTimeline
import today.CodeWriteSection

// Full-size box holding the page of the selected tab.
class BooksPageContent(
    val tab: ChartInfo,
    val navigator: AccountViewModel,
    val headerContent: (Any?) -> Unit,
    val emptyContent: (Any?) -> Unit,
    val bodyContent: (Any?, Any?) -> Unit,
    val listContent: (Any?) -> Unit,
    val detailContent: (Any?) -> Unit,
    val sheetContent: (Any?, Any?) -> Unit,
    val dialogContent: (Any?, Any?) -> Unit,
    val bookState: MutableState<Boolean>,
    val backAction: () -> Unit,
    val footerContent: (Any?) -> Unit
) : Function2<Composer, Int, Unit> {
    /**
     * When the low two bits of the flags argument equal 2 and the composer allows skipping, the
     * whole body is skipped and the previous output is kept.
     */
    override fun invoke(
        composer: Composer,
        tokenRefreshCoordinator: Int
    ) {
        if (tokenRefreshCoordinator and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxSize()
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = materializeModifier(composer, modifier)
            // startReusableNode must be matched by the endNode at the end of this branch.
            // createNode runs only on first insertion, and useNode reuses the existing node on
            // recomposition.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // The key hash is pushed to the node only when inserting or when it differs from the
            // remembered one, so an unchanged hash does no work on recomposition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // Ordinals 0 to 3 each pick a page, and any other ordinal throws. Adding or reordering
            // ChartInfo entries therefore changes which page a tab shows.
            when (tab.ordinal) {
                0 -> {
                    composer.startReplaceGroup(-1168760478)
                    composer.startReplaceGroup(-1168759432)
                    // The callback is cached once and wraps bookState, which HomeContent supplies
                    // as its fullScreen flag.
                    val onBookSelect = composer.cache(false) { StateCallback(bookState, 11) }
                    composer.endReplaceGroup()
                    // TabPageContent receives navigator, backAction and four of the content
                    // lambdas; sheetContent is passed to it as well.
                    CodeWriteSection(
                        navigator,
                        onBookSelect,
                        T.f_2.b(
                            1607659768,
                            TabPageContent(navigator, headerContent, bodyContent, backAction, footerContent, sheetContent),
                            composer
                        ),
                        composer,
                        432,
                        0
                    )
                    composer.endReplaceGroup()
                }

                1 -> {
                    composer.startReplaceGroup(-1168746723)
                    TaskDetailContent(navigator, headerContent, emptyContent, null, composer, 0)
                    composer.endReplaceGroup()
                }

                2 -> {
                    composer.startReplaceGroup(-1168740463)
                    composer.startReplaceGroup(-1168726718)
                    // The callback is rebuilt only when a different navigator instance is passed.
                    val onAction = composer.cache(composer.changedInstance(navigator)) { ViewModelAction(navigator, 9) }
                    composer.endReplaceGroup()
                    BooksScreen(
                        navigator,
                        emptyContent,
                        headerContent,
                        bodyContent,
                        listContent,
                        detailContent,
                        sheetContent,
                        dialogContent,
                        onAction,
                        composer,
                        0,
                        0
                    )
                    composer.endReplaceGroup()
                }

                3 -> {
                    composer.startReplaceGroup(-1168724161)
                    MovementTimeline(navigator, bodyContent, listContent, composer, 0)
                    composer.endReplaceGroup()
                }

                else -> {
                    composer.startReplaceGroup(-1168761688)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
            }
            // Closes the box node opened by startReusableNode, after whichever page was composed.
            composer.endNode()
        }
    }
}
