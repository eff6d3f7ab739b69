/*
 * Suspend function object that calls fetchUser on the given AccountViewModel.
 */
package app.concern

import kotlinx.coroutines.CoroutineScope

class ConcernRepositoryCoroutine(private val repository: AccountViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.fetchUser()
    }
}
