package app.account2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import settings.IndicatorStyle
import app.theme2.AppDimens
import theme.PressIndication
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import theme.useTintedSurface

@Composable
fun LedgerPage(onBack: () -> Unit) {
    // A null summary or record list means the ledger has not loaded yet.
    val summary = remember { mutableStateOf<LedgerSummary?>(null) }
    val records = remember { mutableStateOf<List<LedgerRecord>?>(null) }
    val refreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, this loads once on first composition. It leaves the refreshing flag
    // untouched, so the first load shows no refresh indicator.
    LaunchedEffect(Unit) { loadLedger(summary, records) }

    val isRefreshing = refreshing.value
    // Remembered per scope so the same lambda is passed on every recomposition. The flag is raised
    // before the load and cleared after it returns.
    val onRefresh: () -> Unit = remember(scope) {
        {
            scope.launch {
                refreshing.value = true
                loadLedger(summary, records)
                refreshing.value = false
            }
        }
    }

    BackTopBar("问币账本", onBack, isRefreshing, onRefresh) {
        LedgerContent(summary.value, records.value)
    }
}

/**
 * Result.Failure is internal to the standard library, and the suppression lets this file refer to
 * it. Values that are not a Failure pass through without effect.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun throwOnFailure(value: Any?) {
    if (value is Result.Failure) throw value.exception
}

@Composable
fun <T : Enum<T>> SelectorField(
    label: String,
    value: String,
    options: ArrayList<T>,
    selected: T,
    hint: String? = null,
    onSelect: (T) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = PressIndication,
                    onClick = { expanded = true },
                )
                .then(if (hint != null) Modifier.semantics { contentDescription = hint } else Modifier),
        ) {
            IndicatorRow(label, value, IndicatorStyle.UP_DOWN)
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.align(Alignment.TopEnd),
            containerColor = Color(if (useTintedSurface()) 0xFFEFEEE9 else 0xFFFFFFFF),
        ) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = option.name) },
                    onClick = {
                        onSelect(option)
                        expanded = false
                    },
                    trailingIcon = if (option == selected) {
                        { Icon(Icons.Filled.Check, contentDescription = null) }
                    } else {
                        null
                    },
                )
            }
        }
    }
}

@Composable
fun IndicatorEntry(
    label: String,
    value: String = "",
    showDot: Boolean = false,
    labelColor: Color = ThemeConstants.colorsFor().borderSoft,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = PressIndication,
            onClick = onClick,
        ),
    ) {
        IndicatorRow(label, value, IndicatorStyle.CHEVRON, showDot, labelColor)
    }
}

@Composable
fun HorizontalDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(0.5.dp)
            .background(ThemeConstants.colorsFor().divider, RectangleShape),
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun IndicatorRow(
    label: String,
    value: String,
    style: IndicatorStyle,
    showDot: Boolean = false,
    labelColor: Color = ThemeConstants.colorsFor().borderSoft,
) {
    val palette = ThemeConstants.colorsFor()
    // At large font scales the value moves under the label instead of beside it.
    val isLarge = LocalDensity.current.fontScale >= 1.3f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .padding(vertical = AppDimens.lineSpacing),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In large mode the value Text beside the label is absent, so this column takes the weight
        // and the remaining width instead.
        Column(
            modifier = if (isLarge) Modifier.weight(1f) else Modifier,
            verticalArrangement = Arrangement.spacedBy(AppDimens.lineSpacing),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = label, style = TextStyles.label.withColor(labelColor))
                if (showDot) {
                    // The dot is purely visual and is hidden from accessibility services.
                    Box(
                        modifier = Modifier
                            .size(5.dp)
                            .background(palette.borderSoft, CircleShape)
                            .semantics { invisibleToUser() },
                    )
                }
            }
            // Skipping an empty value keeps the column's spacedBy gap from adding blank space
            // under the label.
            if (isLarge && value.length > 0) {
                Text(text = value, style = TextStyles.caption.withColor(palette.stone))
            }
        }
        // Beside the label the value is one line, end-aligned and ellipsized, so long values never
        // push the row taller.
        if (!isLarge) {
            Text(
                text = value,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.caption.withColor(palette.stone).copy(textAlign = TextAlign.End),
            )
        }
        // Branches follow the declaration order of IndicatorStyle, so reordering its constants
        // changes which divider a row gets, and any constant past the third throws here.
        when (style.ordinal) {
            0 -> Unit
            1 -> SectionDivider()
            2 -> ListDivider()
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
