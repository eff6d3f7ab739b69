package app.books.ui

import app.account2.AbstractValueDecoder
import app.ask.RoundSetupHandler
import app.ask.UiCallback
import app.encoding.ReadingUtils
import app.language.LanguageHelper
import app.reflect.BuilderHelpers
import app.serializers.JsonSerializerLambda
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import components.ButtonComponents
import errors.ErrorThrower
import graphics.Color2
import graphics.ColorKt
import kotlinx.coroutines.CoroutineScope
import layout.Arrangement
import layout.BoxLayout
import layout.BoxMeasure
import layout.BoxPolicy
import layout.ColumnMeasurePolicy
import layout.ColumnScope
import layout.SpacerKt
import material.SwitchColors
import material.ThemeInfo
import material.ThemeTokens
import node.ComposeNodeOps
import relocation.CityPicker
import relocation.CityPickerState
import runtime.Composables
import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerImpl
import runtime.MutableState
import runtime.SnapshotPolicy
import shapes.CornerShapes
import tokens.Dimens
import ui.Alignment
import ui.ComposedModifier
import ui.EmptyModifier
import widgets.ChartConverter

/**
 * Composable column content. kind 0 draws the hour display and the unknown-hour switch row; any
 * other kind draws the city search field with its suggestion list.
 */
class CityFormContent(
	val state: CalendarConverterState,
	val cities: MutableState<List<String>>,
	val colors: InkPalette,
	val kind: Int,
	) : (ColumnScope, Composer, Int) -> Unit {
	
	override fun invoke(
		scope: ColumnScope,
		composer: Composer,
		intValue: Int,
		) {
		when (this.kind) {
			0 -> {
				val skipComposer = composer as ComposerImpl
				// When the change flags report nothing changed and the composer allows skipping,
				// the whole body is skipped and the previous output is kept.
				if ((intValue and 0x11) == 16 && skipComposer.D())
					skipComposer.R()
				else {
					val composerImpl = composer as ComposerImpl
					// This group is closed at the q(false) after the if, so it stays balanced
					// whether or not the time link is emitted.
					composerImpl.X(380316728)
					val state = this.state
					val trueSolarTime = state.isTrueSolarTime()
					val empty = ComposerEmpty.a
					val modifier = EmptyModifier
					if (!trueSolarTime) {
						// Zero-padded, so the values 7 and 5 show as "07:05".
						val timeText: String = if (state.isTrueSolarTime()) "不知道时辰" else String.format(
							"%02d:%02d",
							state.lunarMonthCount.h(),
							state.leapMonthIndex.h(),
							)
						val timeStyle = TextStyles.bodyLarge.copy(underline = true)
						composerImpl.X(380320356)
						// M() reads the remembered slot, and ComposerEmpty.a marks first
						// composition. The callback captures only cities, so it is built once and
						// never rebuilt.
						var remembered: Any? = composerImpl.M()
						if (remembered === empty) {
							remembered = JsonSerializerLambda(this.cities, 18)
							composerImpl.h0(remembered)
						}
						val onTimeClick = remembered as () -> Unit
						composerImpl.q(false)
						ButtonComponents.ActionLink(timeText, timeStyle, onTimeClick, composerImpl, 384, 0)
						SpacerKt.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, 12))
					}
					composerImpl.q(false)
					// Row holding the label column and the switch
					val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
					val verticalAlignment = Alignment.o
					val rowPolicy = BoxPolicy.b(Arrangement.a, verticalAlignment, composerImpl, 48)
					val rowHash: Int = composerImpl.P
					val rowLocals = composerImpl.n()
					val rowMaterialized = ComposedModifier.d(composerImpl, rowModifier)
					val nodeFactory = ComposeNodeOps.b
					composerImpl.b0()
					// O is true while inserting. In that case a new node is created; otherwise the
					// existing node is reused.
					if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.k0()
					val setMeasurePolicy = ComposeNodeOps.f
					Composables.Y(composerImpl, setMeasurePolicy, rowPolicy)
					val setLocals = ComposeNodeOps.e
					Composables.Y(composerImpl, setLocals, rowLocals)
					val setHash = ComposeNodeOps.g
					// The composite hash is written only on insert or when it differs from the
					// stored value, which avoids a redundant update.
					if (composerImpl.O || composerImpl.M() != rowHash) {
						BuilderHelpers.p(rowHash, composerImpl, rowHash, setHash)
					}
					val setModifier = ComposeNodeOps.d
					Composables.Y(composerImpl, setModifier, rowMaterialized)
					// The label column takes the leftover width, so the switch keeps its natural
					// size at the end of the row.
					val weightModifier = BoxLayout.a.a(1.0f, true)
					val columnPolicy = ColumnMeasurePolicy.a(
						Arrangement.g(3),
						Alignment.q,
						composerImpl,
						6,
						)
					val columnHash: Int = composerImpl.P
					val columnLocals = composerImpl.n()
					val columnMaterialized = ComposedModifier.d(composerImpl, weightModifier)
					composerImpl.b0()
					if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.k0()
					Composables.Y(composerImpl, setMeasurePolicy, columnPolicy)
					Composables.Y(composerImpl, setLocals, columnLocals)
					if (composerImpl.O || composerImpl.M() != columnHash) {
						BuilderHelpers.p(columnHash, composerImpl, columnHash, setHash)
					}
					Composables.Y(composerImpl, setModifier, columnMaterialized)
					val labelStyle = TextStyles.labelStyle
					val colors = this.colors
					ButtonComponents.Caption(
						"不知道时辰", null, 0L, 0L, null, null, null, 0L, null, null, 0L,
						0, false, 0, 0, null, labelStyle.withColor(colors.textPrimary), composerImpl, 6, 0, 65534,
						)
					ButtonComponents.Caption(
						"只排三柱，时柱留白", null, 0L, 0L, null, null, null, 0L, null, null, 0L,
						0, false, 0, 0, null, TextStyles.captionStyle.withColor(colors.textSecondary), composerImpl, 6, 0, 65534,
						)
					// Closes the label column node. The q(true) after the switch closes the row.
					composerImpl.q(true)
					val checked = state.isTrueSolarTime()
					composerImpl.X(-1706954394)
					val stateChanged = composerImpl.i(state)
					var rememberedToggle: Any? = composerImpl.M()
					// Rebuilt when a different state instance arrives, so the toggle never writes
					// into a stale state.
					if (stateChanged || rememberedToggle === empty) {
						rememberedToggle = FormStateSetter(state, 2)
						composerImpl.h0(rememberedToggle)
					}
					val onCheckedChange = rememberedToggle as (Boolean) -> Unit
					composerImpl.q(false)
					val transparent = Color2.g
					val switchSize = Dimens.a
					val checkedIcon = ThemeTokens.c(composerImpl, 11)
					val uncheckedThumb = ThemeTokens.c(composerImpl, 24)
					val uncheckedTrack = ThemeTokens.c(composerImpl, 39)
					val uncheckedBorder = ThemeTokens.c(composerImpl, 24)
					val uncheckedIcon = ThemeTokens.c(composerImpl, 39)
					val opaqueThumb = Color2.b(1.0f, ThemeTokens.c(composerImpl, 35))
					val themeLocal = ThemeTokens.a
					// Each disabled colour is passed through ColorKt.n together with the theme's p
					// value. It is recomputed on every composition, not remembered.
					val disabledCheckedThumb = ColorKt.n(opaqueThumb, (composerImpl.l(themeLocal) as ThemeInfo).p)
					val disabledCheckedTrack = ColorKt.n(
						Color2.b(0.12f, ThemeTokens.c(composerImpl, 18)),
						(composerImpl.l(themeLocal) as ThemeInfo).p,
						)
					val disabledCheckedIcon = ColorKt.n(
						Color2.b(0.38f, ThemeTokens.c(composerImpl, 18)),
						(composerImpl.l(themeLocal) as ThemeInfo).p,
						)
					val disabledUncheckedThumb = ColorKt.n(
						Color2.b(0.38f, ThemeTokens.c(composerImpl, 18)),
						(composerImpl.l(themeLocal) as ThemeInfo).p,
						)
					val disabledUncheckedTrack = ColorKt.n(
						Color2.b(0.12f, ThemeTokens.c(composerImpl, 39)),
						(composerImpl.l(themeLocal) as ThemeInfo).p,
						)
					val disabledUncheckedBorder = ColorKt.n(
						Color2.b(0.12f, ThemeTokens.c(composerImpl, 18)),
						(composerImpl.l(themeLocal) as ThemeInfo).p,
						)
					val disabledUncheckedIcon = ColorKt.n(
						Color2.b(0.38f, ThemeTokens.c(composerImpl, 39)),
						(composerImpl.l(themeLocal) as ThemeInfo).p,
						)
					androidx.compose.material3.a_2.a(
						checked,
						onCheckedChange,
						null,
						null,
						false,
						SwitchColors(
							colors.onAccent,
							colors.accent,
							transparent,
							checkedIcon,
							uncheckedThumb,
							uncheckedTrack,
							uncheckedBorder,
							uncheckedIcon,
							disabledCheckedThumb,
							disabledCheckedTrack,
							transparent,
							disabledCheckedIcon,
							disabledUncheckedThumb,
							disabledUncheckedTrack,
							disabledUncheckedBorder,
							disabledUncheckedIcon,
							),
						null,
						composerImpl,
						0,
						)
					composerImpl.q(true)
					SpacerKt.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, 8))
					ChartConverter.divider(0L, null, composerImpl, 0, 3)
				}
			}
			else -> {
				val skipComposer = composer as ComposerImpl
				if ((intValue and 0x11) == 16 && skipComposer.D())
					skipComposer.R()
				else {
					val composerImpl = composer as ComposerImpl
					composerImpl.X(380369651)
					var remembered: Any? = composerImpl.M()
					val empty = ComposerEmpty.a
					if (remembered === empty) {
						// Remembered without a key, so the same requester survives every
						// recomposition. That means requesterChanged below is false after the
						// first pass.
						remembered = CityPickerState()
						composerImpl.h0(remembered)
					}
					val requester = remembered as CityPicker
					composerImpl.q(false)
					val hasCities = !this.cities.getValue().isEmpty()
					composerImpl.X(380372754)
					val requesterChanged = composerImpl.i(requester)
					val citiesState = this.cities
					var rememberedClear: Any? = composerImpl.M()
					if (requesterChanged || rememberedClear === empty) {
						rememberedClear = ClearCitiesEffect(citiesState, requester)
						composerImpl.h0(rememberedClear)
					}
					val clearBlock = rememberedClear as suspend CoroutineScope.() -> Unit
					composerImpl.q(false)
					// The effect is given hasCities, so it reruns when the list switches between
					// empty and non-empty, not on every change to its contents.
					Composables.f(composerImpl, clearBlock, hasCities)
					composerImpl.X(380383774)
					val state = this.state
					var rememberedQuery: Any? = composerImpl.M()
					if (rememberedQuery === empty) {
						// lastQuery starts as the initial city, so CitySearchEffect does not
						// search a value that was already prefilled.
						rememberedQuery = Composables.Q(state.initialCity, SnapshotPolicy.j)
						composerImpl.h0(rememberedQuery)
					}
					val lastQuery = rememberedQuery as MutableState<String>
					composerImpl.q(false)
					val cityText = this.state.cityInput()
					composerImpl.X(380387034)
					val stateChanged = composerImpl.i(this.state)
					val searchState = this.state
					val searchResults = this.cities
					var rememberedSearch: Any? = composerImpl.M()
					if (stateChanged || rememberedSearch === empty) {
						rememberedSearch = CitySearchEffect(searchState, lastQuery, searchResults)
						composerImpl.h0(rememberedSearch)
					}
					val searchBlock = rememberedSearch as suspend CoroutineScope.() -> Unit
					composerImpl.q(false)
					// The effect is given the current input, so each edit restarts it. This
					// cancels a pending delay, which is what makes the debounce work.
					Composables.f(composerImpl, searchBlock, cityText)
					val modifier = EmptyModifier
					val columnModifier = androidx.compose.foundation.relocation.a_2.a(modifier, requester)
					val formState = this.state
					val cities = this.cities
					val colors = this.colors
					val arrangement = Arrangement.c
					val horizontalAlignment = Alignment.q
					val columnPolicy = ColumnMeasurePolicy.a(
						arrangement,
						horizontalAlignment,
						composerImpl,
						0,
						)
					val columnHash: Int = composerImpl.P
					val columnLocals = composerImpl.n()
					val columnMaterialized = ComposedModifier.d(composerImpl, columnModifier)
					val nodeFactory = ComposeNodeOps.b
					composerImpl.b0()
					if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.k0()
					val setMeasurePolicy = ComposeNodeOps.f
					Composables.Y(composerImpl, setMeasurePolicy, columnPolicy)
					val setLocals = ComposeNodeOps.e
					Composables.Y(composerImpl, setLocals, columnLocals)
					val setHash = ComposeNodeOps.g
					if (composerImpl.O || composerImpl.M() != columnHash) {
						BuilderHelpers.p(columnHash, composerImpl, columnHash, setHash)
					}
					val setModifier = ComposeNodeOps.d
					Composables.Y(composerImpl, setModifier, columnMaterialized)
					val currentCity = formState.cityInput()
					val repository = CityRepository
					val language = LanguageHelper.current
					val placeholderLanguage = LanguageHelper.current
					// Placeholder text per language variant
					val placeholder = when (placeholderLanguage.ordinal) {
						0 -> "城市名，如 杭州 / 雅加达 / Tokyo"
						1 -> "縣市或城市名，如 台北市 / 雅加達 / Tokyo"
						2 -> "地區或城市名，如 沙田 / 雅加達 / Tokyo"
						else -> throw ErrorThrower(0)
					}
					// The change callback is keyed on formState and also captures cities.
					composerImpl.X(-1706891821)
					val formChanged = composerImpl.i(formState)
					var rememberedChange: Any? = composerImpl.M()
					if (formChanged || rememberedChange === empty) {
						rememberedChange = UiCallback(formState, cities, 6)
						composerImpl.h0(rememberedChange)
					}
					val onValueChange = rememberedChange as (String) -> Unit
					composerImpl.q(false)
					ButtonComponents.SearchField(0, 0, 384, composerImpl, onValueChange, currentCity, placeholder, true)
					// This group is closed near the end whether or not the suggestion list is
					// emitted.
					composerImpl.X(-1706885509)

					// The list column is emitted only while there are suggestions, so an empty
					// result leaves no spacer and no list.
					if (!cities.getValue().isEmpty()) {
						SpacerKt.b(composerImpl, androidx.compose.foundation.layout.c_2.f(modifier, 8))
						val listModifier = AbstractValueDecoder.z0(
							ReadingUtils.B(
								androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
								CornerShapes.b(ThemeConstants.cornerRadius),
								),
							)
						val listPolicy = ColumnMeasurePolicy.a(
							arrangement,
							horizontalAlignment,
							composerImpl,
							0,
							)
						val listHash: Int = composerImpl.P
						val listLocals = composerImpl.n()
						val listMaterialized = ComposedModifier.d(composerImpl, listModifier)
						composerImpl.b0()
						if (composerImpl.O) composerImpl.m(nodeFactory) else composerImpl.k0()
						Composables.Y(composerImpl, setMeasurePolicy, listPolicy)
						Composables.Y(composerImpl, setLocals, listLocals)
						if (composerImpl.O || composerImpl.M() != listHash) {
							BuilderHelpers.p(listHash, composerImpl, listHash, setHash)
						}
						Composables.Y(composerImpl, setModifier, listMaterialized)
						composerImpl.X(1209734660)

						// Each item opens its own remember group, so every row keeps its own click
						// callback.
						for (city in cities.getValue()) {
							val itemModifier = androidx.compose.foundation.layout.c_2.h(
								44,
								0.0f,
								2,
								androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
								)
							composerImpl.X(-162901809)
							// g compares the city by value and i compares formState by identity.
							// The callback is rebuilt when either one changes.
							val itemChanged = composerImpl.g(city) or composerImpl.i(formState)
							var rememberedClick: Any? = composerImpl.M()
							if (itemChanged || rememberedClick === empty) {
								rememberedClick = RoundSetupHandler(city, formState, lastQuery, cities, 3)
								composerImpl.h0(rememberedClick)
							}
							val onClick = rememberedClick as () -> Unit
							composerImpl.q(false)
							val clickableModifier = androidx.compose.foundation.a_2.f(
								itemModifier,
								false,
								null,
								null,
								onClick,
								7,
								)
							val paddedModifier = androidx.compose.foundation.layout.a_2.l(
								AppDimens.itemPadding,
								0.0f,
								2,
								clickableModifier,
								)
							val boxPolicy = BoxMeasure.e(Alignment.h, false)
							val boxHash: Int = composerImpl.P
							val boxLocals = composerImpl.n()
							val boxMaterialized = ComposedModifier.d(composerImpl, paddedModifier)
							val boxFactory = ComposeNodeOps.b
							composerImpl.b0()
							if (composerImpl.O) composerImpl.m(boxFactory) else composerImpl.k0()
							Composables.Y(composerImpl, ComposeNodeOps.f, boxPolicy)
							Composables.Y(composerImpl, ComposeNodeOps.e, boxLocals)
							val boxSetHash = ComposeNodeOps.g
							if (composerImpl.O || composerImpl.M() != boxHash) {
								BuilderHelpers.p(boxHash, composerImpl, boxHash, boxSetHash)
							}
							Composables.Y(composerImpl, ComposeNodeOps.d, boxMaterialized)
							ButtonComponents.Caption(
								city, null, 0L, 0L, null, null, null, 0L, null, null, 0L,
								0, false, 0, 0, null, TextStyles.bodyLarge.withColor(colors.textPrimary), composerImpl, 0, 0, 65534,
								)
							composerImpl.q(true)
							ChartConverter.divider(0L, null, composerImpl, 0, 3)
						}
						// Closes the item loop group and then the list column node.
						composerImpl.q(false)
						composerImpl.q(true)
					}
					// Closes the optional-list group and then the outer column node.
					composerImpl.q(false)
					composerImpl.q(true)
				}
			}
		}
	}
}
