package app.books.ui

import frames.FrameLambda
import kotlinx.coroutines.CoroutineScope
import relocation.CityPicker
import runtime.Composables
import runtime.MutableState
import kotlin.coroutines.coroutineContext

class ClearCitiesEffect(
	val cities: MutableState<List<String>>,
	val requester: CityPicker,
	) : suspend (CoroutineScope) -> Unit {
	
	override suspend fun invoke(scope: CoroutineScope) {
		// With no suggestions there is nothing to bring into view.
		if (this.cities.getValue().isEmpty()) return
		// Wait for the next frame, then bring the form into view
		Composables.K(coroutineContext).d(FrameLambda(25))
		// Any exception from the bring-into-view request is dropped, so the effect simply ends.
		runCatching { CityPicker.a(this.requester) }
	}
}
