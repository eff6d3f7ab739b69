/*
 * When the match list is non-empty, it waits one frame so the list is laid out, then asks the
 * requester to bring the form into view. Any exception from that request is caught and dropped.
 */
package app.books.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

@OptIn(ExperimentalFoundationApi::class)
class ClearCitiesEffect(
	val cities: MutableState<List<String>>,
	val requester: BringIntoViewRequester,
	) : suspend (CoroutineScope) -> Unit {
	
	override suspend fun invoke(scope: CoroutineScope) {
		if (this.cities.value.isEmpty()) return
		// Wait for the next frame, then bring the form into view
		withFrameNanos { }
		runCatching { this.requester.bringIntoView() }
	}
}
