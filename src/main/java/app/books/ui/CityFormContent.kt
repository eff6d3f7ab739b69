/*
 * Draws one section of a birth-data form inside a column, chosen by kind: either a time row with a
 * switch, or a birthplace text field with a list of matching city names. Typing in the field
 * writes the birthplace and refreshes the matches at once. CitySearchEffect restarts on each edit
 * and fills the list after a pause, and ClearCitiesEffect scrolls the field into view when matches
 * appear. A lastQuery state, shared by the item clicks and the search effect, keeps a picked city
 * from being searched again.
 */
package app.books.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.language.LanguageHelper
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.cornerRadius
import app.theme2.label
import components.InkDivider

/**
 * Any kind other than 0 draws the birthplace search. The secondary constructor fixes kind 0 and
 * passes the time picker flag in the cities slot.
 */
@OptIn(ExperimentalFoundationApi::class)
class CityFormContent(
	val state: CalendarConverterState,
	val cities: MutableState<List<String>>,
	val colors: InkPalette,
	val kind: Int,
	) {
	/** Kind 0, the hour row: [timePicker] is the state that opens the time picker. */
	@Suppress("UNCHECKED_CAST")
	constructor(state: CalendarConverterState, timePicker: MutableState<Boolean>, colors: InkPalette) :
		this(state, timePicker as MutableState<List<String>>, colors, 0)
	
	@Composable
	operator fun invoke(
		scope: ColumnScope,
		) {
		// Kind 0 draws the time row, and every other kind draws the birthplace field with its
		// match list.
		when (this.kind) {
			0 -> {
				run {
					val state = this.state
					val trueSolarTime = state.isTrueSolarTime()
					val modifier = Modifier
					// The time text shows only while the switch is off, so turning the switch on
					// removes the text and its spacer.
					if (!trueSolarTime) {
						// The text shows lunarMonthCount and leapMonthIndex as two two-digit
						// numbers, so 7 and 5 give "07:05".
						val timeText: String = if (state.isTrueSolarTime()) "不知道时辰" else String.format(
							"%02d:%02d",
							state.lunarMonthCount.intValue,
							state.leapMonthIndex.intValue,
							)
						val timeStyle = TextStyles.bodyLarge.withColor(colors.textPrimary).copy(textDecoration = TextDecoration.Underline)
						// For this kind the state given as cities is the one that opens the time
						// picker. The callback captures only it, so it is built once and never rebuilt.
						val timePicker = this.cities as MutableState<Any>
						val onTimeClick: () -> Unit = remember { { timePicker.value = true } }
						Text(timeText, Modifier.clickable(onClick = onTimeClick), style = timeStyle)
						Spacer(modifier.height(12.dp))
					}
					// Row holding the label column and the switch
					val rowModifier = modifier.fillMaxWidth()
					val verticalAlignment = Alignment.CenterVertically
					Row(rowModifier, verticalAlignment = verticalAlignment) {
					// Weight 1 with fill lets the label column take all the width the switch
					// leaves, which pushes the switch to the end.
					val weightModifier = Modifier.weight(1.0f, true)
					Column(weightModifier, verticalArrangement = Arrangement.spacedBy(3.dp)) {
					val labelStyle = TextStyles.label
					val colors = this@CityFormContent.colors
					Text("不知道时辰", style = labelStyle.withColor(colors.textPrimary))
					Text("只排三柱，时柱留白", style = TextStyles.caption.withColor(colors.textSecondary))
					}
					val checked = state.isTrueSolarTime()
					// The switch writes straight into trueSolarTime, which drives both its own
					// checked value and whether the time row above is shown.
					val onCheckedChange: (Boolean) -> Unit = remember(state) { { state.trueSolarTime.value = it } }
					val transparent = Color.Transparent
					Switch(
						checked,
						onCheckedChange,
						colors = SwitchDefaults.colors(
							checkedThumbColor = colors.onAccent,
							checkedTrackColor = colors.accent,
							checkedBorderColor = transparent,
							disabledCheckedBorderColor = transparent,
							),
						)
					}
					Spacer(modifier.height(8.dp))
					InkDivider()
				}
			}
			else -> {
				run {
					// Remembered without a key, so the same requester survives every
					// recomposition.
					val requester = remember { BringIntoViewRequester() }
					// Only the flip between empty and non-empty is a key, so the scroll effect
					// restarts when the list appears or disappears, not on every change to its
					// contents.
					val hasCities = !this.cities.value.isEmpty()
					val citiesState = this.cities
					val clearBlock = remember(requester) { ClearCitiesEffect(citiesState, requester) }
					LaunchedEffect(hasCities, block = clearBlock)
					val state = this.state
					// Starts as the birthplace at first composition, so a birthplace that is
					// already set is not searched until it is edited. Structural equality means
					// writing an equal string is not a change.
					val lastQuery = remember { mutableStateOf(state.getBirthplace(), structuralEqualityPolicy()) }
					val cityText = this.state.getBirthplace()
					val searchState = this.state
					val searchResults = this.cities
					val searchBlock = remember(searchState) { CitySearchEffect(searchState, lastQuery, searchResults) }
					// Keyed on the raw birthplace text, each edit cancels the running search
					// effect, including its 500 ms wait, and starts a new one, which gives the
					// debounce.
					LaunchedEffect(cityText, block = searchBlock)
					val modifier = Modifier
					val columnModifier = modifier.bringIntoViewRequester(requester)
					val formState = this.state
					val cities = this.cities
					val colors = this.colors
					Column(columnModifier) {
					val currentCity = formState.getBirthplace()
					val placeholderLanguage = LanguageHelper.currentLanguage
					// Placeholder text per language variant
					val placeholder = when (placeholderLanguage.ordinal) {
						0 -> "城市名，如 杭州 / 雅加达 / Tokyo"
						1 -> "縣市或城市名，如 台北市 / 雅加達 / Tokyo"
						2 -> "地區或城市名，如 沙田 / 雅加達 / Tokyo"
						else -> throw NoWhenBranchMatchedException()
					}
					// The change callback is keyed on formState and also captures cities. The
					// birthplace keeps the raw, untrimmed query; a blank query gives no matches, and at
					// most six names are kept.
					val onValueChange: (String) -> Unit = remember(formState) {
						{ query -> formState.birthplace.value = query
							cities.value = if (query.isBlank()) emptyList() else CityRepository.search(query).take(6) }
					}
					OutlinedTextField(currentCity, onValueChange, Modifier.fillMaxWidth(), placeholder = { Text(placeholder) }, singleLine = true)

					if (!cities.value.isEmpty()) {
						Spacer(modifier.height(8.dp))
						val listModifier = modifier.fillMaxWidth().clip(RoundedCornerShape(ThemeConstants.cornerRadius)).background(colors.surface)
						Column(listModifier) {

						// Each item keeps its own click callback.
						for (city in cities.value) {
							// Each row is at least 44 dp high, however short the text.
							val itemModifier = modifier.fillMaxWidth().heightIn(min = 44.dp)
							// The callback is rebuilt when the city or formState changes. A pick
							// stores the city as the birthplace and as the last query, and clears the list.
							val onClick: () -> Unit = remember(city, formState) {
								{ lastQuery.value = city; formState.birthplace.value = city; cities.value = emptyList() }
							}
							// Storing the pick in lastQuery means the search effect, restarted by
							// the new birthplace, finds the birthplace equal to lastQuery and
							// returns, so the list stays closed.
							val clickableModifier = itemModifier.clickable(onClick = onClick)
							val paddedModifier = clickableModifier.padding(horizontal = AppDimens.gapMedium)
							Box(paddedModifier, contentAlignment = Alignment.CenterStart) {
							Text(city, style = TextStyles.bodyLarge.withColor(colors.textPrimary))
							}
							InkDivider()
						}
						}
					}
					}
				}
			}
		}
	}
}
