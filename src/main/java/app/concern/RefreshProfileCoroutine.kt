/*
 * Suspends on model.fetchUser() and returns its Unit result, without any handling of its own.
 */
package app.concern

internal suspend fun refreshProfileCoroutine(model: AccountViewModel): Unit = model.fetchUser()
