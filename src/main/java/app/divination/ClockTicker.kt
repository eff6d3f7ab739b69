/*
 * Updates idx once per minute until the coroutine is cancelled; a null fetch keeps the old value.
 */
package app.divination

import androidx.compose.runtime.MutableState
import java.util.Calendar
import kotlinx.coroutines.delay

suspend fun clockTicker(
    idx: MutableState<GuaMoment?>,
) {
    while (true) {
        ReadingScreens.fetchCastMoment(null)?.let {
            idx.value = it
        }
        // Esperar hasta el comienzo del minuto siguiente.
        val sec = Calendar.getInstance().get(Calendar.SECOND)
        // At second 45 it waits 15000 ms.
        delay(((60 - sec) * 1000L))
    }
}
