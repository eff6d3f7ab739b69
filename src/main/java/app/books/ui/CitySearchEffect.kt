/*
 * Runs the debounced birthplace search. It skips when the text equals lastQuery, when matches
 * already show, or when the trimmed text is under two characters. Otherwise it waits 500 ms and
 * stores the results only if the trimmed text is unchanged.
 */
package app.books.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

class CitySearchEffect(
	val formState: CalendarConverterState,
	val lastQuery: MutableState<String>,
	val results: MutableState<List<String>>,
	) : suspend (CoroutineScope) -> Unit {
	
	override suspend fun invoke(scope: CoroutineScope) {
		val query = this.formState.getBirthplace().trim()
		if (this.formState.getBirthplace() == this.lastQuery.value || !this.results.value.isEmpty() || query.length < 2) return
		// Debounce typing before searching
		delay(500L)
		val list = CityRepository.search(query)
		if (this.formState.getBirthplace().trim() == query) this.results.value = list
	}
}
