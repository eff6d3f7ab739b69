/*
 * An applier operation that reads an array of nodes from its first argument and calls down on each
 * in array order, so the last node ends up current. A single shared instance is kept in the
 * companion object.
 */
package app.ui.applier

import androidx.compose.runtime.Applier
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import editor.input.OpArgs

class ApplyNodesOp : Callout(0, 1, 1) {
    override fun apply(opArgs: OpArgs, applier: Applier<*>, slots: SlotWriter, rememberManager: RememberManager) {
        @Suppress("UNCHECKED_CAST")
        val nodeApplier = applier as Applier<Any?>
        val nodes = opArgs[0] as Array<Any>
        nodes.forEach {
            nodeApplier.down(it)
        }
    }

    /**
     * Names argument 0 "nodes" and leaves every other index to the base class.
     */
    override fun describe(i: Int) =
        if (i == 0) "nodes" else super.describe(i)

    companion object {
        val instance = ApplyNodesOp()
    }
}
