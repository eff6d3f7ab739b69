package app.theme2

import androidx.compose.ui.unit.Dp

// The role name the personal book's chart cells (app.books.ui.ShenShaRenderer) use, as an existing value.
val Dimens.listSpacing: Dp get() = gapTiny
