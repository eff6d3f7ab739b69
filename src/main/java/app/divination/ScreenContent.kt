/*
 * Draws one of three Compose screen bodies from a single function object, picked by kind: a text
 * field with a hint and an animated suggestion list (0), a settings page with three sections, a
 * logout button and a disclaimer (1), and a profile list with a count line, error retry, loading
 * notice and one card per profile (2). Each constructor fills the same ten fields, and what each
 * field means depends on kind. invoke casts the fields back to the types that constructor took.
 * Handlers handed to child content are kept through M() and h0 and rebuilt only when their inputs
 * report a change or the slot holds the L.l_2.a marker.
 */
package app.divination

import android.content.Context
import app.account.AccountViewModel
import app.ask.AskActionTask
import app.ask.DeferredAction
import app.ask.SectionContent
import app.components.SectionComponents
import app.compose.ComposeHelpers
import app.concern.ProfileScreens
import app.concern.SetStateAction
import app.concern.SetValueAction
import app.net.ProfileSummary
import app.page.PageComponents
import app.settings.PreferencesContent
import app.status.StatusViews
import app.theme2.AppDimens
import app.theme2.DarkThemeUtils
import app.theme2.InkPalette
import app.theme2.PressIndication
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * Composable bodies of several screens behind one function object; [kind] selects which body runs.
 */
class ScreenContent : h3.f_2 {
    /**
     * Picks the branch of invoke. It is 0 for the constructor taking text and hint, 1 for the one
     * taking a Context, and 2 for the one taking an InkPalette first. Any other value would fall
     * into the kind-2 branch, but no constructor sets one.
     */
    @JvmField
    val kind: Int

    /**
     * Typed Any? so that every constructor can fill it. It holds the InkPalette for kinds 0 and 2
     * and the AccountViewModel for kind 1. invoke casts it back by kind, so a field paired with
     * the wrong kind fails with ClassCastException.
     */
    @JvmField
    val paletteOrViewModel: Any?

    @JvmField
    val primaryState: L.h0_2

    /**
     * Holds the suggestion list state for kind 0 and the shared state given to all three settings
     * sections for kind 1. For kind 2 it holds the profile limit, whose value is read as a Number.
     */
    @JvmField
    val secondaryState: L.h0_2

    /**
     * Holds the raw String for kind 0 and the Context for kind 1. For kind 2 it holds the message
     * state, whose value is a nullable String that controls the error notice.
     */
    @JvmField
    val textOrContext: Any?

    @JvmField
    val hintOrScope: Any?

    @JvmField
    val focusOrState: Any?

    @JvmField
    val callbackOrViewModel: Any?

    @JvmField
    val changeHandlerOrState: Any?

    @JvmField
    val fieldValueOrState: Any?

    @JvmField
    val extraState: L.h0_2

    /**
     * Profile-list screen (kind 2). The list state goes to primaryState and is read as
     * List<ProfileSummary>. The limit goes to secondaryState, the scope to hintOrScope and the
     * loading flag to focusOrState. The edit, detail and delete target states take the last three
     * slots, one per card action.
     */
    constructor(
        palette: InkPalette,
        profilesState: L.h0_2,
        limitState: L.h0_2,
        messageState: L.h0_2,
        scope: x3.d_2,
        loadingState: L.h0_2,
        viewModel: AccountViewModel,
        editTargetState: L.h0_2,
        detailTargetState: L.h0_2,
        deleteTargetState: L.h0_2,
    ) {
        kind = 2
        paletteOrViewModel = palette
        primaryState = profilesState
        secondaryState = limitState
        textOrContext = messageState
        hintOrScope = scope
        focusOrState = loadingState
        callbackOrViewModel = viewModel
        changeHandlerOrState = editTargetState
        fieldValueOrState = detailTargetState
        extraState = deleteTargetState
    }

    /**
     * Settings screen (kind 1). The account and message-section states feed the first section, and
     * the view model and the three preference states feed the second. dataSectionState feeds the
     * third section, and logoutState goes to the logout button's SetStateAction. sharedState
     * reaches all three sections.
     */
    constructor(
        context: Context,
        accountState: L.h0_2,
        sharedState: L.h0_2,
        messageSectionState: L.h0_2,
        viewModel: AccountViewModel,
        preferenceState: L.h0_2,
        preferenceToggleState: L.h0_2,
        preferenceChoiceState: L.h0_2,
        dataSectionState: L.h0_2,
        logoutState: L.h0_2,
    ) {
        kind = 1
        textOrContext = context
        primaryState = accountState
        secondaryState = sharedState
        hintOrScope = messageSectionState
        paletteOrViewModel = viewModel
        focusOrState = preferenceState
        callbackOrViewModel = preferenceToggleState
        changeHandlerOrState = preferenceChoiceState
        fieldValueOrState = dataSectionState
        extraState = logoutState
    }

    /**
     * Text-field body (kind 0). text only decides whether the hint shows, and fieldValue is what
     * the field displays. onValueChange is wrapped with inputState for edits and is also passed to
     * the suggestion list, which alone receives suggestionsState and selectionState.
     */
    constructor(
        text: String,
        hint: String,
        palette: InkPalette,
        focusRequester: c0.o_2,
        onFocusChange: h3.c_2,
        fieldValue: L0.B_2,
        onValueChange: h3.c_2,
        inputState: L.h0_2,
        suggestionsState: L.h0_2,
        selectionState: L.e0_2,
    ) {
        kind = 0
        textOrContext = text
        hintOrScope = hint
        paletteOrViewModel = palette
        focusOrState = focusRequester
        callbackOrViewModel = onFocusChange
        fieldValueOrState = fieldValue
        changeHandlerOrState = onValueChange
        primaryState = inputState
        secondaryState = suggestionsState
        extraState = selectionState
    }

    /**
     * Casts composerArg and changedArg, an Int change mask. Only kind 0 uses receiver, as the
     * column scope the suggestions animate in. Every branch returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val columnScope = receiver as r.y_2
                val composer = composerArg as L.m_2
                val changed = (changedArg as Number).toInt()
                // When the bits in 6 of changed are clear, the mask gains 4 or 2 depending on
                // g(columnScope). Example: changed 16 with g false gives dirty 18, and 18 and 0x13
                // is 18, so the skip test then rests on D() alone. Changed 0 gives dirty 2, which
                // never matches 18, so the body runs.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as L.q_2).g(columnScope)) 4 else 2)
                } else {
                    changed
                }
                // Skip when nothing changed since the last composition
                if ((dirty and 0x13) == 18 && (composer as L.q_2).D()) {
                    (composer as L.q_2).R()
                } else {
                    val modifierCompanion = X.n_2.a
                    val boxModifier = androidx.compose.foundation.layout.a_2.j(
                        SectionComponents.fieldSurface(androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)),
                        ThemeConstants.fieldPadding
                    )
                    // Emits the outer box. The sequence is b0, then m(nodeFactory) when impl.O
                    // holds or k0 otherwise, then Y calls that attach the policy, locals and
                    // materialized modifier from w0.j_2. The same sequence repeats for every
                    // container in this method, and each container is ended by a later q(true).
                    val boxPolicy = r.p_2.e(X.b_2.e, false)
                    val impl = composer as L.q_2
                    val boxKey = impl.P
                    val boxLocals = impl.n()
                    val boxMaterialized = X.a_2.d(composer, boxModifier)
                    val nodeFactory = w0.j_2.b
                    // Emit the box layout node
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(composer, w0.j_2.f, boxPolicy)
                    L.d_2.Y(composer, w0.j_2.e, boxLocals)
                    val setKeyHash = w0.j_2.g
                    // The key hash is rewritten only on the impl.O path or when M() differs from
                    // boxKey, so an unchanged key skips the write.
                    if (impl.O || impl.M() != boxKey) {
                        ComposeHelpers.updateCompositeKeyHash(boxKey, impl, boxKey, setKeyHash)
                    }
                    L.d_2.Y(composer, w0.j_2.d, boxMaterialized)
                    // The X(-13264773) here and the q(false) after the if run whether or not the
                    // hint is drawn. This keeps the group layout the same for empty and non-empty
                    // text.
                    impl.X(-13264773)
                    val text = textOrContext as String
                    val length = text.length
                    val palette = paletteOrViewModel as InkPalette
                    // Placeholder while the field is empty
                    if (length == 0) {
                        // Example: text "" has length 0, so the hint string is drawn in
                        // palette.textHint. After one typed character the next composition skips
                        // it.
                        val hintStyle = TextStyles.titleStyle.withColor(palette.textHint)
                        K1.a_2.U(
                            hintOrScope as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, hintStyle, composer, 0, 0, 65534
                        )
                    }
                    impl.q(false)
                    val fieldStyle = TextStyles.titleStyle.withColor(palette.textPrimary)
                    val textColor = palette.textPrimary
                    // The field text and the cursor brush both take palette.textPrimary, so the
                    // caret matches the typed text.
                    val cursorBrush = e0.W_2(textColor)
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    val focusRequester = focusOrState as c0.o_2
                    val focusModifier = androidx.compose.ui.focus.a_2.a(fullWidth, focusRequester)
                    // The focus handler is a CallbackAdapter(onFocusChange, 1) stored with h0. It
                    // is reused while g(onFocusChange) is false and M() did not return the marker,
                    // so a new onFocusChange instance from the caller forces a fresh adapter.
                    impl.X(-13249263)
                    val onFocusChange = callbackOrViewModel as h3.c_2
                    val focusHandlerChanged = impl.g(onFocusChange)
                    var focusHandler = impl.M()
                    val emptySlot = L.l_2.a
                    if (focusHandlerChanged || focusHandler === emptySlot) {
                        focusHandler = CallbackAdapter(onFocusChange, 1)
                        impl.h0(focusHandler)
                    }
                    val focusCallback = focusHandler as h3.c_2
                    impl.q(false)
                    // The focus callback is layered on the modifier that already carries
                    // focusRequester. The field therefore gets the requester and the listener on
                    // one full-width chain.
                    val fieldModifier = androidx.compose.ui.focus.a_2.b(focusModifier, focusCallback)
                    impl.X(-13259533)
                    val onValueChange = changeHandlerOrState as h3.c_2
                    val valueHandlerChanged = impl.g(onValueChange)
                    var valueHandler = impl.M()
                    if (valueHandlerChanged || valueHandler === emptySlot) {
                        val inputState = primaryState
                        // StateCallback pairs onValueChange with inputState and selector 0. It is
                        // rebuilt only when g(onValueChange) reports a change or the slot is
                        // empty, so a different inputState object alone does not replace a kept
                        // handler.
                        valueHandler = StateCallback(onValueChange, 0, inputState)
                        impl.h0(valueHandler)
                    }
                    val valueCallback = valueHandler as h3.c_2
                    impl.q(false)
                    // The field receives fieldValue, the kept value callback, the focus-aware
                    // modifier, fieldStyle and cursorBrush. The trailing integer arguments are
                    // passed as they stand and must keep their positions.
                    z.i_2.a(
                        fieldValueOrState as L0.B_2, valueCallback, fieldModifier, false, false, fieldStyle, null, null,
                        false, 4, 2, null, null, null, cursorBrush, null, composer, 805306368, 6, 47576
                    )
                    // Ends the outer box, so the suggestion list below is placed in the receiver
                    // column rather than inside the field surface.
                    impl.q(true)
                    val textCondition = p3.p_2.M(text)
                    val suggestionsState: L.b1_2 = secondaryState
                    // Suggestions show only when p3.p_2.M(text) is true and the list in
                    // secondaryState has entries. An empty list hides them whatever the text is.
                    val showSuggestions = textCondition && !(suggestionsState.value as List<*>).isEmpty()
                    // Entry combines k.F.b and k.F.a, and exit combines k.F.c and k.F.d. Each is
                    // built from l.e_2.r(200, 0, null, 6) and aligned by X.b_2.n, so entry and
                    // exit use matching specs.
                    val enterBase = k.F.b(l.e_2.r(200, 0, null, 6), 0.0f, 2)
                    val expandSpec = l.e_2.r(200, 0, null, 6)
                    val verticalAlignment = X.b_2.n
                    val enterTransition = enterBase.a(k.F.a(expandSpec, verticalAlignment, 12))
                    val exitTransition = k.F.c(l.e_2.r(200, 0, null, 6), 2)
                        .a(k.F.d(l.e_2.r(200, 0, null, 6), verticalAlignment, 12))
                    val selectionState = extraState as L.e0_2
                    // The animated content is a SectionContent built from selectionState,
                    // onValueChange, suggestionsState and focusRequester with selector 5. dirty
                    // and 0xe forwards the bits set earlier for columnScope into this call's mask.
                    androidx.compose.animation.a_2.b(
                        columnScope, showSuggestions, null, enterTransition, exitTransition, null,
                        T.f_2.b(
                            -182409552,
                            SectionContent(selectionState, onValueChange, suggestionsState, focusRequester, 5),
                            composer
                        ),
                        composer, (dirty and 0xe) or 0x186c00, 18
                    )
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as L.m_2
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed since the last composition
                if ((changed and 0x11) == 16 && (composer as L.q_2).D()) {
                    (composer as L.q_2).R()
                } else {
                    // The header is drawn first, outside the padded column that follows it.
                    PageComponents.PageHeader("我的", null, null, composer, 6, 6)
                    val modifierCompanion = X.n_2.a
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    // A full-width column padded with screenPadding. It holds the first section,
                    // the nested sections column and the logout box, and the final q(true) of this
                    // branch ends it.
                    val screenModifier = androidx.compose.foundation.layout.a_2.l(
                        ThemeConstants.screenPadding, 0.0f, 2, fullWidth
                    )
                    val topArrangement = r.k_2.c
                    val startAlignment = X.b_2.q
                    val columnPolicy = r.w_2.a(topArrangement, startAlignment, composer, 0)
                    val impl = composer as L.q_2
                    val columnKey = impl.P
                    val columnLocals = impl.n()
                    val columnMaterialized = X.a_2.d(composer, screenModifier)
                    val nodeFactory = w0.j_2.b
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    val setMeasurePolicy = w0.j_2.f
                    L.d_2.Y(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = w0.j_2.e
                    L.d_2.Y(composer, setLocals, columnLocals)
                    val setKeyHash = w0.j_2.g
                    if (impl.O || impl.M() != columnKey) {
                        ComposeHelpers.updateCompositeKeyHash(columnKey, impl, columnKey, setKeyHash)
                    }
                    val setModifier = w0.j_2.d
                    L.d_2.Y(composer, setModifier, columnMaterialized)
                    val sharedState = secondaryState
                    val context = textOrContext as Context
                    val accountState = primaryState
                    val messageSectionState = hintOrScope as L.h0_2
                    // The first section receives the Context plus the account, shared and
                    // message-section states, wrapped in a SectionContent.
                    SectionComponents.SettingsSection(
                        "消息与账户",
                        T.f_2.b(1253769506, SectionContent(context, accountState, sharedState, messageSectionState), composer),
                        composer, 54
                    )
                    val sectionSpacing = ThemeConstants.sectionSpacing
                    val sectionsModifier = androidx.compose.foundation.layout.a_2.n(
                        modifierCompanion, 0.0f, sectionSpacing, 0.0f, 0.0f, 13
                    )
                    // The nested column is offset by sectionSpacing through a_2.n and spaces its
                    // children by the same value through r.k_2.g. The gap above preferences
                    // therefore equals the gap between preferences and data.
                    val sectionsPolicy = r.w_2.a(r.k_2.g(sectionSpacing), startAlignment, composer, 6)
                    val sectionsKey = impl.P
                    val sectionsLocals = impl.n()
                    val sectionsMaterialized = X.a_2.d(composer, sectionsModifier)
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(composer, setMeasurePolicy, sectionsPolicy)
                    L.d_2.Y(composer, setLocals, sectionsLocals)
                    if (impl.O || impl.M() != sectionsKey) {
                        ComposeHelpers.updateCompositeKeyHash(sectionsKey, impl, sectionsKey, setKeyHash)
                    }
                    L.d_2.Y(composer, setModifier, sectionsMaterialized)
                    // The preferences content gets the view model, the Context and four states,
                    // including sharedState, which the neighbouring sections also receive.
                    val viewModel = paletteOrViewModel as AccountViewModel
                    val preferenceState = focusOrState as L.h0_2
                    val preferenceToggleState = callbackOrViewModel as L.h0_2
                    val preferenceChoiceState = changeHandlerOrState as L.h0_2
                    SectionComponents.SettingsSection(
                        "偏好设置",
                        T.f_2.b(
                            -1955773204,
                            PreferencesContent(
                                viewModel, context, preferenceState, sharedState, preferenceToggleState,
                                preferenceChoiceState
                            ),
                            composer
                        ),
                        composer, 54
                    )
                    val dataSectionState = fieldValueOrState as L.h0_2
                    SectionComponents.SettingsSection(
                        "说明与数据",
                        T.f_2.b(1299291349, AboutSectionContent(context, sharedState, dataSectionState), composer),
                        composer, 54
                    )
                    // Ends the nested sections column, so the logout box below belongs to the
                    // outer column.
                    impl.q(true)
                    val logoutWidth = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                    val largeSpacing = ThemeConstants.largeSpacing
                    val contentPadding = ThemeConstants.contentPadding
                    // The logout area is a full-width, centered box with largeSpacing above and
                    // contentPadding below. It holds a clipped button whose shape uses
                    // AppDimens.cornerRadius.
                    val logoutBoxModifier = androidx.compose.foundation.layout.a_2.n(
                        logoutWidth, 0.0f, largeSpacing, 0.0f, contentPadding, 5
                    )
                    val center = X.b_2.i
                    val logoutBoxPolicy = r.p_2.e(center, false)
                    val logoutBoxKey = impl.P
                    val logoutBoxLocals = impl.n()
                    val logoutBoxMaterialized = X.a_2.d(composer, logoutBoxModifier)
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(composer, setMeasurePolicy, logoutBoxPolicy)
                    L.d_2.Y(composer, setLocals, logoutBoxLocals)
                    if (impl.O || impl.M() != logoutBoxKey) {
                        ComposeHelpers.updateCompositeKeyHash(logoutBoxKey, impl, logoutBoxKey, setKeyHash)
                    }
                    L.d_2.Y(composer, setModifier, logoutBoxMaterialized)
                    val buttonShapeModifier = PageComponents.clip(
                        androidx.compose.foundation.layout.c_2.h(44, 0.0f, 2, modifierCompanion),
                        y.e_2.b(AppDimens.cornerRadius)
                    )
                    impl.X(768317018)
                    val rememberedSource = impl.M()
                    val emptySlot = L.l_2.a
                    // When M() returns the marker, ComposeHelpers.createInteractionSource supplies
                    // the source. Otherwise the earlier instance is passed to the click modifier
                    // again.
                    val interactionSource = (
                        if (rememberedSource === emptySlot) ComposeHelpers.createInteractionSource(impl) else rememberedSource
                        ) as q.k_2
                    impl.q(false)
                    val indication = PressIndication
                    impl.X(768321576)
                    var logoutHandler = impl.M()
                    // No input check here: SetStateAction(logoutState, 5) is made only when the
                    // slot is empty. The extraState seen first therefore stays bound to the kept
                    // handler.
                    if (logoutHandler === emptySlot) {
                        val logoutState = extraState
                        logoutHandler = SetStateAction(logoutState, 5)
                        impl.h0(logoutHandler)
                    }
                    val onLogout = logoutHandler as h3.a_2
                    impl.q(false)
                    // The click modifier wraps the clipped shape with interactionSource,
                    // PressIndication and onLogout. Horizontal contentPadding is then applied
                    // outside it.
                    val buttonModifier = androidx.compose.foundation.layout.a_2.l(
                        contentPadding, 0.0f, 2,
                        androidx.compose.foundation.a_2.e(
                            buttonShapeModifier, interactionSource, indication, false, null, null, onLogout, 28
                        )
                    )
                    val buttonPolicy = r.p_2.e(center, false)
                    val buttonKey = impl.P
                    val buttonLocals = impl.n()
                    val buttonMaterialized = X.a_2.d(composer, buttonModifier)
                    impl.b0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(composer, setMeasurePolicy, buttonPolicy)
                    L.d_2.Y(composer, setLocals, buttonLocals)
                    if (impl.O || impl.M() != buttonKey) {
                        ComposeHelpers.updateCompositeKeyHash(buttonKey, impl, buttonKey, setKeyHash)
                    }
                    L.d_2.Y(composer, setModifier, buttonMaterialized)
                    // The label and the disclaimer each choose one of two fixed colors from
                    // DarkThemeUtils.isDarkTheme(composer), evaluated separately for each.
                    val bodyStyle = TextStyles.bodyStyle
                    K1.a_2.U(
                        "退出登录", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        bodyStyle.withColor(
                            if (DarkThemeUtils.isDarkTheme(composer)) e0.O_2.d(4288190867L) else e0.O_2.d(4284901475L)
                        ),
                        composer, 6, 0, 65534
                    )
                    // Two ends in order: first the button box, then the centered logout box.
                    impl.q(true)
                    impl.q(true)
                    val disclaimerStyle = bodyStyle.withColor(
                        if (DarkThemeUtils.isDarkTheme(composer)) e0.O_2.d(4288190867L) else e0.O_2.d(4284901475L)
                    )
                    // The disclaimer paragraph follows the logout area in the outer column, with
                    // largeSpacing above and below.
                    K1.a_2.U(
                        "问命书提供的内容基于传统命理推演，仅供自我观察与参考，不构成医疗、法律、财务或其他专业建议。遇到相关问题请咨询具备资质的专业人士。",
                        androidx.compose.foundation.layout.a_2.n(modifierCompanion, 0.0f, largeSpacing, 0.0f, largeSpacing, 5),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, disclaimerStyle,
                        composer, 54, 0, 65532
                    )
                    // Ends the outer column opened after the header.
                    impl.q(true)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as L.m_2
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed since the last composition
                if ((changed and 0x11) == 16 && (composer as L.q_2).D()) {
                    (composer as L.q_2).R()
                } else {
                    val titleStyle = TextStyles.titleStyle
                    val palette = paletteOrViewModel as InkPalette
                    // The heading and the explanation paragraph are fixed text. Only the count
                    // line and everything after it depend on state.
                    K1.a_2.U(
                        "一人一份档案，命书各自保存", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, titleStyle.withColor(palette.textPrimary), composer, 6, 0, 65534
                    )
                    val bodyStyle = TextStyles.bodyStyle
                    val secondaryColor = palette.textSecondary
                    val descriptionStyle = bodyStyle.withColor(secondaryColor)
                    K1.a_2.U(
                        "档案用来保存一个人的称呼与出生资料。你可以为自己、父母或伴侣建立档案；为谁生成的八字命书，就收在谁的档案下。在「命书」页切换档案，即可查看对应的命书。主档决定「今日」与「流年大运」使用谁的盘。",
                        androidx.compose.foundation.layout.a_2.n(
                            X.n_2.a, 0.0f, 0.0f, 0.0f, ThemeConstants.paragraphSpacing, 7
                        ),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle,
                        composer, 54, 0, 65532
                    )
                    val profilesState: L.b1_2 = primaryState
                    // The count line joins the list size and the limit. Example: two profiles with
                    // a limit of 5 render as 2 / 5 between the fixed prefix and suffix. The limit
                    // is cast to Number, so any numeric state value works.
                    K1.a_2.U(
                        "已建 " + (profilesState.value as List<*>).size + " / " +
                            (secondaryState.value as Number).toInt() + " 个档案",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles.captionStyle.withColor(secondaryColor), composer, 0, 0, 65534
                    )
                    // Read on each composition; null leaves out the error notice and its retry
                    // handler.
                    val message = (textOrContext as L.h0_2).value as String?
                    val impl = composer as L.q_2
                    // As in kind 0, the X call and the matching q(false) run even when message is
                    // null, so the group layout does not depend on the error.
                    impl.X(-573915574)
                    val emptySlot = L.l_2.a
                    val scope = hintOrScope as x3.d_2
                    if (message != null) {
                        impl.X(-1430887839)
                        // The retry handler is keyed on scope alone through i(scope).
                        // AskActionTask gets the scope and the loading, message, profile and limit
                        // states with selector 7, and is reused otherwise, even if those states
                        // are different objects.
                        val scopeChanged = impl.i(scope)
                        var retryHandler = impl.M()
                        if (scopeChanged || retryHandler === emptySlot) {
                            val loadingState = focusOrState as L.h0_2
                            val messageState = textOrContext as L.h0_2
                            val profiles = primaryState
                            val limitState = secondaryState
                            retryHandler = AskActionTask(scope, loadingState, messageState, profiles, limitState, 7)
                            impl.h0(retryHandler)
                        }
                        val onRetry = retryHandler as h3.a_2
                        impl.q(false)
                        StatusViews.ErrorNotice(message, null, null, null, onRetry, impl, 0, 14)
                    }
                    impl.q(false)
                    // The loading notice is wrapped the same way. Example: loading true with an
                    // empty list shows it, while loading true with three profiles hides it.
                    impl.X(-573913028)
                    // Loading hint only while no profile has arrived yet
                    if ((focusOrState as L.h0_2).value as Boolean && (profilesState.value as List<*>).isEmpty()) {
                        StatusViews.LoadingNotice("正在取档…", impl, 6)
                    }
                    impl.q(false)
                    // One card per ProfileSummary, in list order. Each pass keeps four handlers,
                    // each between its own X(...) and q(false) with the same keys every time.
                    @Suppress("UNCHECKED_CAST")
                    for (profile in profilesState.value as List<ProfileSummary>) {
                        impl.X(-1430880140)
                        val scopeChanged = impl.i(scope)
                        val viewModel = callbackOrViewModel as AccountViewModel
                        // Uses or rather than ||, so i(scope), i(viewModel) and g(profile) all run
                        // on every pass. This keeps the call sequence fixed whichever one reports
                        // a change. DeferredAction is rebuilt if any of them does.
                        val selectChanged = scopeChanged or impl.i(viewModel) or impl.g(profile)
                        var selectHandler = impl.M()
                        if (selectChanged || selectHandler === emptySlot) {
                            val messageState = textOrContext as L.h0_2
                            val loadingState = focusOrState as L.h0_2
                            val profiles = primaryState
                            val limitState = secondaryState
                            // The select handler captures the scope, profile and view model plus
                            // the message, loading, profile and limit states shared with the retry
                            // path.
                            selectHandler = DeferredAction(
                                scope, profile, viewModel, messageState, loadingState, profiles, limitState
                            )
                            impl.h0(selectHandler)
                        }
                        val onSelect = selectHandler as h3.a_2
                        impl.q(false)
                        impl.X(-1430876644)
                        val editChanged = impl.g(profile)
                        var editHandler = impl.M()
                        if (editChanged || editHandler === emptySlot) {
                            val editTargetState = changeHandlerOrState as L.h0_2
                            // Edit, detail and delete depend only on profile. Each SetValueAction
                            // pairs the profile with its own target state and selector 1, 2 or 3.
                            editHandler = SetValueAction(profile, editTargetState, 1)
                            impl.h0(editHandler)
                        }
                        val onEdit = editHandler as h3.a_2
                        impl.q(false)
                        impl.X(-1430874784)
                        val detailChanged = impl.g(profile)
                        var detailHandler = impl.M()
                        if (detailChanged || detailHandler === emptySlot) {
                            val detailTargetState = fieldValueOrState as L.h0_2
                            detailHandler = SetValueAction(profile, detailTargetState, 2)
                            impl.h0(detailHandler)
                        }
                        val onDetail = detailHandler as h3.a_2
                        impl.q(false)
                        impl.X(-1430872895)
                        val deleteChanged = impl.g(profile)
                        var deleteHandler = impl.M()
                        if (deleteChanged || deleteHandler === emptySlot) {
                            val deleteTargetState = extraState
                            deleteHandler = SetValueAction(profile, deleteTargetState, 3)
                            impl.h0(deleteHandler)
                        }
                        val onDelete = deleteHandler as h3.a_2
                        impl.q(false)
                        // The card receives the profile and the four kept handlers. Only select
                        // reaches the scope and view model; the other three go through
                        // SetValueAction alone.
                        ProfileScreens.ProfileCard(profile, onSelect, onEdit, onDetail, onDelete, impl, 0)
                    }
                }
                return Unit
            }
        }
    }
}
