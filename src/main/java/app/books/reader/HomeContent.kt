/*
 * Builds the home layout as a full-size box with the app background. The tab page from
 * BooksPageContent fills the box, and, unless the bar is hidden, a column aligned to the bottom
 * center holds ConsultationActionCard above BottomNavBar. The column's measured size goes into
 * bottomBarHeight, and that height is published through LocalBottomBarPadding so the page can
 * leave room for the bar. Two remembered states hold the bar height and the fullScreen flag. For
 * example, on the TODAY tab with fullScreen true, the padding is 0 dp and the column is not
 * composed at all.
 */
package app.books.reader

import app.account.AccountViewModel
import account.ViewModelAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Updater
import androidx.compose.runtime.cache
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import screens.SizeStateCallback
import theme.appColors

// Home layout: the tab page, with the measured bottom bar laid over its bottom edge.
class HomeContent(
    val tab: ChartInfo,
    val navigator: AccountViewModel,
    val headerContent: (Any?) -> Unit,
    val contentHeader: (Any?) -> Unit,
    val bodyContent: (Any?, Any?) -> Unit,
    val footerContent: (Any?) -> Unit,
    val sideContent: (Any?) -> Unit,
    val overlayContent: (Any?, Any?) -> Unit,
    val sheetContent: (Any?, Any?) -> Unit,
    val dateState: () -> Unit,
    val fabContent: (Any?) -> Unit
) : Function2<Composer, Int, Unit> {
    /**
     * The whole layout is skipped under the same low-two-bit check on request that
     * BooksPageContent uses.
     */
    override fun invoke(
        composer: Composer,
        request: Int
    ) {
        if (request and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Density is read before any group, so that a density change can rebuild the
            // measurement callback further down.
            val density = composer.consume(LocalDensity)
            composer.startReplaceGroup(-1991136857)
            // The height starts at 92 dp, so the page gets padding before the bar has been
            // measured once; later measurements overwrite it.
            val bottomBarHeight = composer.cache(false) { mutableStateOf(Dp(92f)) }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1991134937)
            // Nothing in this class writes fullScreen; it is passed to BooksPageContent as
            // bookState.
            val fullScreen = composer.cache(false) { mutableStateOf(false) }
            composer.endReplaceGroup()
            // Bottom window inset above zero.
            val insetVisible = r.c_2.e(composer).c.e().d > 0
            // True hides the bottom bar: the today tab's flag is set, or the inset is visible.
            val bottomHeight = tab == ChartInfo.TODAY && fullScreen.value || insetVisible
            val boxModifier = Modifier.fillMaxSize().background(appColors(composer).background, RectangleShape)
            val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocalMap = composer.currentCompositionLocalMap
            val boxMaterialized = materializeModifier(composer, boxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                composer.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
            // A hidden bar gives 0 dp of padding. Otherwise the page gets the latest stored
            // height, which is 92 dp until the first measurement.
            val bottomPadding = if (bottomHeight) Dp(0f) else bottomBarHeight.value
            // Arguments go by position: contentHeader fills emptyContent, footerContent fills
            // listContent, sideContent fills detailContent, overlayContent fills sheetContent,
            // sheetContent fills dialogContent, dateState fills backAction and fabContent fills
            // footerContent. Reordering either list changes which page slot each lambda fills.
            CompositionLocalProvider(
                LocalBottomBarPadding provides bottomPadding,
                T.f_2.b(
                    1448513825,
                    BooksPageContent(
                        tab,
                        navigator,
                        headerContent,
                        contentHeader,
                        bodyContent,
                        footerContent,
                        sideContent,
                        overlayContent,
                        sheetContent,
                        fullScreen,
                        dateState,
                        fabContent
                    ),
                    composer
                ),
                composer,
                56
            )
            // This replace group wraps the optional bar, so the groups after it line up the same
            // way whether the bar is present or not.
            composer.startReplaceGroup(1809108938)
            if (!bottomHeight) {
                // Aligned to the bottom center of the box, the column is drawn over the lower edge
                // of the full-size page rather than below it.
                val alignedModifier = with(BoxScopeInstance) { Modifier.align(Alignment.BottomCenter) }
                val columnModifier = androidx.compose.foundation.layout.c_2.d(alignedModifier, 1.0f)
                composer.startReplaceGroup(1809112438)
                // Stores the measured bar height, converted with the current density.
                val onMeasured = composer.cache(composer.changed(density)) {
                    SizeStateCallback(density, bottomBarHeight, 7)
                }
                composer.endReplaceGroup()
                val measuredModifier = androidx.compose.ui.layout.a_2.f(columnModifier, onMeasured)
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnMaterialized = materializeModifier(composer, measuredModifier)
                // Uses the same node emission sequence as the outer box and is closed by the
                // endNode inside this if block.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash)
                    composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
                // Arrangement.Top stacks the card above the nav bar inside the measured column, so
                // both count toward the stored height.
                ConsultationActionCard(navigator, composer, 0)
                composer.startReplaceGroup(-1241222282)
                // The callback is rebuilt only when a different navigator instance arrives.
                val onAction = composer.cache(composer.changedInstance(navigator)) { ViewModelAction(navigator, 8) }
                composer.endReplaceGroup()
                // fabContent reaches both the nav bar and, as footerContent, the page.
                BottomNavBar(tab, fabContent, onAction, composer, 0)
                composer.endNode()
            }
            composer.endReplaceGroup()
            // Closes the outer box node that was opened before the page was provided.
            composer.endNode()
        }
    }
}
