package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.books.reader.MainTab

/** Pages name the shell's tabs NavTab. */
typealias NavTab = MainTab

/** A page's view of the shell's tab bar: [tab] is selected; [visible] while the page shows its content. */
class NavBarState(val tab: NavTab, val visible: Boolean)

@Composable
fun rememberNavBarState(tab: NavTab, visible: Boolean): NavBarState = remember(tab, visible) { NavBarState(tab, visible) }

/** A tab switch asked for and not yet made; null when none. */
val pendingTab: MutableState<NavTab?> = mutableStateOf(null)

/**
 * Room for the tab bar below the page. The shell (app.books.reader.ReadingTabContent) lays its bar
 * out under the page, so the page needs none.
 */
fun Modifier.navBarPadding(state: NavBarState?): Modifier = this
