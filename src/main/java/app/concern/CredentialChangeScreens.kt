/*
 * Shows a Compose screen where a signed-in user changes either the email address or the password,
 * depending on isEmailChange. It first loads the user, then shows a loading hint, a note when the
 * account has no password, or the form. After a successful submit, a result message replaces the
 * form. Field text and the loading, error and done flags all live on the view model. The system
 * back action, the top bar's back action and the discard dialog therefore all go through
 * confirmDiscard, which reads those same fields.
 */
package app.concern

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.components.errorSurface
import app.components.SectionTitle as fieldLabel
import app.components.LoadingOverlay as loadingHint
import app.components.primaryButton
import app.components.secondaryButton
import app.components.TopBar as showTopBar
import components.InkDivider as thinDivider
import app.net.Api
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.currentInkPalette as appColors
import kotlinx.coroutines.launch

/** Unified screen for changing the email address (provide new email + code) or the password (provide current + new + confirm). */
@Composable
internal fun changeCredentialsContent(
    state: app.account.AccountViewModel,
    isEmailChange: Boolean,
    onBack: () -> Unit
) {
    // The view model is keyed on isEmailChange, so switching modes builds a fresh instance with
    // empty fields. The LaunchedEffect keyed on viewModel then runs fetchUser again for that new
    // instance.
    val viewModel = remember(isEmailChange) { AccountViewModel() }
    val scope = rememberCoroutineScope()
    // Dialog visibility is kept in composition, not on the view model. confirmDiscard sets it, and
    // only the dismiss paths of the dialog clear it.
    val showDiscardPrompt = remember { mutableStateOf(false) }
    // Holds the seconds left before a code can be resent; 0 means the button shows "发送验证码". Only
    // countDownResend writes it, and it affects the label only.
    val resendCooldown = remember { mutableIntStateOf(0) }

    // The handler is always enabled, so system back never leaves the screen without passing
    // through confirmDiscard. While a request is loading, back does nothing.
    BackHandler { confirmDiscard(viewModel, onBack, showDiscardPrompt) }
    // Keyed on the view model instance, so it runs once per instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) { viewModel.fetchUser() }
    // Recomputes the resend countdown whenever a code is sent or the target address changes.
    LaunchedEffect(viewModel.codeSentAt, viewModel.emailInput) { viewModel.countDownResend(resendCooldown) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(appColors().background)
            .systemBarsPadding()
    ) {
        // The top bar's back action uses the same confirmDiscard path as system back, so both ways
        // out behave the same.
        showTopBar(if (isEmailChange) "更换邮箱" else "修改密码", { confirmDiscard(viewModel, onBack, showDiscardPrompt) })

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(ThemeConstants.padding.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // When done is true, the result message and a "完成" button replace the
            // whole form.
            if (viewModel.done) {
                Text(
                    if (isEmailChange) "邮箱已更换。下次可用新邮箱登录。" else "密码已修改，其他设备已退出登录。",
                    style = TextStyles.readingParagraph.withColor(appColors().primaryText)
                )
                primaryButton("完成", onBack)
            } else if (viewModel.user == null && viewModel.loading) {
                loadingHint("正在加载…")
            } else {
                val user = viewModel.user
                // An account with no password gets an explanation and no form. The Apple wording
                // applies only in email mode when providers contains "apple"; every other case
                // gets the generic text.
                if (user != null && !user.hasPassword) {
                    Text(
                        if (isEmailChange && viewModel.user?.providers?.contains("apple") == true)
                            "这个账号使用 Apple 登录。请在 iOS 客户端验证 Apple 身份后绑定或更换邮箱。"
                        else "这个账号尚未设置登录密码，暂不能在这里修改。",
                        style = TextStyles.readingParagraph.withColor(appColors().primaryText)
                    )
                } else if (user != null) {
                    if (isEmailChange) {
                        Text(
                            "当前邮箱：${viewModel.user?.email}",
                            style = TextStyles.sectionLabel.withColor(appColors().secondaryText)
                        )
                        // The new email goes through editEmail rather than direct assignment.
                        // Because emailInput is a key of the countdown effect, each edit also
                        // restarts countDownResend.
                        credentialField("新邮箱", viewModel.emailInput, { viewModel.editEmail(it) }, viewModel.loading, keyboardType = KeyboardType.Email, testTag = "change-email-address")
                        credentialField("邮箱验证码", viewModel.verificationCode, { viewModel.verificationCode = it }, viewModel.loading, keyboardType = KeyboardType.Number, testTag = "change-email-code")
                        secondaryButton(
                            LaunchAction(scope, viewModel, 0)::invoke,
                            enabled = viewModel.canRequestBindCode
                        ) {
                            // The label only shows the countdown. Whether the button can be
                            // pressed depends solely on canRequestBindCode.
                            Text(if (resendCooldown.intValue > 0) "${resendCooldown.intValue} 秒后重发" else "发送验证码")
                        }
                        // Shows the address stored in codeSentEmail, not the live text in the
                        // new-email field, and only when that value is non-null.
                        viewModel.codeSentEmail?.let {
                            Text("验证码已发送至 $it", style = TextStyles.sectionLabel.withColor(appColors().secondaryText))
                        }
                    }
                    // The current password field sits outside the email-mode block, so both modes
                    // require it.
                    credentialField("当前密码", viewModel.currentPassword, { viewModel.currentPassword = it }, viewModel.loading, isPassword = true, testTag = "security-current-password")
                    if (!isEmailChange) {
                        credentialField("新密码（8–128 位）", viewModel.newPassword, { viewModel.newPassword = it }, viewModel.loading, isPassword = true, testTag = "change-password-new")
                        credentialField("再次输入新密码", viewModel.confirmPassword, { viewModel.confirmPassword = it }, viewModel.loading, isPassword = true, testTag = "change-password-repeat")
                        Text("修改后，其他设备需要使用新密码重新登录。", style = TextStyles.sectionLabel.withColor(appColors().secondaryText))
                    }
                    // Email mode submits only when canSubmitBind is true, and password mode
                    // only when canChangePassword is true. The label switches to "正在提交…" while
                    // loading.
                    primaryButton(
                        if (viewModel.loading) "正在提交…" else if (isEmailChange) "确认更换邮箱" else "确认修改密码",
                        {
                            // The submit job runs in the screen's composition scope, so it is
                            // cancelled if the screen leaves composition. Both branches call
                            // accountSwitchJob with a flag equal to isEmailChange and pass along
                            // the outer state.
                            scope.launch {
                                if (isEmailChange) {
                                    accountSwitchJob(true, viewModel, state)
                                } else {
                                    accountSwitchJob(false, viewModel, state)
                                }
                            }
                        },
                        enabled = if (isEmailChange) viewModel.canSubmitBind else viewModel.canChangePassword,
                    )
                }
            }

            // This block sits after the done/loading/form branches, so an error appears under
            // whichever of them is showing.
            val error = viewModel.error
            if (error != null) {
                // A 401 means the session is gone, so the only way forward is signing in again.
                val needsRelogin = (error as? Api.ApiException)?.code == 401
                // Falls back to a generic text when the error has no message. On dismiss, the
                // error is cleared first, and on a 401 state.clearAllData() is also called on the
                // outer view model.
                errorSurface(
                    error.message ?: "暂时未能完成",
                    if (needsRelogin) "重新登录" else "知道了",
                    onDismiss = {
                        viewModel.error = null
                        if (needsRelogin) state.clearAllData()
                    }
                )
                // Retry is offered only when no user was ever loaded and the error is not a 401.
                // With a 401, the dismiss action is the only way forward.
                if (viewModel.user == null && !needsRelogin) {
                    secondaryButton(LaunchAction(scope, viewModel, 1)::invoke) {
                        Text("重试")
                    }
                }
            }
        }
    }

    if (showDiscardPrompt.value) {
        // Drawn after the main Column so it overlays the screen. "放弃" calls onBack directly
        // without hiding the dialog. Tapping outside or pressing "继续编辑" only hides it.
        AlertDialog(
            onDismissRequest = { showDiscardPrompt.value = false },
            confirmButton = {
                TextButton(onClick = onBack) { Text("放弃") }
            },
            dismissButton = {
                TextButton(onClick = { showDiscardPrompt.value = false }) { Text("继续编辑") }
            },
            title = { Text("放弃修改？") },
            text = { Text("已填写的内容不会保存。") },
            containerColor = Color(if (DarkThemeUtils.isDark()) 0xFFEFEEE9 else 0xFFFFFFFF)
        )
    }
}

/**
 * Draws a labelled single-line field with a divider under it. The field is disabled while loading,
 * uses its label as the accessibility description, and carries testTag so tests can find it.
 */
@Composable
internal fun credentialField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    loading: Boolean,
    isPassword: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    testTag: String,
) {
    // Password fields are masked, and their keyboard is forced to Password whatever keyboardType
    // was passed. The keyboardType argument only matters for non-password fields.
    val visual = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        fieldLabel(label, true)
        // The field has no decoration and is fully controlled. Text changes on screen only when
        // onValueChange writes back to the state that supplies value.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
                .semantics { contentDescription = label }
                .testTag(testTag),
            enabled = !loading,
            textStyle = TextStyles.readingParagraph.withColor(appColors().primaryText),
            keyboardOptions = KeyboardOptions(keyboardType = if (isPassword) KeyboardType.Password else keyboardType),
            singleLine = true,
            visualTransformation = visual,
            cursorBrush = SolidColor(appColors().primaryText),
        )
        thinDivider()
    }
}

/**
 * Decides whether a back action leaves the screen or asks first. Returning early while loading
 * blocks both system back and the top bar from leaving mid-request.
 */
internal fun confirmDiscard(viewModel: AccountViewModel, onBack: () -> Unit, showDiscardPrompt: MutableState<Boolean>) {
    if (viewModel.loading) return
    // The prompt appears only if some field has text and the success state is not showing. Once
    // done is true, back leaves directly.
    if (!viewModel.done && listOf(viewModel.currentPassword, viewModel.newPassword, viewModel.confirmPassword, viewModel.emailInput, viewModel.verificationCode).any { it.isNotEmpty() }) {
        showDiscardPrompt.value = true
    } else {
        onBack()
    }
}
