package app.theme2

import androidx.compose.ui.text.font.FontFamily

// The role name the credits ledger (app.concern.BalanceSectionLambda) uses, as an existing value.
val StyleDefaults.fontFamily: FontFamily get() = defaultStyle
