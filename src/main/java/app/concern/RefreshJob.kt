package app.concern

import androidx.compose.runtime.MutableState
import app.books.ui.CalendarConverterState
import app.net.ProfileSummary

/**
 * 一次性加载，委托 [ProfileCreateScreen.fetchBirthData]。
 */
class RefreshJob(
    private val state: MutableState<Any?>,
    private val repository: ProfileSummary,
    private val listener: CalendarConverterState,
    private val loading: MutableState<Boolean>,
    private val result: MutableState<String?>,
) {
    suspend operator fun invoke() {
        // All loading and result writes happen inside fetchBirthData; this wrapper only binds the
        // arguments.
        ProfileCreateScreen.fetchBirthData(state, repository, listener, loading, result)
    }
}
