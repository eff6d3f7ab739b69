@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import app.ask.FollowupQuestionCategory
import app.common.Hairline
import app.font.FontWeight
import app.icons.GlyphIcon
import app.theme2.Dimens
import app.theme2.ReaderTextStyles
import app.theme2.SymbolGlyph
import app.theme2.TextStyles
import app.theme2.ThemeConstants

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

abstract class AbstractValueDecoder : Decoder, CompositeDecoder {

    companion object {

        // Inbox screen: loads the messages once and reloads them on refresh.
        @JvmStatic
        @Composable
        fun InboxEntry(onBack: () -> Unit) {
            val context = LocalContext.current
            // Null means the messages are not loaded yet, and it is passed to the list as is.
            val messages = remember { mutableStateOf<List<InboxMessage>?>(null) }
            val refreshing = remember { mutableStateOf(false) }
            val scope = rememberCoroutineScope()
            // The key is Unit, so the first load runs once when the screen enters composition and
            // not on recomposition.
            LaunchedEffect(Unit) {
                messages.value = loadInboxMessages()
            }
            // The callback is remembered per scope, so the top bar gets the same callback across
            // recompositions.
            val onRefresh: () -> Unit = remember(scope) {
                {
                    scope.launch {
                        // The flag only covers the refresh load; the first load leaves it false.
                        // Both loads write the same state, so whichever finishes last sets the
                        // list.
                        refreshing.value = true
                        messages.value = loadInboxMessages()
                        refreshing.value = false
                    }
                }
            }
            BackTopBar("\u7ad9\u5185\u4fe1", onBack, refreshing.value, onRefresh) {
                InboxMessageList(messages.value, context)
            }
        }

        // Full-screen section with a close header, a hairline and the given content.
        @JvmStatic
        @Composable
        fun SectionWithContent(onBack: () -> Unit, content: @Composable () -> Unit) {
            // System back runs the same callback as the close button.
            HandleBackPress(onBack = onBack)
            Column(Modifier.fillMaxSize().background(ThemeConstants.colorsFor().background, RectangleShape)) {
                TitledDialog("\u2715", onBack, "\u7eed\u95ee", null)
                Hairline()
                Box(
                    Modifier.fillMaxSize().padding(horizontal = Dimens.horizontalPadding),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    content()
                }
            }
        }

        // Clickable option row with a leading slot, title, one-line subtitle and a checkmark when selected.
        @JvmStatic
        @Composable
        fun SelectableOptionRow(
            leading: @Composable () -> Unit,
            title: String,
            subtitle: String,
            selected: Boolean,
            testTag: String,
            onClick: () -> Unit,
        ) {
            val colors = ThemeConstants.colorsFor()
            // The 44dp minimum keeps the row tappable when the text is short. The selected state
            // goes into semantics because the checkmark is only visual.
            Row(
                Modifier.fillMaxWidth()
                    .defaultMinSize(minHeight = 44.dp)
                    .testTag(testTag)
                    .semantics { this.selected = selected }
                    .clickable(role = Role.Button, onClick = onClick)
                    .padding(vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                leading()
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(title, style = TextStyles.body.withColor(colors.ink))
                    Text(subtitle, maxLines = 1, style = TextStyles.caption.withColor(colors.stone))
                }
                // Without the checkmark, the weighted text column takes the freed width.
                if (selected) {
                    GlyphIcon(SymbolGlyph.CHECKMARK, 14.dp, colors.stone, fontWeight = FontWeight.Medium)
                }
            }
        }

        // Tab for one follow-up question category; the "latest" tab only takes its text's width.
        @JvmStatic
        @Composable
        fun FollowUpCategoryItem(category: FollowupQuestionCategory, selected: Boolean, onClick: () -> Unit) {
            val colors = ThemeConstants.colorsFor()
            val id = category.id
            // Only the exact id "latest" wraps its text. Every other tab fills the width its
            // parent gives it.
            val isLatest = id == "latest"
            Column(
                Modifier.testTag("followup-question-category-$id")
                    .semantics { this.selected = selected }
                    .clickable(role = Role.Tab, onClick = onClick),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    category.label,
                    (if (!isLatest) Modifier.fillMaxWidth() else Modifier)
                        .defaultMinSize(minHeight = 48.dp)
                        .padding(horizontal = 4.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = ReaderTextStyles.label.withColor(if (selected) colors.ink else colors.muted),
                )
                // The underline is always laid out and is only transparent when unselected, so the
                // tab height stays the same when selection changes.
                Box(
                    Modifier.padding(bottom = 2.dp)
                        .width(18.dp)
                        .height(2.dp)
                        .background(if (selected) colors.ink else Color.Transparent, CircleShape)
                )
            }
        }

        // Small chevron drawn in the stone color.
        @JvmStatic
        @Composable
        fun SectionDivider() {
            val color = ThemeConstants.colorsFor().stone
            // The two lines meet at the middle of the right edge and form a right-pointing
            // chevron. In this 6 by 11 dp box the tip is at 6 dp, 5.5 dp. The 1 dp stroke scales
            // with density, e.g. 3 px at density 3.
            Canvas(Modifier.size(6.dp, 11.dp)) {
                val stroke = 1.dp.toPx()
                drawLine(color, Offset(0f, 0f), Offset(size.width, size.height / 2), stroke)
                drawLine(color, Offset(size.width, size.height / 2), Offset(0f, size.height), stroke)
            }
        }

        // Slightly larger chevron drawn in the stone color.
        @JvmStatic
        @Composable
        fun ListDivider() {
            val color = ThemeConstants.colorsFor().stone
            // This is the same chevron shape, with the tip at 8 dp, 6 dp.
            Canvas(Modifier.size(8.dp, 12.dp)) {
                val stroke = 1.dp.toPx()
                drawLine(color, Offset(0f, 0f), Offset(size.width, size.height / 2), stroke)
                drawLine(color, Offset(size.width, size.height / 2), Offset(0f, size.height), stroke)
            }
        }

        // Builds the semantics node of a layout node from the first semantics modifier node in its chain,
        // searching delegates depth-first. Bit 8 of a kind set marks semantics nodes.
        @JvmStatic
        fun findTargetNode(layoutNode: LayoutNode, mergingEnabled: Boolean): SemanticsNode {
            var node: Modifier.Node? = layoutNode.nodes.head
            var semanticsNode: Modifier.Node? = null
            // The head's aggregate kind set covers every node in the chain, so the scan is skipped
            // when no node has bit 8. The head is assumed to be non-null.
            if ((node!!.aggregateChildKindSet and 8) != 0) {
                search@ while (node != null) {
                    // Only nodes whose own kind set has bit 8 are searched, along with their
                    // delegates.
                    if ((node.kindSet and 8) != 0) {
                        var candidate: Modifier.Node? = node
                        var stack: MutableVector<Modifier.Node>? = null
                        while (candidate != null) {
                            // The first semantics modifier node found, at any delegate depth, ends
                            // the whole search.
                            if (candidate is SemanticsModifierNode) {
                                semanticsNode = candidate
                                break@search
                            }
                            // One matching delegate replaces the candidate without allocating. A
                            // second match pushes the pending candidate and every later match onto
                            // the stack.
                            if ((candidate.kindSet and 8) != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = mutableVectorOf()
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // With exactly one match the walk continues into that delegate.
                                // With none or several, it pops the next node from the stack.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Popping from the end visits the last pushed delegate first. An empty
                            // stack ends the walk under this chain node.
                            candidate = if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
                        }
                    }
                    // The scan stops early when no later node in the chain has bit 8.
                    if ((node.aggregateChildKindSet and 8) == 0) {
                        break
                    }
                    node = node.child
                }
            }
            // This throws when no semantics modifier node was found, so the layout node must carry
            // one. For a delegate, `node` gives the node that holds its place in the chain.
            val outerSemanticsNode = semanticsNode!!.node
            // This throws when the layout node has no collapsed semantics configuration.
            val config = layoutNode.collapsedSemantics!!
            return SemanticsNode(outerSemanticsNode, mergingEnabled, layoutNode, config)
        }
    }
}
