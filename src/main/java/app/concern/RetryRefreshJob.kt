/*
 * Passes its captured states to loadProfileBirth, putting result first and pending in the fourth
 * position, whatever their order in the constructor.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.books.ui.CalendarConverterState
import app.net.ProfileSummary

/** 「重试」一次性加载：同 RefreshJob。 */
class RetryRefreshJob(
    private val pending: MutableState<String>,
    private val repository: ProfileSummary,
    private val listener: CalendarConverterState,
    private val loading: MutableState<Boolean>,
    private val result: MutableState<String?>,
) {
    suspend operator fun invoke() {
        loadProfileBirth(result, repository, listener, pending, loading)
    }
}
