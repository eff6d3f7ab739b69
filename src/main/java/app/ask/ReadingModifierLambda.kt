/*
 * A single callback class that Compose modifiers can use as a semantics, draw or graphics-layer
 * block, with its behavior chosen by an integer kind and a boolean flag fixed at construction. The
 * receiver arrives untyped and is cast to the scope each kind expects, so passing a callback of
 * one kind to a modifier of another throws a cast exception.
 */
package app.ask

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import app.theme.grainBrush
import com.welnorio.app.books.annualEventsLayer
import com.welnorio.app.books.annualEventsSemantics
import com.welnorio.app.books.booksScreenItemSemantics
import com.welnorio.app.books.booksScreenSemantics
import com.welnorio.app.books.personalReaderLayer
import com.welnorio.app.books.personalReaderSemantics
import com.welnorio.app.books.shelfCoverSemantics

/**
 * Boolean-driven semantics / draw / layer callbacks, chosen by [kind].
 */
internal class ReadingFlagCallback(
    private val kind: Int,
    private val flag: Boolean
) : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? = when (kind) {
        // Kinds 0, 1, 2 and 4 share one behavior: the node is marked selected exactly when flag is
        // true.
        0, 1, 2, 4 -> {
            (receiver as SemanticsPropertyReceiver).selected = flag
            Unit
        }
        3 -> {
            val scope = receiver as ContentDrawScope
            // Content is drawn first so the grain rectangle overlays it; with flag false, the
            // content is drawn unchanged.
            scope.drawContent()
            // 开启时叠一层很淡的纹理
            if (flag) {
                scope.drawRect(brush = grainBrush, alpha = 0.03f, blendMode = BlendMode.Screen)
            }
            Unit
        }
        // Kinds 5 to 10 pass the flag to helpers. Any other kind, including negatives and values
        // above 10, falls to personalReaderLayer and needs a GraphicsLayerScope receiver.
        5 -> annualEventsSemantics(flag, receiver as SemanticsPropertyReceiver)
        6 -> annualEventsLayer(flag, receiver as GraphicsLayerScope)
        7 -> shelfCoverSemantics(flag, receiver as SemanticsPropertyReceiver)
        8 -> booksScreenSemantics(flag, receiver as SemanticsPropertyReceiver)
        9 -> booksScreenItemSemantics(flag, receiver as SemanticsPropertyReceiver)
        10 -> personalReaderSemantics(flag, receiver as SemanticsPropertyReceiver)
        else -> personalReaderLayer(flag, receiver as GraphicsLayerScope)
    }
}
