/*
 * Lays out the children of a JSON component node side by side when the measured width allows it,
 * and otherwise stacks them vertically. Either way, each child's list is rendered recursively
 * through ComponentTree with the same compact flag, actions and item renderer.
 */
package app.ask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.serialization.json.JsonObject

private class ChildrenBoxContent(
    private val root: JsonObject,
    private val compact: Boolean,
    private val actions: Map<String, List<JsonObject>>,
    private val renderItem: (@Composable (JsonObject) -> Unit)?,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val children = root.jsonList("children")
        // A column holding a long text block needs a wider slot.
        val longText = children.any { child ->
            child.jsonList().any { element ->
                val block = element as? JsonObject
                // A text block counts as long at 91 or more characters.
                block != null && block.jsonString("type") == "text" && block.jsonString("text").length > 90
            }
        }
        // With 3 children and no long text, the estimate is 140*3 + 20*2 = 460; with long text it
        // is 240*3 + 40 = 760. With no children, lastIndex -1 is coerced to 0, so the estimate is
        // 0 and the Row branch is taken.
        val neededWidth = (if (longText) 240f else 140f) * children.size + 20f * children.lastIndex.coerceAtLeast(0)
        if (scope.maxWidth.value < neededWidth) {
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                root.jsonList("children").forEach { child -> ComponentTree(child.jsonList(), compact, actions, renderItem) }
            }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                root.jsonList("children").forEach { child ->
                    Box(modifier = Modifier.weight(1f, true)) {
                        ComponentTree(child.jsonList(), compact, actions, renderItem)
                    }
                }
            }
        }
    }
}
