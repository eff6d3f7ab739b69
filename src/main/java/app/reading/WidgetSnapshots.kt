/*
 * Writes and reads widget snapshot files in the app's files directory through AtomicFile, and
 * broadcasts update requests to each of this app's widget providers that has widgets placed.
 */
package app.reading

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.AtomicFile
import java.io.File

/** Asks every home-screen widget provider of this app to redraw from its snapshot file. */
internal fun updateAppWidgets(context: Context) {
    val manager = AppWidgetManager.getInstance(context) ?: return
    for (info in manager.installedProviders.filter { it.provider.packageName == context.packageName }) {
        val ids = manager.getAppWidgetIds(info.provider)
        // Providers with no placed widgets are skipped, so no empty broadcast is sent.
        if (ids.isEmpty()) continue
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        )
    }
}

internal fun writeSnapshot(context: Context, name: String, text: String) {
    val file = AtomicFile(File(context.filesDir, name))
    val out = file.startWrite()
    try {
        out.write(text.toByteArray())
        // finishWrite commits the new content; until then readers still see the previous file.
        file.finishWrite(out)
    } catch (e: Throwable) {
        // On failure the partial write is dropped and the error goes no further, so the old
        // snapshot stays.
        file.failWrite(out)
    }
}

internal fun readSnapshot(context: Context, name: String): String? {
    val file = File(context.filesDir, name)
    // A missing file gives null, and so does any read error.
    if (!file.exists()) return null
    return runCatching { AtomicFile(file).readFully().decodeToString() }.getOrNull()
}
