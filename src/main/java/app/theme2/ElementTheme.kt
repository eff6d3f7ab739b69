/*
 * Maps display-mode strings to DisplayStyle values, element keys to four-colour palettes and
 * branch characters to ImageRef values. Its composable colours read isDarkTheme() on each call and
 * pick the dark or the light value. The only state is the appearance flow, which is created once
 * from SharedPreferences and then shared by every caller.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ElementTheme {
    /**
     * Unlike parseStyle, keys with no match here, such as "qimen" or "gua", give null instead of a
     * default style.
     */
    fun parseMode(s: String?): DisplayStyle? = when (s) {
        "liuyao"         -> DisplayStyle.COIN
        "astro-synastry",
        "synastry"       -> DisplayStyle.RINGS
        "astro",
        "vedic"          -> DisplayStyle.ASTRO
        else             -> null
    }

    // Each pair is (light variant, dark variant).
    fun elementColors(element: String, isDark: Boolean): List<Color> {
        val pairs = when (element) {
            "木" -> listOf(0xFFE3EAE2 to 0xFFCFD8CF, 0xFFA3B5A6 to 0xFF8FA392, 0xFF6C7E70 to 0xFF5C6E60, 0xFF45514A to 0xFF333B35)
            "火" -> listOf(0xFFF0E2DB to 0xFFDCCCC4, 0xFFC69B8D to 0xFFB08578, 0xFF8A655C to 0xFF75534B, 0xFF55403C to 0xFF3B3230)
            "金" -> listOf(0xFFEDEBE5 to 0xFFE2E0DA, 0xFFBCBAB2 to 0xFFB0AEA6, 0xFF82827C to 0xFF757570, 0xFF4E4E4A to 0xFF3A3A38)
            "水" -> listOf(0xFFDFE6EA to 0xFFC9D1D6, 0xFF93A5B1 to 0xFF7F8F9B, 0xFF5F6E7A to 0xFF4E5A66, 0xFF3A4149 to 0xFF2E3238)
            else -> listOf(0xFFEEE5E2 to 0xFFD9CFCB, 0xFFB99EA3 to 0xFF9C8388, 0xFF80747B to 0xFF655860, 0xFF4F5351 to 0xFF363738)
        }
        // Takes one side of each pair, so the list always holds four colours. For "木" with isDark
        // true, the first colour is 0xFFCFD8CF. Keys not listed, 土 among them, use the else set.
        return pairs.map { Color(if (isDark) it.second else it.first) }
    }

    fun parseStyle(s: String?): DisplayStyle = when (s) {
        "qimen"           -> DisplayStyle.GRID
        "astro-synastry",
        "synastry"        -> DisplayStyle.RINGS
        "liuyao"          -> DisplayStyle.COIN
        "gua"             -> DisplayStyle.YAO
        "astro",
        "vedic"           -> DisplayStyle.ASTRO
        else              -> DisplayStyle.LEDGER
    }

    /**
     * Null until appearance() first runs; after that it holds the one flow that every call
     * returns.
     */
    private var cachedDisplay: MutableStateFlow<AppearanceMode>? = null

    /**
     * primaryColor, secondaryColor and dimmedColor share the same base pair and differ only in
     * alpha (0.14, 0.09 and 0.5).
     */
    @Composable fun primaryColor(): Color = Color(
        if (isDarkTheme()) 0xFFF0EFEA else 0xFF292A28
    ).copy(alpha = 0.14f)

    @Composable fun secondaryColor(): Color = Color(if (isDarkTheme()) 0xFFF0EFEA else 0xFF292A28).copy(alpha = 0.09f)

    @Composable fun outlineColor(): Color = ThemeConstants.colorsFor().border

    @Composable fun surfaceColor(): Color =
        Color(if (isDarkTheme()) 0xFFEFEEE9 else 0xFFFFFFFF)

    @Composable fun highlightColor(): Color = Color(if (isDarkTheme()) 0xFF232422 else 0xFF292A28).copy(alpha = 0.13f)

    // 扩展色彩系统
    @Composable fun shadowColor(): Color = Color(
        if (isDarkTheme()) 0xFF696A65 else 0xFF686A65
    )
    @Composable fun borderColor(): Color = Color(
        if (isDarkTheme()) 0xFF55564F else 0xFF596056
    )
    @Composable fun dividerColor(): Color = Color(
        if (isDarkTheme()) 0xFF232422 else 0xFF222620
    )
    @Composable fun hoverColor(): Color = Color(
        if (isDarkTheme()) 0xFF989993 else 0xFF666863
    )
    /**
     * pressedColor and disabledColor reuse the second and third pairs of elementColors' else
     * palette, taking the dark value when isDarkTheme() is true.
     */
    @Composable fun pressedColor(): Color = Color(
        if (isDarkTheme()) 0xFF9C8388 else 0xFFB99EA3
    )
    @Composable fun disabledColor(): Color = Color(
        if (isDarkTheme()) 0xFF655860 else 0xFF80747B
    )
    @Composable fun dimmedColor(): Color = Color(
        if (isDarkTheme()) 0xFFF0EFEA else 0xFF292A28
    ).copy(alpha = 0.5f)

    /**
     * Each group of three characters maps to one ImageRef, and any other character gives null.
     */
    fun getBranchDirection(branch: Char): ImageRef? = when (branch) {
        '寅', '卯', '辰' -> ImageRef.QINGLONG
        '巳', '午', '未' -> ImageRef.ZHUQUE
        '申', '酉', '戌' -> ImageRef.BAIHU
        '亥', '子', '丑' -> ImageRef.XUANWU
        else -> null
    }

    fun appearance(context: Context): StateFlow<AppearanceMode> {
        // Once the flow exists, it is returned without locking or rereading preferences.
        cachedDisplay?.let { return it }
        return synchronized(this) {
            // The second check under the lock means two threads racing on the first call cannot
            // each create a flow.
            cachedDisplay ?: run {
                val prefs = context.applicationContext.getSharedPreferences("wm_display", Context.MODE_PRIVATE)
                // A missing preference, or a stored key that matches no AppearanceMode entry,
                // falls back to SYSTEM.
                val mode = prefs.getString("appearance", null)?.let { key -> AppearanceMode.entries.find { it.key == key } }
                    ?: AppearanceMode.SYSTEM
                MutableStateFlow(mode).also { cachedDisplay = it }
            }
        }
    }
}

/** Screens name the element theme Elements. */
typealias Elements = ElementTheme
