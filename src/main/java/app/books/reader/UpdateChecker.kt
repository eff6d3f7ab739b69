/*
 * Fetches the update manifest and compares it with the installed version code and the stored nudge
 * state to decide on a notice. A non-silent notice is recorded in the store before it is published
 * to the given Compose state.
 */
package app.books.reader

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.content.pm.PackageInfoCompat
import app.net.UpdateNotice
import app.net.UpdateStore
import app.net.bumpNudge
import app.net.decideNudge
import app.net.fetchUpdateManifest

suspend fun UpdateChecker(
  context: Context,
  noticeState: MutableState<UpdateNotice?>,
) {
  val store = UpdateStore(context)
  val manifest = fetchUpdateManifest()
  val now = System.currentTimeMillis()
  val notice =
    decideNudge(
      installedCode = installedVersionCode(context),
      manifest = manifest,
      state = store.loadState(),
      now = now,
    )
  // A non-silent notice is recorded against the manifest's version.
  if (notice !is UpdateNotice.Silent && manifest != null) {
    // State is loaded again, not reused from the earlier snapshot, and the bump is keyed to the
    // manifest's version code and this check's timestamp.
    store.saveState(store.loadState().bumpNudge(manifest.versionCode, now))
  }
  // Published last, so the UI sees the notice only after the store has been updated.
  noticeState.value = notice
}

/** The installed app's versionCode, as its manifest declares it. */
fun installedVersionCode(context: Context): Int =
  PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
