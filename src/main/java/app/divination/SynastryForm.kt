package app.divination

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import app.components.TopBar
import app.net.ProfileSummary
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import app.theme2.label
import app.theme2.screenPadding
import app.theme2.spaceS
import kotlinx.coroutines.launch

/**
 * The synastry (合盘) form: opened from an invite link ([token]: 甲 comes with the invite, the user
 * picks their own side) or from the 问事 page (the user picks 甲 and either picks 乙 or makes an
 * invite link for the other person). [ProfilesLoader] looks up the invite and the user's archives;
 * [FormSection] draws the slots.
 */
@Composable
fun SynastryForm(token: String?, onBack: () -> Unit) {
    val palette = currentInkPalette()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val inputA = remember { mutableStateOf("") }
    val inputB = remember { mutableStateOf("") }
    val missing = remember { mutableStateOf(false) }
    val name = remember { mutableStateOf("") }
    val ownerBound = remember { mutableStateOf(false) }
    val relationship = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val items = remember { mutableStateOf<List<ProfileSummary>>(emptyList()) }
    // 甲 (the user's own side when the invite brings the other) and 乙.
    val archiveA = remember { mutableStateOf<ProfileSummary?>(null) }
    val archiveB = remember { mutableStateOf<ProfileSummary?>(null) }
    val inviteUrl = remember { mutableStateOf<String?>(null) }
    val inviteCode = remember { mutableStateOf<String?>(null) }
    val hasLink = remember { mutableStateOf<Boolean?>(null) }
    val loading = remember { mutableStateOf(false) }
    LaunchedEffect(token) {
        ProfilesLoader(
            "synastry", token, inputA, inputB, missing, name, ownerBound, relationship, error, items, archiveA, archiveA,
        ).load()
    }
    val otherReady = token != null && name.value.isNotEmpty()
    val link = inviteUrl.value
    val share = remember { mutableStateOf<Any?>(null) }
    share.value = link

    Column(Modifier.fillMaxSize().background(palette.background)) {
        TopBar("合盘", onBack)
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = AppDimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
        ) {
            if (token != null && missing.value) {
                Text("这条合盘邀请已失效。", style = TextStyles.bodyMedium.withColor(palette.danger))
            }
            if (otherReady) FormSectionContent(palette, name.value, ownerBound.value)()
            with(
                FormSection(
                    items.value, otherReady, name.value, archiveA.value, archiveB.value, link != null,
                    loading.value, link.orEmpty(),
                    onCopy = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("合盘邀请", link))
                    },
                    onShare = ShareAction(share, context, 0),
                    onSelect = { archiveA.value = it },
                    onChange = { if (otherReady) archiveA.value = it else archiveB.value = it },
                    onConfirm = { archiveB.value = null },
                    style = palette,
                ),
            ) { Content() }
            error.value?.let { Text(it, style = TextStyles.bodyMedium.withColor(palette.danger)) }
            // Without a 乙 of the user's own, the other person is invited to fill in their side.
            val mine = archiveA.value
            if (!otherReady && mine != null && archiveB.value == null && link == null) {
                Text(
                    "生成邀请链接",
                    Modifier.clickable(enabled = !loading.value) {
                        loading.value = true
                        error.value = null
                        scope.launch {
                            inviteLinkLoader(mine, mutableStateOf(relationship.value.orEmpty()), inviteUrl, inviteCode, hasLink, error, loading)
                        }
                    }.testTag("synastry-invite"),
                    style = TextStyles.label.withColor(palette.accent),
                )
            }
        }
    }
}
