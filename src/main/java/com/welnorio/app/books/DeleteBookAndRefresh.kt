/*
 * Deletes a book, stores any error message for the screen, clears local bookmarks on success, then
 * reloads readings.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel

internal suspend fun deleteBookAndRefresh(
    book: Reading,
    context: Context,
    state: AccountViewModel,
    actionError: MutableState<String?>,
) {
    val result = BookShelfApi.delete(book)
    actionError.value = result
    // Local bookmarks are dropped only when the delete reported no error.
    if (actionError.value == null) {
        PersonalBookBookmarkStore.remove(context, state.currentUser.value?.email.orEmpty(), book.id)
    }
    // Runs even after a failed delete, so the list is resynced either way.
    state.loadReadings(force = true)
}
