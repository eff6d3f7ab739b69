package app.bazi.ui

import L.MutableState
import app.account.AccountViewModel
import app.books.ui.CalendarConverterState

/**
 * Looks up the zodiac text for the calendar state. When none is found, the account
 * data is refreshed and the zodiac view is shown instead. Loading ends in both cases.
 */
internal suspend fun loadZodiacState(
    calendarState: CalendarConverterState,
    accountViewModel: AccountViewModel,
    zodiacState: MutableState<ZodiacSign?>,
    textState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
) {
    // Only a non-null result counts as a hit; on a hit the zodiac state keeps its previous value.
    val branch = lookupZodiac(calendarState)
    if (branch != null) {
        textState.value = branch
    } else {
        accountViewModel.loadDashboard(forceRefresh = true)
        zodiacState.value = ZodiacSign.ZODIAC
    }
    // This runs on both branches, so loading ends whether or not text was found.
    loadingState.value = false
}
