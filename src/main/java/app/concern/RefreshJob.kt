package app.concern

import androidx.compose.runtime.MutableState
import app.books.ui.CalendarConverterState
import app.net.ProfileSummary

/**
 * 一次性加载，委托 [loadProfileBirth]。
 */
class RefreshJob(
    private val state: MutableState<String>,
    private val repository: ProfileSummary,
    private val listener: CalendarConverterState,
    private val loading: MutableState<Boolean>,
    private val result: MutableState<String?>,
) {
    suspend operator fun invoke() {
        // All loading and result writes happen inside loadProfileBirth; this wrapper only binds the
        // arguments.
        loadProfileBirth(result, repository, listener, state, loading)
    }
}
