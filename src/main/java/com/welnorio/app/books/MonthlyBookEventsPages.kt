package com.welnorio.app.books

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/*
 * The monthly events pages' actions that the glue calls (BookFollowupThunk and its
 * siblings); each hands what its card captured to the callback the card was given.
 */

/** A day picked on the monthly calendar card: [onPick] gets its [key]. */
internal fun MonthlyCalendarCard(onPick: (String) -> Unit, key: String): Any {
    onPick(key)
    return Unit
}

/** An entry picked on the annual chart card: [onPick] gets its [key]. */
internal fun AnnualChartCard(onPick: (String) -> Unit, key: String): Any {
    onPick(key)
    return Unit
}

/** A tone chip's spoken text: its [label] and [tone] (the chip's own text is cleared). */
internal fun applyToneSemantics(label: String, tone: String, receiver: SemanticsPropertyReceiver): Any {
    receiver.contentDescription = "$label：$tone"
    return Unit
}
