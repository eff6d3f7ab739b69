package com.welnorio.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** A text-only button in the secondary ink, for the lesser choice beside a screen's main action. */
@Composable
fun QuietTextButton(label: String, onClick: () -> Unit) {
    Text(
        label,
        Modifier.clickable(role = Role.Button, onClick = onClick).padding(horizontal = Dimens.gap, vertical = Dimens.gapSmall),
        style = TextStyles.bodyMedium.withColor(ThemeConstants.colorsFor().textSecondary),
    )
}
