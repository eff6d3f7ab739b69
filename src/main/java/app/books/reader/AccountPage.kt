/*
 * Draws the account page and routes to its sub-screens through local flags. When a flag is set,
 * the composable draws that sub-screen and returns early, so the row list appears only while every
 * flag is clear. The checks run in a fixed order (security form, concerns, inbox, ledger, AI data,
 * profiles), so when two flags are set the earlier one wins. Each sub-screen's back callback
 * clears only its own flag. The list reads the user, appearance and language flows, and the
 * sign-out and delete dialogs draw over it with their own state.
 */
package app.books.reader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.account.AccountViewModel
import app.account.ReadingStateAction
import app.account2.AbstractValueDecoder
import app.concern.changeCredentialsContent
import app.concern.credentialField
import app.concern.deleteAccountCoroutine
import app.login.LinkOpenerLambda
import app.login.MeSectionContent
import app.net.ConcernsResponse
import app.settings.SettingsDivider
import app.settings.SettingsRow
import app.theme2.AppearanceMode
import app.theme2.Dimens
import app.theme2.ElementTheme
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.util2.AppUtils
import kotlinx.coroutines.launch

/**
 * The me tab's account page: the signed-in email, the settings rows (concerns, appearance,
 * language), the account rows of the panel (ScreenContentLambda2 kind 8: inbox,
 * the credits ledger with its top-up link to the pricing page, free casts and the year pass when
 * the account carries them, bind email and change password), the AI-data page (withdraw or give
 * the AI consent), the terms and privacy pages, delete the account and sign out, each of the last
 * two after a confirming dialog.
 */
@Composable
fun AccountPage(state: AccountViewModel) {
    val context = LocalContext.current
    // The deletion coroutine is launched in this scope, so it belongs to this page's composition
    // and is cancelled when the page leaves it.
    val scope = rememberCoroutineScope()
    // This is null until a user is loaded, and in that case the rows below fall back to "—" or
    // hide.
    val user by state.currentUser.collectAsState()
    // Which security form replaces the page: true = email, false = password, null = none.
    var security by remember { mutableStateOf<Boolean?>(null) }
    var confirmSignOut by remember { mutableStateOf(false) }
    var confirmDelete by remember { mutableStateOf(false) }
    // This is kept as a MutableState object rather than a delegate because MeSectionContent
    // receives it and sets it to open the concerns screen.
    val concernsOpen = remember { mutableStateOf(false) }
    // The account section's sub-pages (the NOTIFICATIONS, LEDGER and the profiles list).
    var inboxOpen by remember { mutableStateOf(false) }
    var ledgerOpen by remember { mutableStateOf(false) }
    var profilesOpen by remember { mutableStateOf(false) }
    var aiDataOpen by remember { mutableStateOf(false) }
    var unread by remember { mutableStateOf(0) }

    // isEmail picks the form: true shows the email form and false shows the password form.
    security?.let { isEmail ->
        changeCredentialsContent(state, isEmail, onBack = { security = null })
        return
    }
    if (concernsOpen.value) {
        app.concern.ConcernScreen(state, onBack = { concernsOpen.value = false })
        return
    }
    if (inboxOpen) {
        AbstractValueDecoder.InboxEntry(onBack = { inboxOpen = false })
        return
    }
    if (ledgerOpen) {
        AbstractValueDecoder.LedgerPage(onBack = { ledgerOpen = false })
        return
    }
    if (aiDataOpen) {
        // Consent is collected only while the AI-data page is open, so that page redraws when a
        // withdraw or give changes the flow.
        val consent by state.aiConsent.collectAsState()
        // The AI-data page: ReadingStateAction 10 withdraws the consent, 6 gives it.
        val withdraw = remember(state) { ReadingStateAction(state, 10) }
        val give = remember(state) { ReadingStateAction(state, 6) }
        // This uses kind 1, the same kind as the 隐私政策 row further down.
        val privacy = remember(context) { LinkOpenerLambda(context, 1) }
        AppUtils.showAiDataDialog(consent, { withdraw() }, { give() }, { privacy.invoke() }) { aiDataOpen = false }
        return
    }
    if (profilesOpen) {
        // A newly created profile closes the list and asks the view model to refresh.
        app.concern.ProfileScreen(state, onBack = { profilesOpen = false }, onProfileCreated = { profilesOpen = false; state.requestRefresh() })
        return
    }
    // Re-counted each time the page comes back from the inbox, which marks the messages read.
    LaunchedEffect(Unit) { unread = AbstractValueDecoder.countUnreadNotifications() }

    // The rows read the stored choices; the flows change when a row writes a new one.
    val appearance by ElementTheme.appearance(context).collectAsState()
    val language by state.languagePreference.collectAsState()
    // apply rewrites the value on every recomposition, so this state always holds the flow's
    // latest choice. For example, when the flow emits DARK, themeMode is DARK at the next
    // composition, whatever MeSectionContent wrote before that.
    val themeMode = remember { mutableStateOf(AppearanceMode.SYSTEM) }.apply { value = appearance }
    val languageChoice = remember { mutableStateOf(language) }.apply { value = language }
    // This is a cache lookup by the current profile's id, and it stays null when there is no
    // profile or no cached entry for it.
    val concerns = remember { mutableStateOf<ConcernsResponse?>(null) }
        .apply { value = state.currentProfile()?.id?.let { state.concernCache[it] } }

    val palette = ThemeConstants.colorsFor()
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.large),
        verticalArrangement = Arrangement.spacedBy(Dimens.small),
    ) {
        Text("我的", style = TextStyles.titleLarge.withColor(palette.textPrimary))
        // An empty email is treated the same as a missing one, so no line is drawn for it.
        user?.email?.takeIf { it.isNotEmpty() }?.let {
            Text(it, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
        }
        MeSectionContent(state, context, concerns, concernsOpen, themeMode, languageChoice)
        SettingsDivider()
        SettingsRow("我的档案", "") { profilesOpen = true }
        SettingsDivider()
        // For example, 3 unread messages show "3 条未读", and 0 shows nothing.
        SettingsRow("站内信", if (unread > 0) "$unread 条未读" else "") { inboxOpen = true }
        SettingsDivider()
        SettingsRow("问币账本", user?.credits?.toString() ?: "—") { ledgerOpen = true }
        SettingsDivider()
        // LinkOpenerLambda kind 5: the site's pricing page, where credits are bought.
        SettingsRow("充值", "") { LinkOpenerLambda(context, 5).invoke() }
        // Free casts and the year pass show only when the account carries them (kind 8's rules).
        val freeCasts = user?.freeCasts ?: 0
        // This row is informational only, so its click does nothing.
        if (freeCasts > 0) {
            SettingsDivider()
            SettingsRow("免费起卦", "还剩 $freeCasts 次") {}
        }
        val pass = user?.yearPass
        // The pass rows need an active pass that has an end date. The follow-up row also needs
        // followupsLeft and cycleEndsOn, and it shows even when followupsLeft is 0, for example
        // "本期还剩 0 问 · … 恢复".
        if (pass != null && pass.active && pass.endsOn.isNotEmpty()) {
            val left = pass.followupsLeft
            if (left != null && pass.cycleEndsOn.isNotEmpty()) {
                SettingsDivider()
                SettingsRow("年卡续问", "本期还剩 $left 问 · ${pass.cycleEndsOn} 恢复") {}
            }
            SettingsDivider()
            SettingsRow("年卡", "有效到 " + pass.endsOn) { LinkOpenerLambda(context, 6).invoke() }
        }
        SettingsDivider()
        // With no user this shows "—", and with a user whose email is empty it shows "未绑定".
        SettingsRow("绑定邮箱", user?.email?.ifEmpty { "未绑定" } ?: "—") { security = true }
        // The change-password row hides when hasPassword is false and also while the user is still
        // null.
        if (user?.hasPassword == true) {
            SettingsDivider()
            SettingsRow("修改密码", "") { security = false }
        }
        SettingsDivider()
        SettingsRow("AI 功能数据", "") { aiDataOpen = true }
        SettingsDivider()
        SettingsRow("用户协议", "") { LinkOpenerLambda(context, 0).invoke() }
        SettingsDivider()
        SettingsRow("隐私政策", "") { LinkOpenerLambda(context, 1).invoke() }
        SettingsDivider()
        SettingsRow("删除账号", "") { confirmDelete = true }
        SettingsDivider()
        SettingsRow("退出登录", "") { confirmSignOut = true }
    }

    // The flag is cleared before clearAllData runs, so the dialog closes whatever the clearing
    // does to the page.
    if (confirmSignOut) {
        AlertDialog(
            onDismissRequest = { confirmSignOut = false },
            confirmButton = {
                TextButton(onClick = { confirmSignOut = false; state.clearAllData() }) { Text("退出") }
            },
            dismissButton = { TextButton(onClick = { confirmSignOut = false }) { Text("取消") } },
            title = { Text("退出登录？") },
            text = { Text("命书与续问都留在服务端，重新登录即可取回。") },
            containerColor = palette.surface,
        )
    }
    // These states are remembered inside the if, so they are forgotten when the dialog closes, and
    // each reopening starts with an empty password and no error.
    if (confirmDelete) {
        val password = remember { mutableStateOf("") }
        val deleting = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf("") }
        // Dismissing is blocked while deleting. Confirming needs a non-blank password and no
        // deletion already running. The flag is set and the old error cleared before the launch,
        // so a double tap cannot start two deletions.
        AlertDialog(
            onDismissRequest = { if (!deleting.value) confirmDelete = false },
            confirmButton = {
                TextButton(
                    enabled = password.value.isNotBlank() && !deleting.value,
                    onClick = {
                        deleting.value = true
                        error.value = ""
                        scope.launch { deleteAccountCoroutine(password, state, deleting, error) }
                    },
                ) { Text("删除") }
            },
            dismissButton = {
                TextButton(enabled = !deleting.value, onClick = { confirmDelete = false }) { Text("取消") }
            },
            title = { Text("确定删除账号？") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(Dimens.gap)) {
                    Text("此操作立即生效且无法撤销。")
                    credentialField("当前密码", password.value, { password.value = it }, deleting.value, isPassword = true, testTag = "delete-account-password")
                    // The error line shows only when there is a non-empty message.
                    if (error.value.isNotEmpty()) Text(error.value, style = TextStyles.bodySmall.withColor(palette.danger))
                }
            },
            containerColor = palette.surface,
        )
    }
}
