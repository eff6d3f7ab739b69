package app.books.reader

import android.content.Context
import androidx.compose.runtime.MutableState
import app.net.UpdateNotice
import app.net.UpdateStore
import app.net.bumpCounter
import app.net.decideNudge
import app.net.fetchUpdateManifest

suspend fun UpdateChecker(
  context: Context,
  noticeState: MutableState<UpdateNotice?>,
) {
  val store = UpdateStore(context)
  val manifest = fetchUpdateManifest()
  val now = System.currentTimeMillis()
  // The decision uses the state as loaded before this check bumps its counter.
  val notice =
    decideNudge(
      currentVersionCode = 90,
      manifest = manifest,
      state = store.loadState(),
      now = now,
    )
  // A non-silent notice is recorded against the manifest's version.
  if (notice !is UpdateNotice.Silent && manifest != null) {
    store.saveState(bumpCounter(store.loadState(), manifest.versionCode, now))
  }
  noticeState.value = notice
}
