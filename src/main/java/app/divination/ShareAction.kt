/*
 * Single callback that performs one of four actions chosen by kind, each reading or writing the
 * shared state holder. Kind 0 shares an invitation text with a link, kind 1 shares a bitmap as a
 * PNG image, kind 2 flips and persists a Boolean setting, and any other kind records that the
 * TODAY tip was shown.
 */
package app.divination

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import app.language.ChineseConverter
import app.theme2.TipKind
import app.theme2.TipPreferences
import java.io.File
import java.io.FileOutputStream

internal class ShareAction(
    private val state: MutableState<Any?>,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    constructor(context: Context, state: MutableState<Any?>, kind: Int) : this(state, context, kind)

    override fun invoke() {
        when (kind) {
            0 -> {
                // Null state means there is no link yet, so nothing is shared.
                val shareUrl = state.value as String? ?: return
                val text = "想请你一起完成这份合盘\n打开链接，只填写你自己的出生信息。双方生辰互不公开。\n$shareUrl"
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, text)
                }
                context.startActivity(Intent.createChooser(intent, "分享合盘邀请"))
            }
            1 -> {
                val bitmap = state.value as Bitmap? ?: return
                runCatching {
                    // The image goes to cache/shared/daily-card.png, overwriting the previous
                    // share; any exception in this block, including a failed chooser launch, ends
                    // in the toast instead of a crash.
                    val dir = File(context.cacheDir, "shared").apply { mkdirs() }
                    val file = File(dir, "daily-card.png")
                    FileOutputStream(file).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }
                    val uri = FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.files",
                        file,
                    )
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "image/png"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // The receiving app needs this grant to read the FileProvider URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(Intent.createChooser(intent, ChineseConverter.convertDefault("分享日签")))
                }.onFailure {
                    Toast.makeText(context, ChineseConverter.convertDefault("分享失败，请稍后再试"), Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                // The state must already hold a non-null Boolean, or the cast throws; the new
                // value is then saved asynchronously by apply.
                state.value = !(state.value as Boolean)
                context.getSharedPreferences("daily_share", 0).edit()
                    .putBoolean("daily-share-title-matches-body", state.value as Boolean)
                    .apply()
            }
            else -> {
                TipPreferences.markTipShown(TipKind.TODAY, context)
                state.value = true
            }
        }
    }
}
