/*
 * Builds the body of a modal sheet listing concern starters. It creates the three callbacks that
 * ConcernStartersSheet needs from the shared scope, the dismiss handler and the state holders,
 * then passes them on with the list state and index.
 */
package app.reading

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.net.ConcernStarters
import app.ask.RoundEventHandler
import app.starters.ConcernStartersSheet
import H.U2_2
import x3.d_2

class ModalSheetContent(
    private val state: ConcernStarters,
    private val index: Int,
    private val scope: d_2,
    private val onDismiss: U2_2,
    private val visibleState: MutableState<Boolean>,
    private val resultState: MutableState<Any?>,
    private val dismissState: MutableState<Any?>,
) {
    @Composable
    fun ColumnScope.ModalSheet() {
        // Each handler is remembered with scope and onDismiss as keys, so it is rebuilt only when
        // those change; the state holders are not keys.
        val onRound = remember(scope, onDismiss) { RoundEventHandler(scope, visibleState, onDismiss, resultState, dismissState) }
        // The two DispatchAction handlers differ only in their last argument, 0 or 1.
        val onResetKeep = remember(scope, onDismiss) { DispatchAction(scope, visibleState, onDismiss, resultState, dismissState, 0) }
        val onResetRest = remember(scope, onDismiss) { DispatchAction(scope, visibleState, onDismiss, resultState, dismissState, 1) }
        ConcernStartersSheet(state, index, onRound, onResetKeep, onResetRest)
    }
}
