package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme2.InkPalette
import app.theme2.ThemeConstants
import app.theme2.isDarkTheme

/**
 * 阅读器墨色色板: the reader's inks, each a slot of the current palette (the Kotlin form of
 * ReaderInk.java, whose colour getters Java cannot reach).
 */
object ReaderInk {
    val palette: InkPalette @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor()
    val stone: Color @Composable @ReadOnlyComposable get() = palette.stone
    /** Stone at 38 % alpha. */
    val faint: Color @Composable @ReadOnlyComposable get() = palette.stone.copy(alpha = 0.38f)
    val olive: Color @Composable @ReadOnlyComposable get() = palette.olive
    val seal: Color @Composable @ReadOnlyComposable get() = palette.seal
    val warmSand: Color @Composable @ReadOnlyComposable get() = palette.warmSand
    /** The day pillar's column: warm sand at night, a fixed light sand by day. */
    val dayColumn: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) palette.warmSand else Color(0xFFF1EDEB)
}
