/*
 * Closes slot groups one at a time and calls up on the applier for each closed group that is a
 * node. It stops when the writer's parent is group 0, or when there is no parent and the current
 * group end is above 0. One more group is ended after the loop.
 */
package app.ui.applier

import androidx.compose.runtime.Applier
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.isNode
import editor.input.OpArgs

class NodeLoopOp : Callout(0, 0, 3) {
    override fun apply(opArgs: OpArgs, applier: Applier<*>, slots: SlotWriter, rememberManager: RememberManager) {
        @Suppress("UNCHECKED_CAST")
        val nodeApplier = applier as Applier<Any?>
        // Close groups until the writer is back inside the parent, leaving node groups on the way
        while (true) {
            // For example, parent -1 with currentGroupEnd 3 stops the loop, and parent 0 always
            // stops it.
            val shouldSkipNodes =
                if (slots.parent < 0 && slots.currentGroupEnd > 0) {
                    true
                } else {
                    slots.parent == 0
                }

            if (shouldSkipNodes) {
                break
            }

            slots.skipToGroupEnd()
            // Checked before endGroup, because ending the group changes slots.parent.
            if (slots.groups.isNode(slots.groupIndexToAddress(slots.parent))) nodeApplier.up()
            slots.endGroup()
        }
        // Runs once after the loop, whichever condition stopped it.
        slots.endGroup()
    }

    companion object {
        val instance = NodeLoopOp()
    }
}
