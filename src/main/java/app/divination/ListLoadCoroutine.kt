/*
 * Loads presets for qimenPresetTime and assigns them to the Compose state list.
 */
package app.divination

import androidx.compose.runtime.MutableState
import app.divination.PresetCategory as PresetItem

suspend fun loadList(list: MutableState<List<out PresetItem>>, qimenPresetTime: String) {
    list.value = PresetRepository.loadPresets(qimenPresetTime)
}
