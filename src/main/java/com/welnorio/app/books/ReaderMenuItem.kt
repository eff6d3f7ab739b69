/*
 * Plain holder for one menu entry: its label, its icon, whether it is enabled, and the callback to
 * run.
 */
package com.welnorio.app.books

import app.theme2.MenuIcon

class ReaderMenuItem(
    val title: String,
    val icon: MenuIcon,
    val enabled: Boolean = true,
    val action: () -> Unit,
)
