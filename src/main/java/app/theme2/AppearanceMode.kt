package app.theme2

/**
 * The appearance choice stored in prefs `wm_display` under `appearance` (the [key]); ThemedContent
 * forces light or dark, or follows the system setting.
 */
enum class AppearanceMode(val key: String, val label: String) {
    SYSTEM("system", "跟随系统"),
    LIGHT("light", "浅色"),
    DARK("dark", "深色"),
}

/** The settings screen names the same choice ThemeMode. */
typealias ThemeMode = AppearanceMode
