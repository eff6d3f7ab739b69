package app.books.reader

import app.account.ReadingViewModel

suspend fun StateCheckCoroutine(state: ReadingViewModel) {
  // Always forces the refresh; this function adds no throttling of its own.
  state.refreshReadings(force = true)
}
