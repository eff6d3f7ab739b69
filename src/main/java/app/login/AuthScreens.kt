/*
 * Builds the sign-in flow as Compose screens, with AuthScreen keeping a page value in local state
 * to switch between a welcome screen, an email login/register form and a password-reset form. Only
 * the form's typed email is passed from the login form to the reset screen. The form screens own
 * their input state, gate the submit button on simple length and '@' checks, and run account calls
 * in a coroutine scope tied to the screen. A countdown holder from rememberCountdownState is
 * shared with VerificationCodeField, which reads it to decide when a code may be requested.
 * WelcomeScreen hands its MutableState objects to helper actions so those actions can write busy,
 * message, client-id and dialog state back into the UI.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.AccountViewModel
import app.components.ActionButton
import app.components.ErrorBanner
import app.components.LoadingOverlay
import app.components.SectionTitle
import app.components.SegmentedTabs
import app.components.SystemBarsAppearance
import app.components.TopBar
import app.components.navigationBarInset
import app.components.statusBarInset
import app.language.Language
import app.theme2.AppLogo
import app.theme2.Instrument
import app.theme2.ElementBackdrop as GlyphWatermark
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.defaultStyle as TitleFont
import app.theme2.drawInstrument
import app.theme2.currentInkPalette as inkColors
import app.util.Limits
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Four entries, each read by UseCaseCard for its glyph, instrument drawing, eyebrow, title and
 * detail. The list size sets both the pager's page count and the number of indicator dots, so
 * adding an entry adds a page and a dot with no other change.
 */
val cards = listOf(
    UseCase("土", Instrument.LEDGER, "BOOK", "一人一象，先排一盘", "以出生时刻排出四柱，性格、大运与今年节奏，一册讲明白。"),
    UseCase("火", Instrument.YAO, "ASK", "遇事起一盘", "问成不成用梅花易数，问什么时候、往哪去用奇门遁甲。"),
    UseCase("木", Instrument.ASTRO, "DAILY", "每天一签，按日子走", "当天干支落到你的盘上，每天一条提示，按日期收进日签簿。"),
    UseCase("水", Instrument.RINGS, "SYNASTRY", "两个人，放在一起看", "把两张盘放在一起，看吸引、摩擦与边界，也看相处节奏。"),
)

/**
 * Returns one StateHolder kept across recompositions. Reading intValue here subscribes this
 * composable, and keying LaunchedEffect on that value cancels the running CooldownTimer and starts
 * a new one whenever the count changes. Callers pass the same holder to VerificationCodeField,
 * which reads it to decide whether sending is allowed.
 */
@Composable
fun rememberCountdownState(): StateHolder {
    // Without remember, each recomposition would create a fresh holder and the count would be
    // lost.
    val state = remember { StateHolder() }
    val seconds = state.state.intValue
    // Counts the resend cooldown down once per second
    LaunchedEffect(seconds) {
        CooldownTimer(state).run()
    }
    return state
}

/**
 * Stacks a section title, the given content with 8dp of bottom padding, and a full-width 1dp
 * divider, with 8dp between the three.
 */
@Composable
fun FormSection(label: String, content: @Composable () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SectionTitle(label, true)
        Box(Modifier.padding(bottom = 8.dp)) {
            content()
        }
        Box(Modifier.fillMaxWidth().height(1.dp).background(inkColors().divider))
    }
}

/**
 * A single-line field with an optional placeholder. The Box draws the placeholder text first and
 * the text field on top of it. The placeholder shows only while the value is empty. With password
 * true, PasswordVisualTransformation masks the displayed characters, but onValueChange still
 * receives the plain text.
 */
@Composable
fun InputField(
    value: String,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType,
    password: Boolean = false,
    placeholder: String? = null,
) {
    val colors = inkColors()
    Box(Modifier.fillMaxWidth()) {
        if (value.isEmpty() && placeholder != null) {
            Text(placeholder, style = TextStyles.body.withColor(colors.muted))
        }
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyles.body.withColor(colors.ink),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = true,
            visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
            cursorBrush = SolidColor(colors.ink),
        )
    }
}

/**
 * Wraps the code input in a "验证码" section and delegates the actual input and send handling to
 * CodeInputContent. The purpose string is passed through unchanged; callers in this file use
 * "register" and "reset".
 */
@Composable
fun VerificationCodeField(
    code: String,
    onCodeChange: (String) -> Unit,
    email: String,
    purpose: String,
    cooldown: StateHolder,
    onError: (String?) -> Unit,
) {
    val colors = inkColors()
    val scope = rememberCoroutineScope()
    // Sending is allowed only when the countdown is at zero and the email contains '@'. For
    // example, "a@b" with a count of 0 gives true, while the same email with a count of 30 gives
    // false.
    val canSend = cooldown.state.intValue == 0 && email.contains("@")
    FormSection("验证码") {
        CodeInputContent(cooldown, canSend, colors, scope, email, purpose, onError, code, onCodeChange)
    }
}

/**
 * A 50dp-high pill-shaped row. The clip comes before clickable, so the press feedback stays inside
 * the circle shape. Passing enabled false stops clicks but does not change how the button looks.
 */
@Composable
fun AuthOptionButton(label: String, icon: @Composable () -> Unit, enabled: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(CircleShape)
            .border(1.dp, InkPalette.Ink.copy(alpha = 0.4f), CircleShape)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(9.dp))
        Text(
            label,
            style = TextStyle(
                color = InkPalette.Ink,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 21.sp,
            ),
        )
    }
}

/**
 * Shows the current language preference, collected from the view model as state. Tapping the row
 * opens a DropdownMenu anchored in the same Box. Choosing a different option stores it through
 * setLanguage and then recreates the hosting Activity.
 */
@Composable
fun RegionLabel(viewModel: AccountViewModel) {
    val context = LocalContext.current
    val language by viewModel.languagePreference.collectAsState()
    // Held with plain remember, so after the Activity is recreated the menu starts closed.
    var expanded by remember { mutableStateOf(false) }

    Box {
        Row(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .clickable { expanded = true },
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(2131099697),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = InkPalette.InkSoft,
            )
            // This label mapping must stay in step with the menu entries below. A new Language
            // value would need a case in both places.
            val label = when (language) {
                Language.SYSTEM -> "系统"
                Language.HANS -> "简体"
                Language.HANT_TW -> "台灣"
                Language.HANT_HK -> "香港"
            }
            Text(
                label,
                style = TextStyle(
                    color = InkPalette.InkSoft,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    letterSpacing = 0.sp,
                    lineHeight = 18.sp,
                ),
            )
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            containerColor = inkColors().surface,
        ) {
            // The menu lists every Language entry in declaration order.
            Language.entries.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Text(
                            when (option) {
                                Language.SYSTEM -> "系统"
                                Language.HANS -> "简体"
                                Language.HANT_TW -> "台灣"
                                Language.HANT_HK -> "香港"
                            }
                        )
                    },
                    onClick = {
                        expanded = false
                        if (option != language) {
                            viewModel.setLanguage(option)
                            // If no Activity is found in the context chain, the preference is
                            // still set but nothing is recreated.
                            context.findActivity()?.recreate()
                        }
                    },
                )
            }
        }
    }
}

/**
 * Walks the ContextWrapper chain through baseContext until it reaches an Activity. It returns null
 * when the chain ends without one. The Activity case must be checked first because Activity is
 * itself a ContextWrapper; if the order were swapped, the Activity would be skipped.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Builds one centered line with two tappable link texts that open Limits.TERMS_URL and
 * Limits.PRIVACY_URL through ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
 * the context is not an Activity. runCatching drops any failure, such as no app being able to
 * handle the link, so a tap with no handler does nothing instead of crashing.
 */
@Composable
fun TermsFooter(modifier: Modifier) {
    val context = LocalContext.current
    val style = TextStyle(
        color = InkPalette.InkFaint,
        fontSize = 12.sp,
        fontWeight = FontWeight.Light,
        letterSpacing = 0.sp,
        lineHeight = 16.sp,
    )
    // Adds fillMaxWidth to the caller's modifier, so the caller's padding is kept.
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        Text("继续即代表你同意", style = style)
        Text(
            "《用户协议》",
            modifier = Modifier.clickable {
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(Limits.TERMS_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            },
            style = style,
        )
        Text("与", style = style)
        Text(
            "《隐私政策》",
            modifier = Modifier.clickable {
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(Limits.PRIVACY_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            },
            style = style,
        )
    }
}

/**
 * Layers one card inside a rounded box: a glyph watermark fills the card, an instrument drawing
 * sits at the top-end corner, the eyebrow is at the top-start, and the title and detail are at the
 * bottom-start. The clip is applied before the border, so anything drawn past the rounded edge is
 * cut off.
 */
@Composable
fun UseCaseCard(useCase: UseCase) {
    val shape = RoundedCornerShape(16.dp)
    Box(
        Modifier
            .fillMaxSize()
            .clip(shape)
            .border(1.dp, InkPalette.Ink.copy(alpha = 0.12f), shape)
    ) {
        GlyphWatermark(useCase.element, Modifier.matchParentSize(), 0.15f, 0.85f)
        // The 200dp canvas is shifted 40dp right and 30dp up from the top-end corner. That puts a
        // 40dp strip and a 30dp strip outside the card, where the clip removes them.
        Canvas(
            Modifier
                .align(Alignment.TopEnd)
                .offset(x = 40.dp, y = (-30).dp)
                .size(200.dp)
        ) {
            drawInstrument(useCase.instrument, InkPalette.Ink.copy(alpha = 0.12f), 1.dp)
        }
        Text(
            useCase.eyebrow,
            modifier = Modifier.align(Alignment.TopStart).padding(ThemeConstants.CARD_PADDING),
            style = TextStyle(
                color = InkPalette.InkFaint,
                fontSize = 9.sp,
                fontWeight = FontWeight.Light,
                letterSpacing = 2.4.sp,
                lineHeight = 12.sp,
            ),
        )
        Column(
            modifier = Modifier.align(Alignment.BottomStart).padding(ThemeConstants.CARD_PADDING),
            verticalArrangement = Arrangement.spacedBy(ThemeConstants.ITEM_GAP),
        ) {
            // The title is held to one line and the detail to two, both ending in an ellipsis, so
            // long text cannot push into the eyebrow area.
            Text(
                useCase.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = InkPalette.Ink,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = TitleFont,
                    letterSpacing = 0.sp,
                    lineHeight = 26.sp,
                ),
            )
            Text(
                useCase.detail,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyles.caption.withColor(InkPalette.InkSoft),
            )
        }
    }
}

/**
 * Switches between three pages using plain remembered state. Back from RESET returns to EMAIL, and
 * back from EMAIL returns to WELCOME. Leaving the EMAIL page drops LoginForm's remembered fields,
 * so coming back from reset shows an empty form.
 */
@Composable
fun AuthScreen(state: AccountViewModel) {
    var page by remember { mutableStateOf(AuthPage.WELCOME) }
    var resetEmail by remember { mutableStateOf("") }

    when (page) {
        AuthPage.WELCOME -> WelcomeScreen(state, onEmail = { page = AuthPage.EMAIL })
        AuthPage.EMAIL -> LoginForm(
            state,
            onBack = { page = AuthPage.WELCOME },
            onForgotPassword = { email ->
                resetEmail = email
                page = AuthPage.RESET
            },
        )
        // ResetPasswordScreen uses resetEmail only as its starting value.
        AuthPage.RESET -> ResetPasswordScreen(resetEmail, onBack = { page = AuthPage.EMAIL })
    }
}

/**
 * Keeps its state as MutableState objects as well as through delegates. The objects are handed to
 * PlayServicesCheck and GoogleLoginAction, and when those actions write to them, the busy, message
 * and dialog delegates read the new values and the screen recomposes. googleClientIdState has no
 * delegate because only those actions use it.
 */
@Composable
fun WelcomeScreen(viewModel: AccountViewModel, onEmail: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val busyState = remember { mutableStateOf(false) }
    var busy by busyState
    val messageState = remember { mutableStateOf<String?>(null) }
    var message by messageState
    val googleClientIdState = remember { mutableStateOf<String?>(null) }
    val dialogState = remember { mutableStateOf<Pair<String, String>?>(null) }
    var dialog by dialogState

    // Runs once per composition of this screen. Until it finishes, googleClientId is null, and a
    // Google tap in that window fetches the id itself.
    LaunchedEffect(Unit) {
        PlayServicesCheck(context, googleClientIdState)()
    }

    // A non-null pair is split into title and text and shown as an AlertDialog. Both dismissing
    // and confirming set the pair back to null, which closes the dialog.
    dialog?.let { (title, text) ->
        AlertDialog(
            onDismissRequest = { dialog = null },
            confirmButton = {
                TextButton(onClick = { dialog = null }) { Text("知道了") }
            },
            title = { Text(title) },
            text = { Text(text) },
            containerColor = inkColors().surface,
        )
    }

    SystemBarsAppearance(true)

    // The page count lambda reads cards.size, so the pager always matches the list.
    val pagerState = rememberPagerState { cards.size }

    Column(
        Modifier
            .fillMaxSize()
            .background(InkPalette.Paper)
            .navigationBarInset()
            .statusBarInset()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ThemeConstants.SCREEN_PADDING)
                .padding(top = ThemeConstants.SECTION_GAP),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppLogo(size = 28.dp)
            Spacer(Modifier.weight(1f))
            RegionLabel(viewModel)
        }

        Column(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Neighbouring cards peek in from both sides
            val pagePadding = ThemeConstants.PAGE_GAP / 2 + ThemeConstants.SCREEN_PADDING
            // The pager grows up to 400dp into the free space but is not forced to fill it, since
            // weight uses fill = false. This lets the centered arrangement keep the pager and its
            // dots together in the middle.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 400.dp)
                    .weight(1f, fill = false),
                contentPadding = PaddingValues(horizontal = pagePadding, vertical = 0.dp),
                pageSpacing = ThemeConstants.SECTION_GAP,
            ) { index ->
                UseCaseCard(cards[index])
            }
            Spacer(Modifier.height(ThemeConstants.SECTION_GAP))
            Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                // Draws one 5dp dot per card. The dot whose index equals pagerState.currentPage is
                // full ink, and the rest are drawn at 25% alpha.
                for (index in 0 until cards.size) {
                    Box(
                        Modifier
                            .size(5.dp)
                            .background(
                                if (pagerState.currentPage == index) InkPalette.Ink else InkPalette.Ink.copy(alpha = 0.25f),
                                CircleShape,
                            )
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ThemeConstants.SCREEN_PADDING)
                .padding(top = ThemeConstants.SECTION_GAP),
            verticalArrangement = Arrangement.spacedBy(11.dp),
        ) {
            message?.let {
                Text(it, style = TextStyles.caption.withColor(InkPalette.InkSoft))
            }
            // Both options are disabled while busy is true, so a second sign-in cannot start while
            // one is running.
            AuthOptionButton(
                "使用邮箱继续",
                { Icon(Icons.Outlined.Email, contentDescription = null, modifier = Modifier.size(18.dp), tint = InkPalette.Ink) },
                !busy,
                onEmail,
            )
            AuthOptionButton(
                "使用 Google 继续",
                { Text("G", color = InkPalette.Ink) },
                !busy,
            ) {
                // The launch uses the composition's scope, so the Google action is cancelled if
                // this screen leaves composition.
                scope.launch {
                    // Passes the Activity when one is found in the context chain, and otherwise
                    // falls back to the plain context.
                    GoogleLoginAction(context.findActivity() ?: context, busyState, messageState, googleClientIdState, dialogState, viewModel).run()
                }
            }
            if (busy) {
                Text(
                    "正在核对…",
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyles.caption.withColor(InkPalette.InkFaint).copy(textAlign = TextAlign.Center),
                )
            }
        }
        TermsFooter(Modifier.padding(top = ThemeConstants.SECTION_GAP, bottom = ThemeConstants.SECTION_GAP))
    }
}

/**
 * Handles both login and registration in one form, with the register flag choosing the tab label,
 * whether the code field shows, and which view-model call runs. Submit is enabled only when the
 * email has '@', the password has at least 8 characters, and, in register mode, the code has at
 * least 4. For example, "a@b" with "12345678" is enough to log in, but registering also needs a
 * code such as "1234"; "123" keeps the button disabled.
 */
@Composable
fun LoginForm(
    viewModel: AccountViewModel,
    onBack: () -> Unit,
    onForgotPassword: (String) -> Unit,
) {
    val colors = inkColors()
    val scope = rememberCoroutineScope()
    var register by remember { mutableStateOf(false) }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val cooldown = rememberCountdownState()

    // The system back gesture uses the same onBack as the top bar.
    BackHandler(onBack = onBack)

    val canSubmit = email.contains("@") && password.length >= 8 &&
        (!register || code.length >= 4) && !busy

    Column(
        Modifier
            .fillMaxSize()
            .background(colors.background)
            .windowInsetsPadding(WindowInsets.ime.union(WindowInsets.navigationBars))
    ) {
        TopBar("邮箱登录", onBack)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .padding(top = 18.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            SegmentedTabs(
                listOf("login" to "登录", "register" to "注册"),
                if (register) "register" else "login",
                { key ->
                    register = key == "register"
                    error = null
                },
            )
            FormSection("邮箱") {
                InputField(email, { email = it }, KeyboardType.Email)
            }
            if (register) {
                // The code value stays in state when switching back to login, but canSubmit
                // ignores it in that mode.
                VerificationCodeField(code, { code = it }, email, "register", cooldown, { error = it })
            }
            FormSection("密码") {
                InputField(password, { password = it }, KeyboardType.Password, password = true)
            }
            if (!register) {
                // Passes the current email text, even if it is empty, to the reset page.
                Text(
                    "忘记密码？",
                    modifier = Modifier.fillMaxWidth().clickable { onForgotPassword(email) },
                    style = TextStyles.caption.withColor(colors.muted).copy(textAlign = TextAlign.End),
                )
            }
            error?.let {
                ErrorBanner(it, onDismiss = { error = null })
            }
            ActionButton(
                label = if (register) "注册并进入" else "登录",
                enabled = canSubmit,
                onClick = {
                    scope.launch {
                        // busy is set before the suspend call, which disables the button and shows
                        // the overlay until the call returns.
                        busy = true
                        error = null
                        val result = if (register) {
                            viewModel.registerWithEmail(email, password, code)
                        } else {
                            viewModel.signInWithEmail(email, password)
                        }
                        // A failure whose message is null leaves error null, so no banner appears.
                        // Success only clears busy here.
                        result.onFailure { error = it.message }
                        busy = false
                    }
                },
            )
            if (busy) {
                // The overlay is the last child of the scrolling column, so it is laid out after
                // the button.
                LoadingOverlay("正在核对…")
            }
        }
    }
}

/**
 * Resets a password with an address, an emailed code and a new password. The MutableState objects,
 * together with onBack, are passed to ResetPasswordRequest, which does the request and writes the
 * results. busy and done are read-only delegates because this composable never sets them itself;
 * only the request can change them through the shared state objects. Unlike registration, the code
 * check of at least 4 characters always applies here.
 */
@Composable
fun ResetPasswordScreen(email: String, onBack: () -> Unit) {
    val colors = inkColors()
    val scope = rememberCoroutineScope()
    // Uses the email only as the starting value. Because remember has no key, later changes to the
    // email argument are ignored.
    val addressState = remember { mutableStateOf(email) }
    var address by addressState
    val codeState = remember { mutableStateOf("") }
    var code by codeState
    val passwordState = remember { mutableStateOf("") }
    var password by passwordState
    val busyState = remember { mutableStateOf(false) }
    val busy by busyState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    val doneState = remember { mutableStateOf(false) }
    val done by doneState
    val cooldown = rememberCountdownState()

    BackHandler(onBack = onBack)

    val canSubmit = address.contains("@") && password.length >= 8 &&
        code.length >= 4 && !busy

    Column(
        Modifier
            .fillMaxSize()
            .background(colors.background)
            .windowInsetsPadding(WindowInsets.ime.union(WindowInsets.navigationBars))
    ) {
        TopBar("重置密码", onBack)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            Text("用邮箱验证码设置一个新密码。", style = TextStyles.body.withColor(colors.muted))
            FormSection("邮箱") {
                InputField(address, { address = it }, KeyboardType.Email)
            }
            // The "reset" purpose is what separates this code request from the one on the
            // registration form.
            VerificationCodeField(code, { code = it }, address, "reset", cooldown, { error = it })
            FormSection("新密码") {
                InputField(password, { password = it }, KeyboardType.Password, password = true)
            }
            error?.let {
                ErrorBanner(it, onDismiss = { error = null })
            }
            // done is shown as a note under any error, and the button stays in place beneath it.
            if (done) {
                Text("密码已重置，请用新密码登录。", style = TextStyles.caption.withColor(colors.ink))
            }
            ActionButton(
                label = "重置密码",
                enabled = canSubmit,
                onClick = {
                    // The previous error is cleared before the new request so a stale message does not
                    // sit next to a fresh result; on success the note shows, then the login form.
                    scope.launch {
                        ResetPasswordRequest(busyState, errorState, addressState, passwordState, codeState, onBack, doneState)()
                    }
                },
            )
            if (busy) {
                // The overlay appears only while the shared busy state is true, which is set
                // through busyState.
                LoadingOverlay("正在重置…")
            }
        }
    }
}
