/*
 * Standalone helpers for the ask screens: an ordering rule for readings, handlers for a picked
 * time, a picked option and a review step, and a measure policy that chooses between a row and a
 * stacked layout. They share no state; each writes only into the holders or scope passed to it.
 */
package app.ask

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import app.books.Reading
import app.reading.ConcernReviewState
import app.reading.DelayedPromptLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Calendar

// Current reading first, then most recently opened; if neither was opened,
// newest created first; otherwise the original order.
private fun compareReadings(x: IndexedValue<Reading>, y: IndexedValue<Reading>, currentId: String?, shelf: ReadingShelf): Int {
    val first = x.value
    val second = y.value
    val firstIsCurrent = first.id == currentId
    // A negative result puts x first. The current reading wins outright; otherwise, with x opened
    // at 200 and y at 100, 100.compareTo(200) is -1, so x comes first.
    return if (firstIsCurrent != (second.id == currentId)) {
        if (firstIsCurrent) -1 else 1
    } else {
        // Never-opened readings count as 0, so any opened reading ranks ahead of every unopened
        // one.
        val firstOpened = shelf.lastOpenedAt[first.id] ?: 0L
        val secondOpened = shelf.lastOpenedAt[second.id] ?: 0L
        if (firstOpened != secondOpened) {
            secondOpened.compareTo(firstOpened)
        } else if (firstOpened == 0L && first.created != second.created) {
            second.created.compareTo(first.created)
        } else {
            x.index.compareTo(y.index)
        }
    }
}

private fun onTimePicked(hour: Int, minute: Int, base: Calendar, pickedAt: MutableState<Long?>) {
    // Cloned so the caller's calendar is not changed; the date, seconds and milliseconds keep the
    // base's values.
    val calendar = base.clone() as Calendar
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    pickedAt.value = calendar.timeInMillis
}

// Lays the content out as a row, falling back to the stacked version when the
// row is wider than allowed.
private fun SubcomposeMeasureScope.measureRowOrStack(constraints: Constraints, row: @Composable () -> Unit, stack: @Composable () -> Unit): MeasureResult {
    // The row is measured with unbounded width so its natural width is known.
    val rowConstraints = constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity)
    var placeables = subcompose("row", row).map { it.measure(rowConstraints) }
    val rowWidth = placeables.maxOfOrNull { it.width } ?: 0
    // The stack is composed only on overflow: with maxWidth 300 and a row 360 wide, the stack
    // replaces the row.
    if (rowWidth > constraints.maxWidth) {
        placeables = subcompose("stack", stack).map { it.measure(constraints.copy(minWidth = 0)) }
    }
    // Width is clamped into the constraints; height is taken as measured.
    val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
    val height = placeables.maxOfOrNull { it.height } ?: 0
    return layout(width, height) {
        placeables.forEach { it.placeRelative(0, 0) }
    }
}

private fun onOptionPicked(index: Int, focus: Boolean, selectedIndex: MutableIntState, focusRequester: FocusRequester) {
    selectedIndex.intValue = index
    if (focus) {
        // requestFocus can throw when the requester is not attached; the error is ignored and the
        // selection still holds.
        runCatching { focusRequester.requestFocus() }
    }
}

private fun onReviewNext(item: ConcernReviewState, next: String, scope: CoroutineScope, loader: DelayedPromptLoader) {
    // Returns at once, and the submit runs in the given scope.
    scope.launch { loader.submit(item, next) }
}
