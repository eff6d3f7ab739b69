package app.books.ui

import kotlinx.coroutines.CoroutineScope

class SelectCityEffect(
	val items: List<LunarMonth>,
	val formState: CalendarConverterState,
	) : suspend (CoroutineScope) -> Unit {
	
	override suspend fun invoke(scope: CoroutineScope) {
		val state = this.formState
		val months = this.items
		// A selection that is still in the list is kept as it is.
		if (months.any { it == state.getLunarMonth() }) return
		// Fall back to the non-leap month with the same number
		state.lunarMonth.value = (
			months.first { it.number == state.getLunarMonth().number && !it.isLeap }
			)
	}
}
