package app.theme2

import androidx.compose.ui.unit.Dp

// Role names the reading page's body (app.reading.PullRefreshContent) reads, each an existing spacing.

/** The gap above a card on the page. */
val Dimens.sectionSpacing: Dp get() = large
