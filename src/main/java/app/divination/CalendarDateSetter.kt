/*
 * Receives a year, a one-based month and a day as untyped Int arguments, applies them to a copy of
 * the calendar and writes the resulting millis and a changed flag into Compose state.
 */
package app.divination

import androidx.compose.runtime.MutableState
import java.util.Calendar

class CalendarDateSetter(private val calendar: Calendar, private val millisState: MutableState<Long>, private val changedState: MutableState<Boolean>) : (Any, Any, Any) -> Unit {
    override fun invoke(dp: Any, dp2: Any, dp3: Any): Unit {
        val iDp = dp as Int
        val iDp2 = dp2 as Int
        val iDp3 = dp3 as Int
        // Cloning keeps the shared calendar's own date unchanged; only the copy's date fields are
        // set.
        val clonedCalendar = calendar.clone() as Calendar
        clonedCalendar.set(Calendar.YEAR, iDp)
        clonedCalendar.set(Calendar.MONTH, iDp2 - 1) // month starts from 0 in Java Calendar
        clonedCalendar.set(Calendar.DAY_OF_MONTH, iDp3)
        val newMillis = clonedCalendar.timeInMillis
        millisState.value = newMillis
        changedState.value = true
    }
}
