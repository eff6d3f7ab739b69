/*
 * Wraps many small UI callbacks in one function object, and the integer kind picks which one runs.
 * Kinds 0 to 11 each have their own branch, and any other value falls through to a selection
 * check. The target and source fields hold the state or helpers that branch needs, and the call
 * argument is cast to the type that branch expects. Every field and argument is cast without a
 * check, so a kind paired with the wrong objects throws ClassCastException when invoked.
 */
package app.ask

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.books.ui.CalendarConverterState
import app.books.ui.CityRepository
import app.books.ui.PageListSource
import app.divination.SynastryPan
import app.divination.SynastryRelation
import app.language.LanguageOption
import app.reading.Template
import app.theme2.ElementIcons
import java.util.Locale
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import app.theme2.findActivity

// Callback shared by several composables; [kind] selects what it does with its argument.
class UiCallback(
    val kind: Int,
    val target: Any,
    val source: Any?,
) : Function1<Any?, Any> {
    /**
     * Takes the arguments in a different order and requires the target to be a MutableState.
     */
    constructor(source: Any?, target: MutableState<*>, kind: Int) : this(kind, target, source)

    override fun invoke(p1: Any?): Any {
        when (kind) {
            // Stores the chosen template and saves its id in the "daily_share" preferences; apply
            // writes asynchronously.
            11 -> { val template = p1 as Template
                (target as MutableState<Template>).value = template
                val ctx = source as Context
                ctx.getSharedPreferences("daily_share", Context.MODE_PRIVATE)
                    .edit().putString("daily-share-card-template", template.id).apply() }
            // Recreating the activity after the language change makes the new selection visible,
            // if the context resolves to an activity.
            10 -> { val next = p1 as LanguageOption; (target as AccountViewModel).selectLanguage(next)
                ((source as Context).findActivity())?.recreate() }
            // Looks up p1 as an index into the source list; an index outside that list throws.
            9 -> { val item = ((source as List<*>)[p1 as Int] as Number).toInt(); (target as MutableState<Any>).value = item as Any }
            8 -> { val value = p1 as String
                // A newline ends input, so "abc\n" stores "abc" and clears focus; text without a
                // newline is stored unchanged.
                if (value.contains('\n')) { (target as MutableState<String>).value = value.replace("\n", ""); (source as FocusManager).clearFocus() } else (target as MutableState<String>).value = value }
            7 -> { val height = (p1 as IntSize).height; (target as MutableState<Dp>).value = with(source as Density) { height.toDp() } }
            6 -> { val query = p1 as String; (source as CalendarConverterState).birthplace.value = query
                // A blank query gives an empty list without searching; otherwise it matches on
                // name substring or on pinyin or initials prefix and keeps at most six names.
                val needle = query.trim().lowercase(Locale.ROOT)
                val matches = if (needle.isEmpty()) emptyList() else CityRepository.cities
                    .filter { it.name.contains(needle) || it.pinyin.startsWith(needle) || it.initials.startsWith(needle) }
                    .take(6)
                    .map { it.name }
                (target as MutableState<Any>).value = matches as Any }
            // Records the node's y offset inside its parent under the source key, or 0 when there
            // is no parent.
            5 -> { val coordinates = p1 as LayoutCoordinates; (target as SnapshotStateMap<PageListSource, Int>).put(source as PageListSource, (coordinates.parentLayoutCoordinates?.localPositionOf(coordinates, Offset.Zero) ?: Offset.Zero).y.toInt()) }
            4 -> { val semantics = p1 as SemanticsPropertyReceiver; semantics.contentDescription = ((target as SynastryPan).nameAOrDefault() + " 日主" + (target as SynastryPan).personA.dayMaster() + "，" + (target as SynastryPan).nameBOrDefault() + " 日主" + (target as SynastryPan).personB.dayMaster() + "，" + (source as SynastryRelation).text) }
            // Runs the target callback with the picked text first, then moves focus to the source
            // requester.
            3 -> { val picked = p1 as String; (target as Function1<String, Any>).invoke(picked); (source as FocusRequester).requestFocus() }
            2 -> { val coordinates = p1 as LayoutCoordinates; (target as MutableFloatState).floatValue = coordinates.positionInRoot().y; (source as MutableIntState).intValue = coordinates.size.height }
            // Draws the two inner grid lines at thirds each way; with a width of 300 and a 3 px
            // stroke, the vertical lines start at x 98.5 and 198.5.
            1 -> { val drawScope = p1 as DrawScope; val strokeWidth = with(drawScope) { 1.dp.toPx() }; val baseColor = ElementIcons.neutralColor.copy(alpha = 0.6f)
                repeat(2) { idx -> val i = idx + 1
                    // The 0.6 base alpha is scaled by the numeric value of the target state for
                    // vertical lines and the source state for horizontal lines.
                    drawScope.drawRect(baseColor.copy(alpha = baseColor.alpha * ((target as State<*>).value as Number).toFloat()), Offset(drawScope.size.width * i / 3f - strokeWidth / 2, 0f), Size(strokeWidth, drawScope.size.height))
                    drawScope.drawRect(baseColor.copy(alpha = baseColor.alpha * ((source as State<*>).value as Number).toFloat()), Offset(0f, drawScope.size.height * i / 3f - strokeWidth / 2), Size(drawScope.size.width, strokeWidth)) }
                Unit }
            0 -> { val roundId = p1 as String; val current = (target as MutableState<AskDraft>).value.withSourceRoundId(roundId, null)
                // The matter is applied only when it is non-null and the updated draft has no
                // quote envelope.
                val matter: PeriodicQuoteSource? = source as PeriodicQuoteSource?; val updated = if (matter != null && current.findQuoteEnvelope() == null) current.withMatter(matter) else current; (target as MutableState<AskDraft>).value = updated }
            else -> { val semantics = p1 as SemanticsPropertyReceiver; semantics.selected = (target as MutableState<*>).value === source }
        }
        // The result is Unit for every kind, so callers cannot get a value back.
        return Unit
    }
}
