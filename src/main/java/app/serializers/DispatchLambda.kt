/*
 * Bundles many unrelated one-argument callbacks into one function object. The constructor stores a
 * captured value and an id, and invoke casts both the argument and the captured value to the types
 * the chosen branch expects. Branches 0 and 2 describe one element of a serial descriptor as its
 * name, a colon and the element's serial name. Other branches draw icons, build text for a
 * synastry aspect, set accessibility semantics, persist the appearance mode or switch the system
 * bar icons. A value of the wrong type for the id fails with ClassCastException at the cast, and
 * any id above 12 builds a ViewEffectResult from a ScreenModel.
 */
package app.serializers

import android.app.Activity
import android.content.Context
import android.view.View
import app.charts.IconSpec
import app.color.Colors
import app.compat.ControllerImpl
import app.divination.AspectPair
import app.divination.SynastryPan
import app.drawing.DrawArea
import app.input.ActionHandler
import app.language.ChineseConverter
import app.net.ConcernPeriod
import app.net.DailyCard
import app.screens.ScreenModel
import app.semantics.Semantics
import app.semantics.SemanticsReceiver
import app.serializers.internal.RecordDescriptor
import app.sheets.SheetActions
import app.strings.Concat
import app.theme2.AppearanceMode
import app.theme2.ElementTheme
import app.theme.IconKind
import app.theme.LedgerStyle
import app.theme.Palette
import app.theme.PanelController
import app.theme.ThemeEffectResult
import app.theme.drawKindIcon
import app.windows.SystemBarsController
import app.windows.ViewEffectResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Function object shared by several one-argument lambdas that capture a value;
 * [id] selects which body runs.
 */
class DispatchLambda(@JvmField val captured: Any?, @JvmField val id: Int) : (Any?) -> Any? {

    /**
     * Secondary constructor that fixes the id at 6, so invoking it draws the ledger icon in the
     * style's color.
     */
    constructor(style: LedgerStyle) : this(style, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        val captured = captured
        return when (id) {
            0 -> {
                // GeneratedSerialDescriptor.toString passes each index from 0 to elementsCount - 1
                // through this branch and joins the resulting name: serialName pieces.
                val index = o as Int
                val descriptor = captured as GeneratedSerialDescriptor
                descriptor.elementNamesArray[index] + ": " + descriptor.elementDescriptors[index].serialName
            }
            // Ignores its argument and returns Unit, so this id acts as a no-op callback.
            1 -> Unit
            2 -> {
                val index = o as Int
                val descriptor = captured as RecordDescriptor
                // Same text as branch 0, but names come from the names array and descriptors from
                // getElementDescriptor.
                descriptor.names[index] + ": " + descriptor.getElementDescriptor(index).serialName
            }
            // Stores the argument into the shared ObjectRef, so any code holding the same
            // reference sees the last value passed in.
            3 -> {
                (captured as Ref.ObjectRef<Any?>).element = o
                Unit
            }
            4 -> {
                // Draws the spec's icon kind in the palette ink color at half alpha, with 1.4f as
                // the last argument to drawKindIcon.
                drawKindIcon(
                    o as DrawArea,
                    (captured as IconSpec).kind,
                    Colors.withAlpha(0.5f, Palette.ink),
                    1.4f,
                )
                Unit
            }
            5 -> {
                val pair = o as AspectPair
                val pan = captured as SynastryPan
                val first = pan.firstName()
                val second = pan.secondName()
                // The override text is used when it is non-null; otherwise the pair's default text
                // is used.
                val label = pair.overrideText ?: pair.text
                // Builds a prefix from the first name, first branch, a fixed character and first
                // label, then a connector, the second name, second branch and the fixed character
                // again. appendTail then finishes the string with the relation and label.
                Concat.appendTail(
                    StringBuilder().append(first).append(pair.firstBranch).append("\u652f").append(pair.firstLabel)
                        .append("\u4e0e").append(second).append(pair.secondBranch).append("\u652f"),
                    pair.relation,
                    label,
                )
            }
            6 -> {
                val scope = o as DrawArea
                val style = captured as LedgerStyle
                drawKindIcon(scope, IconKind.LEDGER, style.color, 1f)
                Unit
            }
            7 -> {
                // Switch the system bars to dark icons and remember the previous setting for disposal.
                val view = captured as View
                val context = view.context
                // A view's context need not be an Activity; any other context yields no window, no
                // controller and no change to the bars.
                val activity = if (context is Activity) context else null
                val window = activity?.window
                val controller = if (window != null) SystemBarsController(window, view) else null
                var wasLight: Boolean? = null
                if (controller != null) {
                    // Holds whether light bars were on before the change; it stays null when there
                    // is no controller.
                    wasLight = (controller.impl as ControllerImpl).isLightBars()
                }
                controller?.setLightBars(false)
                ThemeEffectResult(wasLight, controller, 1)
            }
            8 -> {
                SheetActions.collapse(captured as PanelController)
                Unit
            }
            9 -> {
                ActionHandler.trigger(captured as ActionHandler)
                Unit
            }
            10 -> {
                val receiver = o as SemanticsReceiver
                // The description is a fixed string, and the state description is the concern
                // period's own label.
                Semantics.contentDescription("\u5173\u6ce8\u5468\u671f", receiver)
                Semantics.stateDescription((captured as ConcernPeriod).label(), receiver)
                Unit
            }
            11 -> {
                val mode = o as AppearanceMode
                val context = captured as Context
                // Saves the mode key under appearance in the private wm_display preferences, then
                // sets the appearance flow so observers see the new mode. apply does not block for
                // the disk write, so the flow update does not wait on it.
                context.applicationContext.getSharedPreferences("wm_display", Context.MODE_PRIVATE).edit()
                    .putString("appearance", mode.key).apply()
                (ElementTheme.appearance(context) as MutableStateFlow<AppearanceMode>).value = mode
                Unit
            }
            12 -> {
                val receiver = o as SemanticsReceiver
                val card = captured as DailyCard
                val excerpt = card.excerpt()
                // The excerpt is used only when the card has one and also reports that it shows
                // it.
                val shown = if (excerpt != null && card.showsExcerpt()) excerpt else null
                val text = if (shown != null) {
                    // Joins the source name and excerpt text with a fixed separator. If concatWith
                    // returns null, it falls back to title and subtitle, the same text used when
                    // no excerpt is shown.
                    Concat.concatWith(shown.source().name(), "\u3002", shown.text())
                        ?: Concat.concatWith(card.title(), "\u3002", card.subtitle())
                } else {
                    Concat.concatWith(card.title(), "\u3002", card.subtitle())
                }
                // The chosen text goes through ChineseConverter before it becomes the content
                // description.
                Semantics.contentDescription(ChineseConverter.convert(text), receiver)
                Unit
            }
            else -> ViewEffectResult(captured as ScreenModel, 5)
        }
    }
}
