/*
 * Renames a book, stores any returned error for the screen, then force-reloads readings whether or
 * not the rename succeeded.
 */
package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel

internal suspend fun renameBookAndRefresh(
    book: Reading,
    title: String,
    state: AccountViewModel,
    actionError: MutableState<String?>,
) {
    val result = BookShelfApi.rename(book, title)
    actionError.value = result
    state.loadReadings(force = true)
}
