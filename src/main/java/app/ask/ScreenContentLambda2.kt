/*
 * Renders one of nine content blocks, chosen by kind when invoked: kinds 0 to 7 have their own
 * branches, and any other value, including the kind 8 set by the second constructor, falls to the
 * last branch. Every branch casts p2 to the composer, and each one except kind 5 first checks p3
 * to return early. The four untyped fields carry each branch's inputs and are cast to the types
 * that branch expects. Click callbacks are read back from the composer with M and are rebuilt and
 * stored with h0 only when their captured inputs change or the slot holds L.l_2.a.
 */
package app.ask

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account.AccountViewModel
import app.account2.AbstractValueDecoder
import app.bazi.ArchiveScreensKt
import app.concern.SetStateAction
import app.divination.GuaChart
import app.divination.HexagramScreensKt
import app.divination.NumberPair
import app.divination.ValueCallback2
import app.language.Prompt
import app.login.LinkOpenerLambda
import app.net.AccountUser
import app.net.ConsultationBookJob
import app.net.ConsultationBooks
import app.net.MenuOption
import app.net.MenuSubject
import app.starter.StarterChipsKt
import app.theme2.InkPalette
import app.theme2.Spacing
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.util2.AppUtils

/**
 * Several composable content blocks sharing one class; [kind] selects which body [invoke] runs.
 * The three invoke arguments are the receiver scope, the composer and the changed flags.
 */
class ScreenContentLambda2(
    val source: Any?,
    val payload: Any?,
    val state: Any?,
    val extra: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Builds the kind 3 block: invoke casts source to AccountViewModel and payload to Context.
     * state is the menu-open flag shared by every prompt item.
     */
    constructor(state: MutableState<*>, source: AccountViewModel, payload: Context, extra: MutableState<*>) :
        this(source = source, payload = payload, state = state, extra = extra, kind = 3)

    /**
     * Builds the instance that the last branch runs: source is the Context given to the link
     * openers, state holds the unread count, payload is the navigation state handed to every
     * SetStateAction, and extra is read as a State holding an AccountUser.
     */
    constructor(source: Context, state: MutableState<*>, payload: MutableState<*>, extra: MutableState<*>) :
        this(source = source, payload = payload, state = state, extra = extra, kind = 8)

    /**
     * Lets callers pass state fourth and any kind. Delegating with the arguments back in the
     * primary order keeps state and extra in the roles each branch casts them to.
     */
    constructor(source: Any?, payload: Any?, extra: Any?, state: MutableState<*>, kind: Int) :
        this(source, payload, state, extra, kind)

    /**
     * Every path returns Unit, including the early exits. The rendering happens only through calls
     * made on the composer.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as L.q_2
                val changedFlags = (p3 as Number).toInt()
                // Masking with 0x11 keeps bits 0 and 4, and only the value 16 passes. For example,
                // flags 18 give 18 and 17 = 16, so the body is skipped when D() also returns true.
                // Flags 19 give 17, so the body always runs.
                if ((changedFlags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                // Kind 0 renders one or two menu items. The first item appears only when source
                // holds an action, and the second always appears.
                composer.X(-1779877326)
                val menuOpen = state as MutableState<*>
                val firstAction = source as (() -> Any?)?
                if (firstAction != null) {
                    val firstLabel = MenuItemTexts.firstLabel
                    composer.X(-1779874551)
                    val actionChanged = composer.g(firstAction)
                    var onClick = composer.M()
                    // A new click lambda is built when the action differs from the one last seen
                    // or when the slot still holds the L.l_2.a marker. Otherwise the stored
                    // instance is reused.
                    if (actionChanged || onClick === L.l_2.a) {
                        // The trailing 0 and 1 passed to MenuItemClick are the only difference
                        // between the two items' click lambdas. Both also capture the shared
                        // menuOpen state.
                        onClick = MenuItemClick(firstAction, menuOpen, 0)
                        composer.h0(onClick)
                    }
                    composer.q(false)
                    H.u_2.b(firstLabel, onClick as () -> Any?, null, null, null, false, null, null, null, composer, 6, 508)
                }
                // This runs whether or not the first item was emitted, and it pairs with the X
                // call made before the null check.
                composer.q(false)
                // The second item's label content is built from the MenuSubject held in extra. The
                // first item instead uses the fixed MenuItemTexts.firstLabel.
                val secondLabel = T.f_2.b(864990713, MenuTextLambda(extra as MenuSubject, 1), composer)
                composer.X(-1779867927)
                val secondAction = payload as () -> Any?
                val actionChanged = composer.g(secondAction)
                var onClick = composer.M()
                if (actionChanged || onClick === L.l_2.a) {
                    onClick = MenuItemClick(secondAction, menuOpen, 1)
                    composer.h0(onClick)
                }
                composer.q(false)
                H.u_2.b(secondLabel, onClick as () -> Any?, null, null, null, false, null, null, null, composer, 6, 508)
            }
            1 -> {
                val composer = p2 as L.q_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                // Kind 1 opens a layout node. It takes a policy built from r.k_2.c and X.b_2.q,
                // the current key hash, the local map and a modifier resolved from X.n_2.a.
                val columnPolicy = r.w_2.a(r.k_2.c, X.b_2.q, composer, 0)
                val keyHash = composer.P
                val localMap = composer.n()
                val modifier = X.a_2.d(composer, X.n_2.a)
                val nodeFactory = w0.j_2.b
                composer.b0()
                // When O is true a new node is made from nodeFactory; otherwise the existing one
                // is reused. The setters below then apply to that node.
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.k0()
                }
                L.d_2.Y(composer, w0.j_2.f, columnPolicy)
                L.d_2.Y(composer, w0.j_2.e, localMap)
                val setKeyHash = w0.j_2.g
                // The key hash is written only for a new node or when the stored value differs
                // from keyHash. This avoids rewriting it on every recomposition.
                if (composer.O || composer.M() != keyHash) {
                    g2.d_2.p(keyHash, composer, keyHash, setKeyHash)
                }
                L.d_2.Y(composer, w0.j_2.d, modifier)
                // The prompt text depends only on whether a quote source is present; the quote's
                // content is not read here.
                val quote = source as PeriodicQuoteSource?
                K1.a_2.U(
                    if (quote != null) "接着今天读的这句问，或者写下你眼前的事。" else "接着今天的日签问，或者写下你眼前的事。",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyles.body.withColor((payload as InkPalette).hint), composer, 0, 0, 65534
                )
                composer.X(306311542)
                val starters = extra as List<QuickStarter>
                // The chips and their callback are emitted only for a non-empty list. With an
                // empty list only the hint text shows.
                if (starters.isNotEmpty()) {
                    composer.X(306316475)
                    val draft = state as MutableState<*>
                    // The pick callback captures both the draft state and the quote, so a change
                    // to either one rebuilds it.
                    val callbackChanged = composer.g(draft) or composer.g(quote)
                    var onPick = composer.M()
                    if (callbackChanged || onPick === L.l_2.a) {
                        onPick = UiCallback(0, draft, quote)
                        composer.h0(onPick)
                    }
                    composer.q(false)
                    // Each QuickStarter is mapped to a new AskStarter carrying its question and
                    // label. The mapping runs again on every composition that reaches this line.
                    StarterChipsKt.AskStarterQuestion(
                        null, onPick as (Any?) -> Any?, starters.map { AskStarter(it.question, it.label) }, false,
                        composer, 3078, 0
                    )
                }
                // The first q(false) closes the group opened for the starters, and q(true) then
                // closes the node opened before the text.
                composer.q(false)
                composer.q(true)
            }
            2 -> {
                val composer = p2 as L.q_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                // Having a book stored under the key held in payload outranks any job state when
                // choosing the label.
                val written = (source as ConsultationBooks).books().containsKey(payload as String)
                val title = state as String
                // Label order: a stored book gives the "阅读" prefix; a writing job gives the " ·
                // 正在写" suffix; a job with status "failed" gives " · 重试"; anything else gives the
                // "查看" prefix. For example, with no book and a null job, the safe call yields null
                // and the label falls to "查看".
                val label = if (written) {
                    AppUtils.prefixed("阅读", title)
                } else {
                    val job = extra as ConsultationBookJob?
                    if (job != null && job.isWriting()) {
                        AppUtils.suffixed(title, " · 正在写")
                    } else if (job?.status() == "failed") {
                        AppUtils.suffixed(title, " · 重试")
                    } else {
                        AppUtils.prefixed("查看", title)
                    }
                }
                K1.a_2.U(
                    label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyles.button.withColor(ThemeConstants.palette(composer).textPrimary), composer, 0, 0, 65534
                )
            }
            3 -> {
                val composer = p2 as L.q_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                // Kind 3 emits one menu item for each entry of Prompt.all, in that order. Every
                // item shares the same menuOpen state.
                for (prompt in Prompt.all as Iterable<Prompt>) {
                    val menuOpen = state as MutableState<*>
                    val label = T.f_2.b(642657307, MenuItemLabel(3, prompt, menuOpen), composer)
                    composer.X(1580084608)
                    val viewModel = source as AccountViewModel
                    val context = payload as Context
                    // The stored click lambda is rebuilt when the prompt, the menu flag, the view
                    // model or the context changes. The first two are checked with g and the last
                    // two with i.
                    val itemChanged = composer.g(prompt) or composer.g(menuOpen) or
                        composer.i(viewModel) or composer.i(context)
                    var onClick = composer.M()
                    if (itemChanged || onClick === L.l_2.a) {
                        // The extra state is captured when the lambda is built. A change in extra
                        // alone does not rebuild it, because extra is not among the checked
                        // inputs.
                        onClick = ContentLambda(prompt, viewModel, context, extra as MutableState<*>, menuOpen)
                        composer.h0(onClick)
                    }
                    composer.q(false)
                    H.u_2.b(label, onClick as () -> Any?, null, null, null, false, null, null, null, composer, 6, 508)
                }
            }
            4 -> {
                val composer = p2 as L.q_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                composer.X(-1115623177)
                // Kind 4 shows the calculation steps only when a NumberPair is present. The chart
                // sections below are always drawn.
                val numbers = source as NumberPair?
                val chart = payload as GuaChart
                if (numbers != null) {
                    val upper = numbers.upper
                    // Each trigram step joins the division text, an arrow and the trigram name.
                    // For example, upper 13 gives "13 ÷ 8 " followed by remainderText(13, 8), then
                    // " → " and the upper trigram's name.
                    val upperText = AppUtils.joinThree(
                        "$upper ÷ 8 " + NumberPair.remainderText(upper, 8), " → ", chart.hexagram.upper.name
                    )
                    val lower = numbers.lower
                    val lowerText = AppUtils.joinThree(
                        "$lower ÷ 8 " + NumberPair.remainderText(lower, 8), " → ", chart.hexagram.lower.name
                    )
                    // The moving-line step divides the sum by 6. For example, upper 13 and lower 6
                    // give "和 19 ÷ 6 " plus remainderText(19, 6), then " → ", the string in state
                    // and "爻".
                    val sum = upper + lower
                    val sumText = "和 $sum ÷ 6 " + NumberPair.remainderText(sum, 6)
                    val movingText = AppUtils.appendAll(StringBuilder().append(sumText).append(" → "), state as String, "爻")
                    HexagramScreensKt.StepList(
                        listOf(Pair("上卦", upperText), Pair("下卦", lowerText), Pair("动爻", movingText)),
                        composer, 0
                    )
                }
                // This closes the group opened before the null check, so it also runs when no
                // steps were drawn.
                composer.q(false)
                val topAlignment = X.b_2.n
                // The row holding the two derived columns, spaced by Spacing.rowGap and aligned to
                // X.b_2.n.
                val rowPolicy = r.l0_2.b(r.k_2.g(Spacing.rowGap), topAlignment, composer, 6)
                val keyHash = composer.P
                val localMap = composer.n()
                val modifier = X.a_2.d(composer, X.n_2.a)
                val nodeFactory = w0.j_2.b
                composer.b0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.k0()
                }
                // The setters are stored in locals so the legend row below can reuse them with its
                // own policy and key hash.
                val setPolicy = w0.j_2.f
                L.d_2.Y(composer, setPolicy, rowPolicy)
                val setLocalMap = w0.j_2.e
                L.d_2.Y(composer, setLocalMap, localMap)
                val setKeyHash = w0.j_2.g
                if (composer.O || composer.M() != keyHash) {
                    g2.d_2.p(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = w0.j_2.d
                L.d_2.Y(composer, setModifier, modifier)
                val rowScope = r.p0_2.a
                val mutual = chart.mutual
                // Both columns receive the same rowScope.a(1.0f, true) modifier. The mutual column
                // passes null where the changed column passes chart.movingLine.
                HexagramScreensKt.DerivedColumn(
                    "发展过程", mutual.lines, null, mutual.hexagram, "互卦", rowScope.a(1.0f, true), composer, 24966
                )
                val changedGua = chart.changed
                HexagramScreensKt.DerivedColumn(
                    "走向结果", changedGua.lines, chart.movingLine, changedGua.hexagram, "变卦", rowScope.a(1.0f, true),
                    composer, 24582
                )
                // This closes the row. TiYongPanel is then drawn after the row, outside it.
                composer.q(true)
                HexagramScreensKt.TiYongPanel(chart, composer, 0)
                // The legend row uses a fixed 6f gap and reuses nodeFactory and the setters from
                // the first row.
                val legendPolicy = r.l0_2.b(r.k_2.g(6f), topAlignment, composer, 6)
                val legendKeyHash = composer.P
                val legendLocalMap = composer.n()
                val legendModifier = X.a_2.d(composer, X.n_2.a)
                composer.b0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.k0()
                }
                L.d_2.Y(composer, setPolicy, legendPolicy)
                L.d_2.Y(composer, setLocalMap, legendLocalMap)
                if (composer.O || composer.M() != legendKeyHash) {
                    g2.d_2.p(legendKeyHash, composer, legendKeyHash, setKeyHash)
                }
                L.d_2.Y(composer, setModifier, legendModifier)
                composer.X(-1305267047)
                val tiYong = chart.tiYong
                val palette = extra as InkPalette
                // Each legend entry is a pair of name and hint. Both are cast to String, so any
                // other element type would fail the cast.
                for (entry in HexagramScreensKt.relationLegend) {
                    val pair = entry as Pair<*, *>
                    val name = pair.first as String
                    val hint = pair.second as String
                    // The cell matching the chart's relation is highlighted
                    val current = name == tiYong.relation
                    // The cell background is accent for the entry matching tiYong.relation and
                    // surface for all others. The shape comes from ThemeConstants.cornerRadius.
                    val cellModifier = androidx.compose.foundation.layout.a_2.l(
                        0.0f, 7, 1,
                        androidx.compose.foundation.a_2.b(
                            rowScope.a(1.0f, true), if (current) palette.accent else palette.surface,
                            y.e_2.b(ThemeConstants.cornerRadius)
                        )
                    )
                    val cellPolicy = r.w_2.a(r.k_2.g(2f), X.b_2.r, composer, 54)
                    val cellKeyHash = composer.P
                    val cellLocalMap = composer.n()
                    val cellMaterialized = X.a_2.d(composer, cellModifier)
                    val cellFactory = w0.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.m(cellFactory)
                    } else {
                        composer.k0()
                    }
                    L.d_2.Y(composer, w0.j_2.f, cellPolicy)
                    L.d_2.Y(composer, w0.j_2.e, cellLocalMap)
                    val cellSetKeyHash = w0.j_2.g
                    if (composer.O || composer.M() != cellKeyHash) {
                        g2.d_2.p(cellKeyHash, composer, cellKeyHash, cellSetKeyHash)
                    }
                    L.d_2.Y(composer, w0.j_2.d, cellMaterialized)
                    val captionStyle = TextStyles.caption
                    // Both texts use 1 in the same argument position and are coloured by whether
                    // the entry is current. The name switches between onAccent and textPrimary.
                    K1.a_2.U(
                        name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        captionStyle.withColor(if (current) palette.onAccent else palette.textPrimary), composer, 0, 3072, 57342
                    )
                    // The current cell's hint colour is derived from onAccent with the 0.85f
                    // factor; other hints use textSecondary.
                    K1.a_2.U(
                        hint, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        captionStyle.withColor(if (current) e0.v_2.b(0.85f, palette.onAccent) else palette.textSecondary),
                        composer, 0, 3072, 57342
                    )
                    // This closes each cell's node inside the loop, so each cell opened at b0 is
                    // matched before the next entry starts.
                    composer.q(true)
                }
                // The first call closes the group opened before the loop, and the second closes
                // the legend row.
                composer.q(false)
                composer.q(true)
                // The verdict column stacks the fixed "断语" caption above tiYong.verdict, separated
                // by Spacing.columnGap.
                val verdictPolicy = r.w_2.a(r.k_2.g(Spacing.columnGap), X.b_2.q, composer, 6)
                val verdictKeyHash = composer.P
                val verdictLocalMap = composer.n()
                val verdictModifier = X.a_2.d(composer, X.n_2.a)
                val verdictFactory = w0.j_2.b
                composer.b0()
                if (composer.O) {
                    composer.m(verdictFactory)
                } else {
                    composer.k0()
                }
                L.d_2.Y(composer, w0.j_2.f, verdictPolicy)
                L.d_2.Y(composer, w0.j_2.e, verdictLocalMap)
                val verdictSetKeyHash = w0.j_2.g
                if (composer.O || composer.M() != verdictKeyHash) {
                    g2.d_2.p(verdictKeyHash, composer, verdictKeyHash, verdictSetKeyHash)
                }
                L.d_2.Y(composer, w0.j_2.d, verdictModifier)
                K1.a_2.U(
                    "断语", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyles.caption.withColor(palette.textSecondary), composer, 6, 0, 65534
                )
                K1.a_2.U(
                    tiYong.verdict, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyles.body.withColor(palette.textPrimary), composer, 0, 0, 65534
                )
                // This closes the verdict column, which is the last node kind 4 opens.
                composer.q(true)
            }
            5 -> {
                val composer = p2 as L.q_2
                // Kind 5 has no early-exit check and always reads the archive list from the state
                // value and the selected index from source.
                val archive = (state as MutableState<*>).value as List<*>
                val selection = source as L.e0_2
                val selectedIndex = (selection as L.l0_2).h()
                composer.X(-13234583)
                val selectionChanged = composer.g(selection)
                var onSelect = composer.M()
                // The select callback wraps the selection object itself, so it is rebuilt only
                // when a different selection object arrives.
                if (selectionChanged || onSelect === L.l_2.a) {
                    onSelect = ValueCallback2(selection, 0)
                    composer.h0(onSelect)
                }
                composer.q(false)
                composer.X(-13233711)
                val onOpen = payload as (Any?) -> Any?
                val openChanged = composer.g(onOpen)
                var onOpenItem = composer.M()
                if (openChanged || onOpenItem === L.l_2.a) {
                    // The extra value is captured when this callback is built. Only a change in
                    // onOpen rebuilds it.
                    onOpenItem = UiCallback(3, onOpen, extra as c0.o_2)
                    composer.h0(onOpenItem)
                }
                composer.q(false)
                ArchiveScreensKt.ArchiveList(
                    archive, selectedIndex, onSelect as (Any?) -> Any?, onOpenItem as (Any?) -> Any?, composer, 0
                )
            }
            6 -> {
                val composer = p2 as L.q_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                // Kind 6 emits one item per MenuOption. Each label is built from that option
                // together with the option held in extra, which may be null.
                for (option in source as List<MenuOption>) {
                    val label = T.f_2.b(1542455492, MenuItemLabel(8, option, extra as MenuOption?), composer)
                    composer.X(1527853129)
                    val onSelect = payload as (Any?) -> Any?
                    val optionChanged = composer.g(onSelect) or composer.g(option)
                    var onClick = composer.M()
                    if (optionChanged || onClick === L.l_2.a) {
                        // Each click lambda captures the select callback, its own option and the
                        // state field, with 16 as its last argument.
                        onClick = MenuClickLambda(onSelect, option, state as MutableState<*>, 16)
                        composer.h0(onClick)
                    }
                    composer.q(false)
                    H.u_2.b(label, onClick as () -> Any?, null, null, null, false, null, null, null, composer, 6, 508)
                }
            }
            7 -> {
                val composer = p2 as L.q_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                // Kind 7 walks pairs of value and title. The same selected enum from payload is
                // given to every item's label and click lambda.
                for (entry in source as ArrayList<Pair<Any?, String>>) {
                    val value = entry.first
                    val title = entry.second
                    val selected = payload as Enum<*>
                    val label = T.f_2.b(-5910004, MenuLabelLambda(value, selected, title, 5), composer)
                    composer.X(1809518978)
                    val onChoose = extra as (Any?) -> Any?
                    val choiceChanged = composer.i(value) or composer.i(selected) or composer.g(onChoose)
                    var onClick = composer.M()
                    if (choiceChanged || onClick === L.l_2.a) {
                        onClick = MenuChoiceLambda(value, selected, onChoose, state as MutableState<*>, 7)
                        composer.h0(onClick)
                    }
                    composer.q(false)
                    H.u_2.b(label, onClick as () -> Any?, null, null, null, false, null, null, null, composer, 6, 508)
                }
            }
            else -> {
                val composer = p2 as L.q_2
                val changedFlags = (p3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.D()) {
                    composer.R()
                    return Unit
                }
                // The inbox row is flagged when the stored count is above zero. For example, 0
                // gives false and 3 gives true.
                val hasUnread = ((state as MutableState<*>).value as Number).toInt() > 0
                composer.X(768129396)
                var onInbox = composer.M()
                val navigation = payload as MutableState<*>
                // This callback has no change check, so the SetStateAction built at first
                // composition with navigation and 6 is reused from then on. The same holds for the
                // codes 7, 8 and 9 below.
                if (onInbox === L.l_2.a) {
                    onInbox = SetStateAction(navigation, 6)
                    composer.h0(onInbox)
                }
                composer.q(false)
                AbstractValueDecoder.ActionRow("站内信", null, hasUnread, 0L, onInbox as () -> Any?, composer, 24582, 10)
                AbstractValueDecoder.Divider(composer, 0)
                val accountState = extra as State<*>
                val account = accountState.value as AccountUser?
                val recordCount = if (account != null) account.recordCount() else 0
                composer.X(768135821)
                var onRecords = composer.M()
                if (onRecords === L.l_2.a) {
                    onRecords = SetStateAction(navigation, 7)
                    composer.h0(onRecords)
                }
                composer.q(false)
                composer.X(768139410)
                val context = source as Context
                val contextChanged = composer.i(context)
                var onLink = composer.M()
                if (contextChanged || onLink === L.l_2.a) {
                    // The records row gets two callbacks: one that changes the navigation state,
                    // and a link opener with 5 that is rebuilt when the context changes.
                    onLink = LinkOpenerLambda(context, 5)
                    composer.h0(onLink)
                }
                composer.q(false)
                AbstractValueDecoder.CountRow(onRecords as () -> Any?, onLink as () -> Any?, recordCount, composer, 48)
                // Each row reads accountState.value again instead of reusing the account read
                // above.
                val freeAccount = accountState.value as AccountUser?
                val freeDraws = if (freeAccount != null) freeAccount.freeDrawsLeft() else 0
                composer.X(768146212)
                // The free-draw row and its divider appear only when at least one draw remains. A
                // missing account counts as 0.
                if (freeDraws > 0) {
                    AbstractValueDecoder.Divider(composer, 0)
                    AbstractValueDecoder.ValueRow("免费起卦", "还剩 $freeDraws 次", null, 390, composer, 0)
                }
                composer.q(false)
                val passAccount = accountState.value as AccountUser?
                val yearPass = if (passAccount != null) passAccount.yearPass() else null
                composer.X(768156816)
                // The year-pass rows need an active pass with a non-empty expiry date. The quota
                // row inside also needs a non-null remaining count and a non-empty reset date.
                if (yearPass != null && yearPass.isActive() && yearPass.expiresOn().length > 0) {
                    val remaining = yearPass.remainingQuestions()
                    composer.X(768161486)
                    if (remaining != null && yearPass.resetsOn().length > 0) {
                        AbstractValueDecoder.Divider(composer, 0)
                        val resetsOn = yearPass.resetsOn()
                        AbstractValueDecoder.ValueRow(
                            "年卡续问", "本期还剩 $remaining 问 · $resetsOn 恢复", null, 390, composer, 0
                        )
                    }
                    // This closes the inner quota group before the pass row. The pass row is
                    // always drawn when the outer condition holds.
                    composer.q(false)
                    AbstractValueDecoder.Divider(composer, 0)
                    val validUntil = "有效到 " + yearPass.expiresOn()
                    composer.X(768173626)
                    val passContextChanged = composer.i(context)
                    var onPass = composer.M()
                    if (passContextChanged || onPass === L.l_2.a) {
                        // The pass row's opener uses 6 where the records row uses 5, and it is
                        // rebuilt only when the context changes.
                        onPass = LinkOpenerLambda(context, 6)
                        composer.h0(onPass)
                    }
                    composer.q(false)
                    AbstractValueDecoder.ValueRow("年卡", validUntil, onPass as () -> Any?, 6, composer, 0)
                }
                composer.q(false)
                AbstractValueDecoder.Divider(composer, 0)
                val emailAccount = accountState.value as AccountUser?
                val email = emailAccount?.email()
                // Email text: a missing account or a null email gives "—", an empty email gives
                // "未绑定", and any other value is shown as it is.
                val emailText = if (email != null) {
                    if (email.length == 0) "未绑定" else email
                } else {
                    "—"
                }
                composer.X(768180147)
                var onBindEmail = composer.M()
                if (onBindEmail === L.l_2.a) {
                    onBindEmail = SetStateAction(navigation, 8)
                    composer.h0(onBindEmail)
                }
                composer.q(false)
                AbstractValueDecoder.ValueRow("绑定邮箱", emailText, onBindEmail as () -> Any?, 390, composer, 0)
                val passwordAccount = accountState.value as AccountUser?
                if (passwordAccount != null && passwordAccount.hasPassword()) {
                    AbstractValueDecoder.Divider(composer, 0)
                    composer.X(768186070)
                    var onChangePassword = composer.M()
                    if (onChangePassword === L.l_2.a) {
                        onChangePassword = SetStateAction(navigation, 9)
                        composer.h0(onChangePassword)
                    }
                    composer.q(false)
                    AbstractValueDecoder.ActionRow(
                        "修改密码", null, false, 0L, onChangePassword as () -> Any?, composer, 24582, 14
                    )
                }
            }
        }
        // Every branch reaches here unless it already returned Unit from its changed-flags check.
        return Unit
    }
}
