/*
 * Asks the account view model to reload its readings, with force set.
 */
package app.books.reader

import app.account.AccountViewModel

suspend fun StateCheckCoroutine(state: AccountViewModel) {
  state.loadReadings(force = true)
}
