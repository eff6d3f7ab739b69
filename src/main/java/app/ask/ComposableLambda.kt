/*
 * Renders one of many small composable bodies, chosen by an integer tag, all bound to a single
 * string state holder. Most tags draw one button whose click handler wraps nameState together with
 * a numeric code in one of several action classes. Tags 9 to 12 draw input fields through
 * AuthScreensKt.authField. Tag 1 and the fallback draw a boxed text field with a hint that appears
 * only while the text is empty. Every body first tests the changed bits and may call R instead of
 * drawing. Handlers are built only when the composer yields the sentinel L.l_2.a, and are then
 * handed to h0.
 */
package app.ask

import app.login.AuthScreensKt
import app.login.ComposeStyles
import app.concern.ButtonLambdas
import app.concern.ComposableLambdasA
import app.concern.ConstantsHolder
import app.concern.ListLambdas
import app.concern.MenuLambdas
import dialog.PromptLambdas
import app.concern.SetStateAction
import app.concern.SheetLambdas
import app.concern.StateResetAction
import app.books.reader.ResetStateAction
import app.books.ui.StateUpdater
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * Both fields are fixed at construction, so one instance always renders the same tag's body
 * against the same holder. invoke reads nameState's text on each call rather than keeping a copy.
 */
class ComposableLambda(
    @JvmField val nameState: L.h0_2<String>,
    @JvmField val tag: Int,
) : h3.e_2<L.m_2, Int, U2.z_2> {

    // The tag picks which composable body this instance renders.
    override fun invoke(composer: L.m_2, changed: Int): U2.z_2 {
        // Tags 0 through 25 have their own bodies, and any other value, negative ones included,
        // falls to else and renders Column. Every branch opens with the same skip test. With
        // changed = 6, 6 and 3 is 2, so the body is skipped if D() returns true. With changed = 3
        // or 7 the masked value is 3, so the body always runs.
        when (tag) {
            0 -> {
                // Because && short-circuits, D() is consulted only when the masked bits equal 2.
                // The composer is cast to L.q_2 here and again below, so a composer of any other
                // type throws ClassCastException.
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-1058109450)
                    var onClick = impl.M()
                    // The handler is built only when M() returns the sentinel L.l_2.a. Otherwise
                    // whatever M() returned is cast to h3.a_2 below, and a value of another type
                    // there would throw.
                    if (onClick == L.l_2.a) {
                        // FlagSetter gets code 4 here and 29 in tag 2. Inside also, the new
                        // handler is passed to h0 before it is assigned to onClick.
                        onClick = FlagSetter(nameState, 4).also { impl.h0(it) }
                    }
                    // This q(false) closes the bracket begun by the X call above. Every handler
                    // lookup in this class sits inside such an X/q(false) pair, each with its own
                    // integer.
                    impl.q(false)
                    // Tag 0 passes ActionRegistrySingle.okLabel to H.K1_2.f with flag 805306374.
                    // Tags 3, 4 and 8 use the same call with other labels and flag 805306368.
                    H.K1_2.f(
                        onClick as h3.a_2<U2.z_2>, null, false, null, null, null, null, null, null,
                        ActionRegistrySingle.okLabel, impl, 805306374, 510
                    )
                }
            }
            // Builds two nested layout nodes and then places a hint, a text field and a caption
            // inside them. The outer node is measured with r.w_2.a and gets the bare modifier
            // X.n_2.a. The inner box is measured with r.p_2.e and gets a modifier chain built
            // around that base.
            1 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val spacing = r.k_2.g(8)
                    val modifier = X.n_2.a
                    val columnPolicy = r.w_2.a(spacing, X.b_2.q, composer, 6)
                    val impl = composer as L.q_2
                    // P and n() are captured before b0() and written into the node only
                    // afterwards, so this order has to stay as it is.
                    val columnHash = impl.P
                    val columnLocals = impl.n()
                    val columnModifier = X.a_2.d(composer, modifier)
                    val constructor = w0.j_2.b
                    impl.b0()
                    // When O is true, the node is created through m(constructor). Otherwise k0()
                    // is called instead. The setters below run in both cases.
                    if (impl.O) {
                        impl.m(constructor)
                    } else {
                        impl.k0()
                    }
                    val setMeasurePolicy = w0.j_2.f
                    L.d_2.Y(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = w0.j_2.e
                    L.d_2.Y(composer, setLocals, columnLocals)
                    val setHash = w0.j_2.g
                    // The hash setter runs only when O is true or M() differs from the captured
                    // hash. g2.d_2.p receives columnHash in two argument positions.
                    if (impl.O || impl.M() != columnHash) {
                        g2.d_2.p(columnHash, impl, columnHash, setHash)
                    }
                    val setModifier = w0.j_2.d
                    L.d_2.Y(composer, setModifier, columnModifier)
                    // The box modifier is built inside out. First c_2.d with 1.0f wraps the base
                    // modifier. Then a_2.b adds the theme's inputBackground and a shape from
                    // cornerRadius. Finally a_2.j with 12 is applied last.
                    val boxModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                            ThemeConstants.colors(composer).inputBackground,
                            y.e_2.b(ThemeConstants.cornerRadius)
                        ),
                        12
                    )
                    // The box repeats the outer node's emit sequence with its own hash, locals and
                    // modifier. It reuses the constructor and the setter keys fetched for the
                    // outer node.
                    val boxPolicy = r.p_2.e(X.b_2.e, false)
                    val boxHash = impl.P
                    val boxLocals = impl.n()
                    val boxMaterialized = X.a_2.d(composer, boxModifier)
                    impl.b0()
                    if (impl.O) {
                        impl.m(constructor)
                    } else {
                        impl.k0()
                    }
                    L.d_2.Y(composer, setMeasurePolicy, boxPolicy)
                    L.d_2.Y(composer, setLocals, boxLocals)
                    if (impl.O || impl.M() != boxHash) {
                        g2.d_2.p(boxHash, impl, boxHash, setHash)
                    }
                    L.d_2.Y(composer, setModifier, boxMaterialized)
                    impl.X(-822924996)
                    // The X/q(false) pair surrounds the if, so both calls run whether or not the
                    // text is empty and the hint is emitted.
                    if (nameState.getValue().length == 0) {
                        val fontSize = K1.a_2.m0(14)
                        val letterSpacing = K1.a_2.m0(0)
                        val lineHeight = K1.a_2.m0(18)
                        val weight = K0.z_2.l
                        // The hint color picks one of two fixed ARGB longs depending on
                        // DarkThemeUtils.isDark. Column's hint uses the same pair.
                        val hintColor = e0.O_2.d(if (DarkThemeUtils.isDark(composer)) 4288190867L else 4284901475L)
                        K1.a_2.U(
                            "如：换工作", null, 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null,
                            F0.N_2(hintColor, fontSize, weight, null, null, letterSpacing, 0, lineHeight, 16645912),
                            composer, 6, 0, 65534
                        )
                    }
                    impl.q(false)
                    // The cursor brush and the text style both read
                    // ThemeConstants.colors(composer).textColor, so the typed text and the cursor
                    // follow the same theme color.
                    val cursorBrush = e0.W_2(ThemeConstants.colors(composer).textColor)
                    val value = nameState.getValue()
                    val fontSize = K1.a_2.m0(14)
                    val letterSpacing = K1.a_2.m0(0)
                    val lineHeight = K1.a_2.m0(18)
                    val weight = K0.z_2.l
                    val textColor = ThemeConstants.colors(composer).textColor
                    // Built from the same m0 values, weight and trailing flag as the hint's style.
                    // Only the color differs, so the hint and the typed text match apart from
                    // color.
                    val textStyle = F0.N_2(textColor, fontSize, weight, null, null, letterSpacing, 0, lineHeight, 16645912)
                    val fieldModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    impl.X(-822916313)
                    var onValueChange = impl.M()
                    if (onValueChange == L.l_2.a) {
                        // StateSetter2 with code 2 becomes the change handler. Unlike the click
                        // handlers, it is cast to h3.c_2<String, U2.z_2>.
                        onValueChange = StateSetter2(nameState, 2).also { impl.h0(it) }
                    }
                    impl.q(false)
                    // value is read from nameState on every pass, so the field shows whatever text
                    // the holder currently has. The ninth argument is false here and true in
                    // Column, and the flags 432 and 49112 differ from Column's.
                    z.i_2.b(
                        value, onValueChange as h3.c_2<String, U2.z_2>, fieldModifier, false, false, textStyle,
                        null, null, false, 0, 0, null, null, null, cursorBrush, null,
                        composer, 432, 0, 49112
                    )
                    // This q(true) comes after the box's children. The one after the caption comes
                    // after the outer node's children, matching the two b0() calls in reverse
                    // order.
                    impl.q(true)
                    // The caption sits inside the outer node but after the box is closed, so it
                    // lies outside the box. It uses TextStyles.caption with its own dark/light
                    // color pair.
                    K1.a_2.U(
                        "只改这一条的名字，问答不受影响。",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles.caption.withColor(e0.O_2.d(if (DarkThemeUtils.isDark(composer)) 4285098597L else 4285033061L)),
                        composer, 6, 0, 65534
                    )
                    impl.q(true)
                }
            }
            // FlagSetter with code 29 goes to K1.a_2.y with ActionRegistry.okLabel. Every K1.a_2.y
            // button in this class passes the flags 3078 and 6.
            2 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-950959801)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = FlagSetter(nameState, 29).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ActionRegistry.okLabel, impl, 3078, 6)
                }
            }
            // Unlike most button tags, tags 3, 4 and 8 also rebuild the handler when g(nameState)
            // returns true, not only on the sentinel. This branch builds StateSetter with code 0
            // and uses ActionRegistry.confirmLabel.
            3 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(681048547)
                    // g is evaluated into a local before the test, so it runs on every pass. If it
                    // were written after the sentinel check inside the ||, it would be skipped
                    // whenever the sentinel matched.
                    val stateChanged = impl.g(nameState)
                    var onClick = impl.M()
                    if (stateChanged || onClick == L.l_2.a) {
                        onClick = StateSetter(nameState, 0).also { impl.h0(it) }
                    }
                    impl.q(false)
                    H.K1_2.f(
                        onClick as h3.a_2<U2.z_2>, null, false, null, null, null, null, null, null,
                        ActionRegistry.confirmLabel, impl, 805306368, 510
                    )
                }
            }
            // Same shape as tag 3, with StateSetter code 1 and ActionRegistry.dismissLabel.
            4 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(681064226)
                    val stateChanged = impl.g(nameState)
                    var onClick = impl.M()
                    if (stateChanged || onClick == L.l_2.a) {
                        onClick = StateSetter(nameState, 1).also { impl.h0(it) }
                    }
                    impl.q(false)
                    H.K1_2.f(
                        onClick as h3.a_2<U2.z_2>, null, false, null, null, null, null, null, null,
                        ActionRegistry.dismissLabel, impl, 805306368, 510
                    )
                }
            }
            // Tags 5, 6 and 7 build StateSetter with codes 7, 8 and 9 on the sentinel only. They
            // pair with the confirm, dismiss and ok labels of ActionRegistryExtra.
            5 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-708663685)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateSetter(nameState, 7).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ActionRegistryExtra.confirmLabel, impl, 3078, 6)
                }
            }
            6 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-708691039)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateSetter(nameState, 8).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ActionRegistryExtra.dismissLabel, impl, 3078, 6)
                }
            }
            7 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-824464349)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateSetter(nameState, 9).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ActionRegistryExtra.okLabel, impl, 3078, 6)
                }
            }
            // Like tags 3 and 4, this branch also rebuilds on g(nameState). It uses StateSetter
            // code 15 and ActionLabels.okLabel.
            8 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(1177526123)
                    val stateChanged = impl.g(nameState)
                    var onClick = impl.M()
                    if (stateChanged || onClick == L.l_2.a) {
                        onClick = StateSetter(nameState, 15).also { impl.h0(it) }
                    }
                    impl.q(false)
                    H.K1_2.f(
                        onClick as h3.a_2<U2.z_2>, null, false, null, null, null, null, null, null,
                        ActionLabels.okLabel, impl, 805306368, 510
                    )
                }
            }
            // Tags 9 to 12 read the text before the handler lookup and pass both to authField.
            // They differ in StateSetter2 code (13 to 16), the three leading integers, the
            // placeholder argument and the final boolean, which is true only for tags 10 and 12.
            9 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val value = nameState.getValue()
                    val impl = composer as L.q_2
                    impl.X(1117425582)
                    var onValueChange = impl.M()
                    if (onValueChange == L.l_2.a) {
                        onValueChange = StateSetter2(nameState, 13).also { impl.h0(it) }
                    }
                    impl.q(false)
                    // authField takes impl fourth and the handler and text fifth and sixth. Here
                    // the placeholder is null and the final flag is false.
                    AuthScreensKt.authField(6, 432, 24, impl, onValueChange as h3.c_2<String, U2.z_2>, value, null, false)
                }
            }
            10 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val value = nameState.getValue()
                    val impl = composer as L.q_2
                    impl.X(1117433098)
                    var onValueChange = impl.M()
                    if (onValueChange == L.l_2.a) {
                        onValueChange = StateSetter2(nameState, 14).also { impl.h0(it) }
                    }
                    impl.q(false)
                    // Tag 10 keeps the null placeholder of tag 9 but passes true and different
                    // leading integers.
                    AuthScreensKt.authField(7, 3504, 16, impl, onValueChange as h3.c_2<String, U2.z_2>, value, null, true)
                }
            }
            11 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val value = nameState.getValue()
                    val impl = composer as L.q_2
                    impl.X(-392059419)
                    var onValueChange = impl.M()
                    if (onValueChange == L.l_2.a) {
                        onValueChange = StateSetter2(nameState, 15).also { impl.h0(it) }
                    }
                    impl.q(false)
                    // Tag 11 passes a sample address as its placeholder, where tags 9 and 10 pass
                    // null.
                    AuthScreensKt.authField(6, 25008, 8, impl, onValueChange as h3.c_2<String, U2.z_2>, value, "you@example.com", false)
                }
            }
            12 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val value = nameState.getValue()
                    val impl = composer as L.q_2
                    impl.X(-392052479)
                    var onValueChange = impl.M()
                    if (onValueChange == L.l_2.a) {
                        onValueChange = StateSetter2(nameState, 16).also { impl.h0(it) }
                    }
                    impl.q(false)
                    // Tag 12 passes a fixed hint string and true, with leading integers 7, 28080
                    // and 0.
                    AuthScreensKt.authField(7, 28080, 0, impl, onValueChange as h3.c_2<String, U2.z_2>, value, "至少 8 位", true)
                }
            }
            // StateSetter code 26 with ComposeStyles.okLabel, rebuilt only on the sentinel.
            13 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(471275040)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateSetter(nameState, 26).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ComposeStyles.okLabel, impl, 3078, 6)
                }
            }
            // Tags 14 and 15 build ResetStateAction with codes 8 and 13. They use
            // ComposableLambdasA.okLabel and ButtonLambdas.okLabel respectively.
            14 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(1604918200)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = ResetStateAction(nameState, 8).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ComposableLambdasA.okLabel, impl, 3078, 6)
                }
            }
            15 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-771968926)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = ResetStateAction(nameState, 13).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ButtonLambdas.okLabel, impl, 3078, 6)
                }
            }
            // Tags 16, 17 and 18 build StateResetAction with codes 0, 5 and 6. They pair with
            // MenuLambdas' confirm, ok and dismiss labels.
            16 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(942796112)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateResetAction(nameState, 0).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, MenuLambdas.confirmLabel, impl, 3078, 6)
                }
            }
            17 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(1358042568)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateResetAction(nameState, 5).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, MenuLambdas.okLabel, impl, 3078, 6)
                }
            }
            18 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(942769416)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateResetAction(nameState, 6).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, MenuLambdas.dismissLabel, impl, 3078, 6)
                }
            }
            // Tags 19, 20 and 21 build StateResetAction with codes 17, 22 and 23. They pair with
            // SheetLambdas' ok, confirm and dismiss labels.
            19 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-310195034)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateResetAction(nameState, 17).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, SheetLambdas.okLabel, impl, 3078, 6)
                }
            }
            20 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-285195382)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateResetAction(nameState, 22).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, SheetLambdas.confirmLabel, impl, 3078, 6)
                }
            }
            21 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-285178714)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = StateResetAction(nameState, 23).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, SheetLambdas.dismissLabel, impl, 3078, 6)
                }
            }
            // Tags 22 through 25 build SetStateAction with codes 4, 17, 24 and 25. Their labels
            // come from ListLambdas, PromptLambdas and ConstantsHolder (confirm, then dismiss).
            22 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(313596108)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = SetStateAction(nameState, 4).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ListLambdas.okLabel, impl, 3078, 6)
                }
            }
            23 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(365783701)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = SetStateAction(nameState, 17).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, PromptLambdas.okLabel, impl, 3078, 6)
                }
            }
            24 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-574006049)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = SetStateAction(nameState, 24).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ConstantsHolder.confirmLabel, impl, 3078, 6)
                }
            }
            25 -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    val impl = composer as L.q_2
                    impl.X(-573989123)
                    var onClick = impl.M()
                    if (onClick == L.l_2.a) {
                        onClick = SetStateAction(nameState, 25).also { impl.h0(it) }
                    }
                    impl.q(false)
                    K1.a_2.y(onClick as h3.a_2<U2.z_2>, null, false, ConstantsHolder.dismissLabel, impl, 3078, 6)
                }
            }
            else -> {
                if ((changed and 3) == 2 && (composer as L.q_2).D()) {
                    composer.R()
                } else {
                    // Column emits the same boxed field as tag 1, but with no outer node, no
                    // caption and a different change handler.
                    Column(composer)
                }
            }
        }
        // Every branch falls through to here, so invoke returns U2.z_2.a for every tag, skipped
        // passes included.
        return U2.z_2.a
    }

    // Boxed profile-name field with a placeholder shown while the name is empty.
    private fun Column(composer: L.m_2) {
        // The box modifier chain matches tag 1's: c_2.d with 1.0f, then the inputBackground and
        // cornerRadius shape, then a_2.j with 12.
        val modifier = X.n_2.a
        val boxModifier = androidx.compose.foundation.layout.a_2.j(
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                ThemeConstants.colors(composer).inputBackground,
                y.e_2.b(ThemeConstants.cornerRadius)
            ),
            12
        )
        // This box is emitted directly where invoke was called from, with no outer node opened
        // around it.
        val boxPolicy = r.p_2.e(X.b_2.e, false)
        val impl = composer as L.q_2
        val boxHash = impl.P
        val boxLocals = impl.n()
        val boxMaterialized = X.a_2.d(composer, boxModifier)
        val constructor = w0.j_2.b
        impl.b0()
        if (impl.O) {
            impl.m(constructor)
        } else {
            impl.k0()
        }
        // The setter keys are read from w0.j_2 inline rather than from locals. The order is still
        // policy, locals, hash and then modifier, as in tag 1.
        L.d_2.Y(composer, w0.j_2.f, boxPolicy)
        L.d_2.Y(composer, w0.j_2.e, boxLocals)
        val setHash = w0.j_2.g
        if (impl.O || impl.M() != boxHash) {
            g2.d_2.p(boxHash, impl, boxHash, setHash)
        }
        L.d_2.Y(composer, w0.j_2.d, boxMaterialized)
        impl.X(-798798396)
        // As in tag 1, the hint exists only while the text is empty. Here it uses TextStyles.body
        // with the same dark/light color pair.
        if (nameState.getValue().length == 0) {
            K1.a_2.U(
                "档案名", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null,
                TextStyles.body.withColor(e0.O_2.d(if (DarkThemeUtils.isDark(composer)) 4288190867L else 4284901475L)),
                composer, 6, 0, 65534
            )
        }
        impl.q(false)
        val value = nameState.getValue()
        // Typed text uses the same TextStyles.body base as the hint, recolored with the theme text
        // color.
        val textStyle = TextStyles.body.withColor(ThemeConstants.colors(composer).textColor)
        val cursorBrush = e0.W_2(ThemeConstants.colors(composer).textColor)
        val fieldModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
        impl.X(-798792896)
        var onValueChange = impl.M()
        if (onValueChange == L.l_2.a) {
            // StateUpdater with code 22 is this field's change handler, built only on the sentinel
            // and cast to h3.c_2 below.
            onValueChange = StateUpdater(nameState, 22).also { impl.h0(it) }
        }
        impl.q(false)
        // The ninth argument is true here and false in tag 1. The flags 100663728 and 48856 also
        // differ from tag 1's.
        z.i_2.b(
            value, onValueChange as h3.c_2<String, U2.z_2>, fieldModifier, false, false, textStyle,
            null, null, true, 0, 0, null, null, null, cursorBrush, null,
            composer, 100663728, 0, 48856
        )
        // There is only one q(true) here, matching the single b0() of the box. Tag 1 needs two
        // because it emits two nodes.
        impl.q(true)
    }
}
