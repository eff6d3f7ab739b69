package app.reading

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.image.shareImage
import app.language.ChineseConverter
import app.share.ShareHelper

/** The four layouts of the daily-sign card. */
enum class Template { COVER, DETAIL, CARD, SUMMARY }

/** The body font of the daily-sign card. */
enum class FontType(val displayName: String) {
    SONG("宋体"),
    HEI("黑体"),
}

private const val SHARE_PREFS = "daily_share"

fun saveCardStyle(context: Context, style: Template) {
    context.getSharedPreferences(SHARE_PREFS, Context.MODE_PRIVATE).edit().putString("daily-share-card-template", style.name).apply()
}

fun saveSignFont(context: Context, font: FontType) {
    context.getSharedPreferences(SHARE_PREFS, Context.MODE_PRIVATE).edit().putString("daily-share-body-font", font.name).apply()
}

fun saveTitleSameFont(context: Context, same: Boolean) {
    context.getSharedPreferences(SHARE_PREFS, Context.MODE_PRIVATE).edit().putBoolean("daily-share-title-matches-body", same).apply()
}

/** The stored card template; CARD when none is stored. */
fun loadCardStyle(context: Context): Template =
    context.getSharedPreferences(SHARE_PREFS, Context.MODE_PRIVATE).getString("daily-share-card-template", null)
        ?.let { name -> Template.entries.firstOrNull { it.name == name } } ?: Template.CARD

/** The stored body font; SONG when none is stored. */
fun loadSignFont(context: Context): FontType =
    context.getSharedPreferences(SHARE_PREFS, Context.MODE_PRIVATE).getString("daily-share-body-font", null)
        ?.let { name -> FontType.entries.firstOrNull { it.name == name } } ?: FontType.SONG

fun loadTitleSameFont(context: Context): Boolean =
    context.getSharedPreferences(SHARE_PREFS, Context.MODE_PRIVATE).getBoolean("daily-share-title-matches-body", false)

/**
 * Saves the card in [bitmapState] to the gallery. Before Android 10 writing there needs the storage
 * permission: without it [saveCallbackState] is set and [launcher] asks for it, and the sheet saves
 * once it is granted. [savingState] is set while the file is written.
 */
fun saveSignImage(
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    shareHelper: ShareHelper,
    bitmapState: MutableState<Bitmap?>,
    savingState: MutableState<Boolean>,
    saveCallbackState: MutableState<Boolean>,
) {
    val bitmap = bitmapState.value ?: return
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
    ) {
        saveCallbackState.value = true
        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return
    }
    savingState.value = true
    val saved = runCatching { writeToGallery(context, bitmap, shareHelper.imageDescription) }.isSuccess
    savingState.value = false
    Toast.makeText(context, ChineseConverter.convertDefault(if (saved) "已保存到相册" else "保存失败，请稍后再试"), Toast.LENGTH_SHORT).show()
}

/** Shares the card in [bitmapState] through the send chooser; a save still waiting for the permission is dropped. */
fun shareSignImage(bitmapState: MutableState<Bitmap?>, saveCallbackState: MutableState<Boolean>, shareHelper: ShareHelper, context: Context) {
    val bitmap = bitmapState.value ?: return
    saveCallbackState.value = false
    runCatching { shareImage(context, bitmap, shareHelper.chooserTitle) }.onFailure {
        Toast.makeText(context, ChineseConverter.convertDefault("分享失败，请稍后再试"), Toast.LENGTH_SHORT).show()
    }
}

/** Writes [bitmap] as a PNG named after [title] and the time into the shared Pictures folder. */
internal fun writeToGallery(context: Context, bitmap: Bitmap, title: String) {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "$title-${System.currentTimeMillis()}.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: throw IllegalStateException("MediaStore insert")
    resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: throw IllegalStateException("MediaStore stream")
}
