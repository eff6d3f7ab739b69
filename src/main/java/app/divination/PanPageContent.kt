/*
 * Draws one of two Compose layouts from a single object. The object is built through one of two
 * public constructors and then drawn by calling invoke() inside a composable. The private
 * constructor stores a mode number, a list, a selected index, a selection callback and an untyped
 * extra value. invoke() casts the list and the extra value back to the types for that mode. Mode 0
 * lays out the question page: a header, an optional free-cast notice, four fixed entries that
 * report their position through onSelect, and a list of recent readings. Any other mode emits one
 * pill tab per preset and highlights the tab at selectedIndex.
 */
package app.divination

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.components.SectionTitle
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.brandTint
import app.theme2.padding
import app.theme2.colors
import app.theme2.sectionGap
import app.theme2.tabPaddingX
import app.theme2.tabPaddingY
import androidx.compose.foundation.background
import components.InkDivider
import com.welnorio.app.books.Reading

// Mode 0 renders the question page body, mode 1 renders the cast preset tabs.
class PanPageContent private constructor(
    private val mode: Int,
    private val selectedIndex: Int,
    private val items: List<*>,
    private val onSelect: (Int) -> Unit,
    private val extra: Any
) {

    /**
     * Stores mode 0, with the reading-open callback as the extra value. The two constructors take
     * their parameters in different orders, which keeps the overloads apart.
     */
    constructor(selectedIndex: Int, recentReadings: List<Reading>, onSelect: (Int) -> Unit, onOpenReading: (Reading) -> Unit) : this(0, selectedIndex, recentReadings, onSelect, onOpenReading)

    /**
     * Stores mode 1, with the palette as the extra value, and invoke() reads it back as
     * InkPalette.
     */
    constructor(presets: List<CastPreset>, selectedIndex: Int, onSelect: (Int) -> Unit, palette: InkPalette) : this(1, selectedIndex, presets, onSelect, palette)

    /**
     * The unchecked casts hold only because each mode can be created by just one constructor,
     * which fixes the types of items and extra for that mode.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                val recentReadings = this.items as List<Reading>
                val selectedIndex = this.selectedIndex
                val onSelect = this.onSelect
                val onOpenReading = this.extra as (Reading) -> Unit

                PageHeader(title = "问事", subtitle = "问一件具体的事")

                // In this mode selectedIndex is shown as the number in the free-cast notice, not
                // used as a selection. The notice appears only when the number is positive; with
                // 3, the text ends "免费起 3 卦", and with 0 or less nothing is shown.
                if (selectedIndex > 0) {
                    Text(
                        text = "梅花、奇门、六爻还可免费起 ${selectedIndex} 卦",
                        modifier = Modifier.padding(horizontal = AppDimens.padding).padding(bottom = AppDimens.gap),
                        style = TextStyles.bodyLarge.withColor(ThemeConstants.colors.stone)
                    )
                }

                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.padding),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.gap)
                ) {
                    // These four entries always report 0, 1, 2 and 3 through onSelect, in the
                    // order they are drawn here. Callers that map these numbers to screens depend
                    // on this order.
                    PresetEntry(
                        badge = "gua",
                        title = "问一件眼下的事",
                        divinationType = "梅花占卦",
                        meta = "心中报两数，适合已有明确问题与犹豫",
                        icon = PresetIcon.YAO
                    ) {
                        onSelect(0)
                    }
                    PresetEntry(
                        badge = "qimen",
                        title = "看时机、方向与取舍",
                        divinationType = "奇门遁甲",
                        meta = "以问事时刻起局，比较行动选项与时机",
                        icon = PresetIcon.GRID
                    ) {
                        onSelect(1)
                    }
                    PresetEntry(
                        badge = "liuyao",
                        title = "细看这件事里谁在起作用、卡在哪",
                        divinationType = "六爻断卦",
                        meta = "摇三枚铜钱装一卦，看用神、世应与应期节点",
                        icon = PresetIcon.COIN
                    ) {
                        onSelect(2)
                    }
                    PresetEntry(
                        badge = "synastry",
                        title = "看两个人如何相处",
                        divinationType = "八字合盘",
                        meta = "把两个人放在一起，读吸引、摩擦与边界",
                        icon = PresetIcon.RINGS
                    ) {
                        onSelect(3)
                    }
                }

                // The heading and the list are left out entirely when there are no recent
                // readings.
                if (recentReadings.isNotEmpty()) {
                    Box(
                        modifier = Modifier.padding(horizontal = AppDimens.padding).padding(top = AppDimens.sectionGap)
                    ) { SectionTitle("最近的盘", true) }
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.padding).padding(top = 4.dp)
                    ) {
                        recentReadings.forEachIndexed { index, it ->
                            ReadingRow(it) {
                                onOpenReading(it)
                            }
                            // A divider goes only between rows. With three readings, dividers
                            // follow indices 0 and 1 but not the last row.
                            if (index < recentReadings.size - 1) InkDivider()
                        }
                    }
                }
            }

            else -> {
                // Every mode other than 0 lands here. The tabs are emitted directly into the
                // caller's layout, because this branch adds no Row or Column of its own.
                val palette = this.extra as InkPalette
                items.forEachIndexed { index, item ->
                    val preset = item as CastPreset
                    // If selectedIndex matches no position, for example -1 or a value past the
                    // end, no tab is highlighted.
                    val selected = (index == selectedIndex)
                    // The 44 dp minimum height enlarges the tap area beyond the pill. The selected
                    // flag is exposed through semantics, and each tab gets a test tag built from
                    // its preset key.
                    Box(
                        modifier = Modifier
                            .heightIn(min = 44.dp)
                            .clickable(role = Role.Button) { onSelect(index) }
                            .semantics { this.selected = selected }
                            .testTag("cast-preset-tab-" + preset.key),
                        contentAlignment = Alignment.Center
                    ) {
                        // Only the inner text carries the circular background, so the pill stays
                        // the size of its label while the Box keeps the larger touch area.
                        Text(
                            text = preset.label,
                            modifier = Modifier
                                .background(if (selected) palette.brandTint else palette.surface, CircleShape)
                                .padding(horizontal = AppDimens.tabPaddingX, vertical = AppDimens.tabPaddingY),
                            maxLines = 1,
                            style = TextStyles.labelSmall.withColor(if (selected) palette.brand else palette.stone)
                        )
                    }
                }
            }
        }
    }
}
