/*
 * Wraps caller content in a pull-to-refresh box whose spinner shows while refreshing is true. The
 * box only displays that flag, so the caller must set it to false when the work started by
 * onRefresh ends; otherwise the spinner stays up.
 */
package app.account2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A scrolling column of [content] that reloads through [onRefresh] when pulled down. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RefreshableColumn(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier,
    horizontalPadding: Dp,
    topPadding: Dp,
    bottomPadding: Dp,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier is extended with fillMaxSize, so the pull area always fills the space
    // it is given.
    PullToRefreshBox(isRefreshing = refreshing, onRefresh = onRefresh, modifier = modifier.fillMaxSize()) {
        // Padding is applied after verticalScroll, so it sits inside the scrolled content and
        // scrolls away with it rather than staying fixed at the edges.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = horizontalPadding, end = horizontalPadding, top = topPadding, bottom = bottomPadding),
            verticalArrangement = verticalArrangement,
            content = content,
        )
    }
}
