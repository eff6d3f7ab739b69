package app.books.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import runtime.MutableState

class CitySearchEffect(
	val formState: CalendarConverterState,
	val lastQuery: MutableState<String>,
	val results: MutableState<List<String>>,
	) : suspend (CoroutineScope) -> Unit {
	
	override suspend fun invoke(scope: CoroutineScope) {
		val query = this.formState.cityInput().trim()
		// No search is made when the raw input equals the last query, when results are already
		// shown, or when the trimmed query is under 2 characters. For example, " 杭 " has length 1.
		if (this.formState.cityInput() == this.lastQuery.getValue() || !this.results.getValue().isEmpty() || query.length < 2) return
		// Debounce typing before searching
		delay(500L)
		val list = CityRepository.search(query)
		// Results are applied only if the input is still the searched query after the delay.
		if (this.formState.cityInput().trim() == query) this.results.setValue(list)
	}
}
