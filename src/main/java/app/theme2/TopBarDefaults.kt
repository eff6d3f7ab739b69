package app.theme2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Defaults of the top bar (AppUtils.showTopBar). */
object TopBarDefaults {
    /** The trailing slot of a top bar that has no actions: it draws nothing. */
    val noActions: @Composable RowScope.() -> Unit = {}
}
