/*
 * Implements a two-argument function whose body is picked by caseId: each branch casts the two
 * captured values to the types it needs and emits one piece of UI through the composer passed as
 * p1. Every branch first tests the low two bits of p2 together with D(); when the bits equal 2 and
 * D() returns true, the branch only calls R() and emits nothing. Branches that build a layout node
 * call b0(), then m or k0 depending on O, write values with L.d_2.Y, and end with q(true).
 * Branches that open a group with X(...) close it with q(false) before they emit. Cases 1, 9 and
 * 10 store their click handler through h0 and reuse it from M().
 */
package app.ask

import app.account.AccountViewModel
import app.account.StateAction
import app.divination.GuaChart
import app.divination.HexagramScreensKt
import app.language.locale
import app.login.AuthScreensKt
import app.concern.ListLambdas
import app.concern.MenuLambdas
import app.net.ConcernHorizon
import app.net.DailyPrompt
import app.theme2.AppDimens
import app.theme2.DarkThemeUtils
import app.theme.HintTooltipState
import app.theme.HintTooltips
import app.theme2.InkPalette
import app.theme2.PullToRefreshStateFactory
import app.theme.ReadingTextStyles
import app.theme2.TextStyles
import app.theme.ThemeColors

/** Composable content lambdas, selected by [caseId]. */
@Suppress("UNCHECKED_CAST")
class ContentLambda(
    val caseId: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Every branch requires p1 to be an L.m_2 and p2 to be a Number, or the casts throw
     * ClassCastException. capturedFirst and capturedSecond must also match the types that the
     * chosen branch casts them to. When the casts succeed, every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        0 -> {
            val composer = p1 as L.m_2
            // Only the low two bits of p2 matter here. For p2 = 6, 6 and 3 is 2, so D() decides
            // whether to render. For p2 = 7 the bits are 3, so the left side is already true and
            // the branch renders without calling D().
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                // The policy is built from r.k_2.g(18f) and X.b_2.q before b0(), and is written
                // into the node by the first L.d_2.Y call below.
                val policy = r.w_2.a(r.k_2.g(18f), X.b_2.q, composer, 6)
                // P is read before the node opens. The same saved value is both compared with M()
                // and passed twice to g2.d_2.p below.
                val currentCompositeKeyHash = (composer as L.q_2).P
                val scope = composer.n()
                val self = X.a_2.d(composer, X.n_2.a)
                composer.b0()
                // O chooses between m(w0.j_2.b) and k0(). The same flag also forces the g2.d_2.p
                // call further down, so when O is true that call always runs.
                if (composer.O) {
                    composer.m(w0.j_2.b)
                } else {
                    composer.k0()
                }
                // The three L.d_2.Y calls write policy, scope and the X.a_2.d result, in that
                // order, with the conditional hash call between the second and third.
                L.d_2.Y(composer, w0.j_2.f, policy)
                L.d_2.Y(composer, w0.j_2.e, scope)
                // g2.d_2.p runs when O is true or when M() differs from the saved P. If O is false
                // and M() equals P, it is skipped.
                if (composer.O || composer.M() != currentCompositeKeyHash) {
                    g2.d_2.p(currentCompositeKeyHash, composer, currentCompositeKeyHash, w0.j_2.g)
                }
                L.d_2.Y(composer, w0.j_2.d, self)
                // This opens the group that q(false) closes after the loop; the q(true) that
                // follows closes the node opened by b0().
                composer.X(-1671275189)
                // capturedFirst must be a List<AlmanacEntry>; the generic cast is unchecked, so a
                // wrong element type fails only when the loop reads that element. Each entry is
                // rendered in list order, with the same HighlightSet and both flags false. An
                // empty list emits no blocks but still opens and closes both the group and the
                // node.
                for (block in capturedFirst as List<AlmanacEntry>) {
                    HintRenderer.renderBlock(
                        block,
                        false,
                        false,
                        capturedSecond as HighlightSet,
                        composer,
                        0,
                        6,
                    )
                }
                composer.q(false)
                composer.q(true)
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        1 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                (composer as L.q_2).X(-824467857)
                val model = capturedFirst as ConsultationModel
                val candidate = composer.i(model)
                val action = capturedSecond as () -> Unit
                // i(model) and g(action) are OR-ed, so a change in either the model or the action
                // rebuilds the handler.
                val changed = candidate or composer.g(action)
                // M() yields the value an earlier h0 stored at this position. That value is reused
                // as onClick unless an input changed or it is the L.l_2.a marker; in those cases a
                // new StateAction(9, model, action) replaces it.
                var self = composer.M()
                if (changed || self === L.l_2.a) {
                    self = StateAction(9, model, action)
                    composer.h0(self)
                }
                val onClick = self as () -> Unit
                // This closes the group opened by X(-824467857) before the button is emitted, so
                // the button call sits outside that group.
                composer.q(false)
                // The content is always ActionRegistryExtra.buttonContent; only the click handler
                // varies with the model and the action.
                K1.a_2.y(
                    onClick,
                    null,
                    false,
                    ActionRegistryExtra.buttonContent,
                    composer,
                    0xC00,
                    6,
                )
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        2 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                // Only the text of the DaySelection is shown. Its color is the palette ink applied
                // to ReadingTextStyles.body.
                val text = (capturedFirst as DaySelection).text
                val style = ReadingTextStyles.body.withColor((capturedSecond as InkPalette).ink)
                // The second argument chains c_2.h(0, 360f, 1, X.n_2.a) with n2.a_2.Y(composer)
                // through n2.a_2.j0.
                z.V_2.b(
                    text,
                    n2.a_2.j0(
                        androidx.compose.foundation.layout.c_2.h(0.0f, 360f, 1, X.n_2.a),
                        n2.a_2.Y(composer),
                    ),
                    style,
                    null,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    504,
                )
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        3 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                val result = AuthScreensKt.cards
                // The state holder's value is read during this branch and cast to locale. A value
                // of any other type throws ClassCastException.
                val loginResult = (capturedSecond as L.h0_2<*>).value as locale
                val loginResultType = capturedFirst as locale
                // === compares references, so only the very same locale instance gets the mark.
                // For example, if both refer to one instance with label L, the text is "✓ " + L;
                // every other option gets four spaces in place of the mark.
                val prefix = if (loginResultType === loginResult) "✓ " else "    "

                K1.a_2.U(
                    prefix.plus(loginResultType.label),
                    null,
                    ThemeColors.current(composer).ink,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131066,
                )
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        4 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                val policy = r.l0_2.b(
                    r.k_2.g(AppDimens.itemGap),
                    X.b_2.o,
                    composer,
                    0x36,
                )
                val currentCompositeKeyHash = (composer as L.q_2).P
                val scope = composer.n()
                val self = X.a_2.d(composer, X.n_2.a)
                composer.b0()
                if (composer.O) {
                    composer.m(w0.j_2.b)
                } else {
                    composer.k0()
                }
                L.d_2.Y(composer, w0.j_2.f, policy)
                L.d_2.Y(composer, w0.j_2.e, scope)
                if (composer.O || composer.M() != currentCompositeKeyHash) {
                    g2.d_2.p(currentCompositeKeyHash, composer, currentCompositeKeyHash, w0.j_2.g)
                }
                L.d_2.Y(composer, w0.j_2.d, self)
                // capturedFirst must be a GuaChart. Its hexagram lines and changing lines feed the
                // figure, with null, 1.6f and true as the other arguments.
                val chart = capturedFirst as GuaChart
                HexagramScreensKt.hexagramFigure(chart.hexagram.lines, chart.changingLines, null, 1.6f, true, composer, 0x6C00, 4)
                // The third string joins the upper part's name and image, the lower part's name
                // and image, and capturedSecond, which must be a String. For example, with upper
                // A/B, lower C/D and capturedSecond "3", the text is 上AB · 下CD · 动3爻.
                HexagramScreensKt.resultHeading(
                    "卦象已成 · 本卦",
                    chart.hexagram.name,
                    "上${chart.hexagram.upper.name}${chart.hexagram.upper.image} · 下${chart.hexagram.lower.name}${chart.hexagram.lower.image} · 动${capturedSecond as String}爻",
                    composer,
                    6,
                )
                // Only one b0() was opened in this branch, so a single q(true) closes the node
                // holding the figure and the heading.
                composer.q(true)
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        5 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                // capturedFirst is the displayed text itself and must be a String. The style is
                // TextStyles.body recolored with the palette ink.
                val style = TextStyles.body.withColor((capturedSecond as InkPalette).ink)
                K1.a_2.U(
                    capturedFirst as String,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    0,
                    0xFFFE,
                )
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        6 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                // ComposeItemRenderer(palette, 5) is wrapped under key 783428587 as the button
                // content. Unlike cases 1, 9 and 10, the click handler capturedFirst is passed
                // directly, with no stored copy.
                val content = T.f_2.b(
                    783428587,
                    ComposeItemRenderer(capturedSecond as InkPalette, 5),
                    composer,
                )
                K1.a_2.y(
                    capturedFirst as () -> Unit,
                    null,
                    false,
                    content,
                    composer,
                    0xC00,
                    6,
                )
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        7 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                // Three values are provided to the content capturedSecond, which must be a T.a_2:
                // two are built from the palette ink, and one is PullToRefreshStateFactory.
                // capturedFirst is cast to InkPalette twice.
                L.d_2.b(
                    arrayOf(
                        H.h0_2.a.a(e0.v_2((capturedFirst as InkPalette).ink)),
                        androidx.compose.foundation.e_2.a.a(PullToRefreshStateFactory),
                        H.L2_2.b.a(
                            H.K2_2(
                                (capturedFirst as InkPalette).ink,
                                G.h_2(0.06f, 0.06f, 0.04f, 0.07f),
                            ),
                        ),
                    ),
                    capturedSecond as T.a_2,
                    composer,
                    8,
                )
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        8 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                // The outer node, built from r.k_2.a and X.b_2.o, holds the mark and an inner
                // node. Each node is opened by its own b0() and closed by one of the two q(true)
                // calls at the end.
                val policy = r.l0_2.b(
                    r.k_2.a,
                    X.b_2.o,
                    composer,
                    0x30,
                )
                val currentCompositeKeyHash = (composer as L.q_2).P
                val scope = composer.n()
                val self = X.a_2.d(composer, X.n_2.a)
                composer.b0()
                if (composer.O) {
                    composer.m(w0.j_2.b)
                } else {
                    composer.k0()
                }
                L.d_2.Y(composer, w0.j_2.f, policy)
                L.d_2.Y(composer, w0.j_2.e, scope)
                if (composer.O || composer.M() != currentCompositeKeyHash) {
                    g2.d_2.p(currentCompositeKeyHash, composer, currentCompositeKeyHash, w0.j_2.g)
                }
                L.d_2.Y(composer, w0.j_2.d, self)
                // capturedFirst is this row's ConcernHorizon and capturedSecond is the selected
                // one. They are compared by id with ==, so distinct objects with equal ids still
                // show the mark, unlike the reference check in case 3.
                val action = capturedFirst as ConcernHorizon
                // The text is either "✓" or an empty string, and the same c_2.r(X.n_2.a, 22f)
                // modifier is passed in both cases.
                K1.a_2.U(
                    if (action.id == (capturedSecond as ConcernHorizon).id) "✓" else "",
                    androidx.compose.foundation.layout.c_2.r(X.n_2.a, 22f),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TextStyles.body.withColor(
                        if (DarkThemeUtils.isDark(composer)) {
                            // isDark picks between two fixed colors. The title below uses the same
                            // pair, while the subtitle uses a different pair with the caption
                            // style.
                            e0.O_2.d(0xFF232422)
                        } else {
                            e0.O_2.d(0xFF222620)
                        },
                    ),
                    composer,
                    0x30,
                    0,
                    0xFFFC,
                )
                // The inner node, built with r.w_2.a as in case 0, holds the title and subtitle.
                // It repeats the b0, m-or-k0 and Y sequence with its own saved P in
                // currentCompositeKeyHash2.
                val columnPolicy = r.w_2.a(r.k_2.c, X.b_2.q, composer, 0)
                val currentCompositeKeyHash2 = composer.P
                val scope2 = composer.n()
                val self2 = X.a_2.d(composer, X.n_2.a)
                composer.b0()
                if (composer.O) {
                    composer.m(w0.j_2.b)
                } else {
                    composer.k0()
                }
                L.d_2.Y(composer, w0.j_2.f, columnPolicy)
                L.d_2.Y(composer, w0.j_2.e, scope2)
                if (composer.O || composer.M() != currentCompositeKeyHash2) {
                    g2.d_2.p(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, w0.j_2.g)
                }
                L.d_2.Y(composer, w0.j_2.d, self2)
                K1.a_2.U(
                    action.title,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TextStyles.body.withColor(
                        if (DarkThemeUtils.isDark(composer)) {
                            e0.O_2.d(0xFF232422)
                        } else {
                            e0.O_2.d(0xFF222620)
                        },
                    ),
                    composer,
                    0,
                    0,
                    0xFFFE,
                )
                // The subtitle uses TextStyles.caption; isDark chooses only the argument passed to
                // e0.O_2.d.
                K1.a_2.U(
                    action.subtitle,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TextStyles.caption.withColor(
                        e0.O_2.d(if (DarkThemeUtils.isDark(composer)) 0xFF696A65 else 0xFF686A65),
                    ),
                    composer,
                    0,
                    0,
                    0xFFFE,
                )
                // The first q(true) closes the inner title node and the second closes the outer
                // row node, each pairing with one earlier b0().
                composer.q(true)
                composer.q(true)
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        9 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                (composer as L.q_2).X(1358045618)
                val action = capturedFirst as () -> Unit
                // Only the action is checked, with g. capturedSecond is read only when the handler
                // is rebuilt, so a new state holder paired with the same action keeps the earlier
                // ConditionalAction.
                val candidate = composer.g(action)
                var self = composer.M()
                if (candidate || self === L.l_2.a) {
                    val state = capturedSecond as L.h0_2<*>
                    self = ConditionalAction(action, state, 11)
                    composer.h0(self)
                }
                val onClick = self as () -> Unit
                composer.q(false)
                // The content is fixed to ListLambdas.buttonContent; only the stored handler
                // changes.
                K1.a_2.y(
                    onClick,
                    null,
                    false,
                    ListLambdas.buttonContent,
                    composer,
                    0xC00,
                    6,
                )
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        10 -> {
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                (composer as L.q_2).X(313588829)
                val viewModel = capturedFirst as AccountViewModel
                // Only the view model is checked, with i. The state holder is read from
                // capturedSecond only when StateAction(15, viewModel, state) is created.
                val candidate = composer.i(viewModel)
                var self = composer.M()
                if (candidate || self === L.l_2.a) {
                    val state = capturedSecond as L.h0_2<*>
                    self = StateAction(15, viewModel, state)
                    composer.h0(self)
                }
                val onClick = self as () -> Unit
                composer.q(false)
                K1.a_2.y(
                    onClick,
                    null,
                    false,
                    MenuLambdas.buttonContent,
                    composer,
                    0xC00,
                    6,
                )
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
        else -> {
            // This branch is reached for every caseId outside 0 to 10, including negative values.
            val composer = p1 as L.m_2
            if (((p2 as Number).toInt() and 0x3) != 2 || !(composer as L.q_2).D()) {
                val day = (capturedSecond as DailyPrompt).ganZhi
                // isBlank treats empty and whitespace-only ganZhi alike and selects the fixed
                // prompt. Otherwise the day is placed between 「 and 」; for example, ganZhi X gives
                // 点「X」看今日命象。
                val text = if (day.isBlank()) {
                    "点日期干支看今日命象。"
                } else {
                    "点「" + day + "」看今日命象。"
                }
                // Only the second numeric argument is set, to AppDimens.sectionGap. The others are
                // 0, and 13 is passed last.
                val modifier = androidx.compose.foundation.layout.a_2.n(X.n_2.a, 0.0f, AppDimens.sectionGap, 0.0f, 0.0f, 13)
                // capturedFirst must be a HintTooltipState and is passed through with the chosen
                // text and the modifier.
                HintTooltips.hintTooltip(
                    capturedFirst as HintTooltipState,
                    text,
                    modifier,
                    composer,
                    0x180,
                )
                Unit
            } else {
                (composer as L.q_2).R()
                Unit
            }
        }
    }
}
