/*
 * A suspending entry point that passes its states and key unchanged to loadDailyDay.
 */
package app.ask

import androidx.compose.runtime.MutableState

suspend fun syncConsultSuspend(
    source: MutableState<*>,
    key: String,
    marker: MutableState<*>,
    result: MutableState<*>,
) {
    loadDailyDay(source, key, marker, result)
}
