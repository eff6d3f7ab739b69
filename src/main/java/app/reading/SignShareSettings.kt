package app.reading

import android.content.Context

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

/** The stored card template; COVER when none is stored. */
fun loadCardStyle(context: Context): Template =
    context.getSharedPreferences(SHARE_PREFS, Context.MODE_PRIVATE).getString("daily-share-card-template", null)
        ?.let { name -> Template.entries.firstOrNull { it.name == name } } ?: Template.COVER

/** The stored body font; SONG when none is stored. */
fun loadSignFont(context: Context): FontType =
    context.getSharedPreferences(SHARE_PREFS, Context.MODE_PRIVATE).getString("daily-share-body-font", null)
        ?.let { name -> FontType.entries.firstOrNull { it.name == name } } ?: FontType.SONG

fun loadTitleSameFont(context: Context): Boolean =
    context.getSharedPreferences(SHARE_PREFS, Context.MODE_PRIVATE).getBoolean("daily-share-title-matches-body", false)
