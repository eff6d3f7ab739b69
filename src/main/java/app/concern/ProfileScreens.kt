/*
 * Shows the user's profiles as cards, loaded from "/api/profiles", with actions to make one
 * primary, rename it, edit its birth data, open its life events or delete it. ProfileScreen holds
 * all screen state as remembered MutableState values and passes them to loadProfiles and
 * saveProfile, which write results back so the composition redraws. Every server change goes
 * through saveProfile: it posts to a path under /api/profiles, reloads the list with loadProfiles
 * and then notifies the AccountViewModel. Rename, delete and alert dialogs are drawn over the
 * list, while birth editing, life events and profile creation replace the whole screen by
 * returning early.
 */
@file:JvmName("ProfileScreens")

package app.concern

import android.text.format.DateUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.bazi.createArchiveScreen
import app.net.Api
import app.net.ProfileSummary
import app.theme2.Dimens as AppMetrics
import app.theme2.TextStyles as BodyText
import app.theme2.PressIndication
import app.theme2.TextStyles2 as TitleText
import app.theme2.small
import app.theme2.spaceXs
import app.theme2.currentPalette
import app.theme2.isDarkTheme
import app.account2.RefreshableColumn
import app.util2.AppUtils.Companion.showTopBar as ScreenTopBar
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

// Profile management screens

@Composable
fun CardLabel(title: String, destructive: Boolean = false, onClick: () -> Unit) {
    // Draws a text action with a minimum height of 44dp; destructive only switches the text colour
    // from textPrimary to danger.
    val palette = currentPalette()
    // Each label remembers its own MutableInteractionSource, and PressIndication draws the press
    // feedback for that label.
    Box(
        modifier = Modifier
            .heightIn(min = 44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = PressIndication,
                onClick = onClick
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = title,
            style = BodyText.medium.colored(if (destructive) palette.danger else palette.textPrimary)
        )
    }
}

/**
 * Draws one profile as a header row (title, primary badge, relative update time), a one-dp divider
 * and a row of actions. A primary profile gets neither the set-primary action nor the delete
 * action, so it can't be deleted from this card. The life-events action appears only when
 * onLifeEvents is given.
 */
@Composable
fun ProfileCard(
    profile: ProfileSummary,
    onSetPrimary: () -> Unit,
    onRename: () -> Unit,
    onEditBirth: () -> Unit,
    onDelete: () -> Unit,
    onLifeEvents: (() -> Unit)? = null
) {
    val palette = currentPalette()
    // The bottom padding uses spaceXs instead of cardPadding. The test tag joins "profile-card-"
    // with the id, so a card for id 7 is tagged "profile-card-7".
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .cardSurface()
            .padding(
                start = AppMetrics.cardPadding,
                top = AppMetrics.cardPadding,
                end = AppMetrics.cardPadding,
                bottom = AppMetrics.spaceXs
            )
            .testTag("profile-card-" + profile.id),
        verticalArrangement = Arrangement.spacedBy(AppMetrics.spaceSm)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppMetrics.spaceSm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, fill = false) lets a long title shrink instead of pushing the badge out
            // of the row. The weighted Spacer below takes up the remaining width, which puts the
            // update time at the right end.
            Text(
                text = profile.title,
                modifier = Modifier.weight(1f, fill = false),
                style = TitleText.small.colored(palette.textPrimary)
            )
            if (profile.isPrimary) {
                Text(
                    text = "\u4e3b\u6863",
                    modifier = Modifier
                        .background(palette.accentMuted, CircleShape)
                        .padding(horizontal = AppMetrics.spaceSm, vertical = AppMetrics.spaceXs),
                    style = BodyText.small.colored(palette.textPrimary)
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // updatedAt is in seconds; zero or less means unknown
            val updatedAt = profile.updatedAt?.takeIf { it > 0L }
            if (updatedAt != null) {
                // The stored seconds are multiplied by 1000 to get the milliseconds DateUtils
                // expects, so 1,000 seconds becomes 1,000,000 ms. MINUTE_IN_MILLIS sets the finest
                // unit to minutes, so seconds are never shown.
                Text(
                    text = DateUtils.getRelativeTimeSpanString(
                        updatedAt * 1000,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE
                    ).toString(),
                    style = BodyText.small.colored(palette.textSecondary)
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(currentPalette().divider)
        )
        // Because the action row does not wrap, a non-primary card shows five labels, or four when
        // onLifeEvents is null.
        Row(horizontalArrangement = Arrangement.spacedBy(AppMetrics.gutter)) {
            if (!profile.isPrimary) {
                CardLabel(title = "\u8bbe\u4e3a\u4e3b\u6863", onClick = onSetPrimary)
            }
            CardLabel(title = "\u6539\u540d", onClick = onRename)
            CardLabel(title = "\u6539\u751f\u8fb0", onClick = onEditBirth)
            // The profile's life events (ProfileEventsScreen).
            if (onLifeEvents != null) CardLabel(title = "人生大事", onClick = onLifeEvents)
            if (!profile.isPrimary) {
                CardLabel(title = "\u5220\u9664", destructive = true, onClick = onDelete)
            }
        }
    }
}

/**
 * Owns the list, the loading and error state and the server limit, and decides which dialog or
 * full-screen child is shown. Changes run in scope.launch through saveProfile; the only other
 * reload is pull-to-refresh.
 */
@Composable
fun ProfileScreen(
    state: AccountViewModel,
    onBack: () -> Unit,
    onProfileCreated: (ProfileSummary) -> Unit
) {
    BackHandler(onBack = onBack)
    val scope = rememberCoroutineScope()
    val palette = currentPalette()
    // All state is kept in the composition and starts over each time the screen re-enters it.
    // profileLimit is 5 until the server sends its own value.
    val profiles = remember { mutableStateOf<List<ProfileSummary>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val profileLimit = remember { mutableStateOf(5) }
    // Each of these four holds the profile the action targets; null means that dialog or screen is
    // closed.
    val renaming = remember { mutableStateOf<ProfileSummary?>(null) }
    val deleting = remember { mutableStateOf<ProfileSummary?>(null) }
    val editingBirth = remember { mutableStateOf<ProfileSummary?>(null) }
    val lifeEvents = remember { mutableStateOf<ProfileSummary?>(null) }
    val alertMessage = remember { mutableStateOf<String?>(null) }
    val refreshing = remember { mutableStateOf(false) }
    val creating = remember { mutableStateOf(false) }

    // The key Unit makes the first load run only once per entry into the composition. loading
    // starts out true, so the create button stays disabled until that load finishes.
    LaunchedEffect(Unit) {
        loadProfiles(loading, errorMessage, profiles, profileLimit)
    }

    // The profile is read into a local value so the onSave lambda still has its id after
    // renaming.value is cleared on the next line.
    val renamingProfile = renaming.value
    if (renamingProfile != null) {
        RenameProfileDialog(
            profile = renamingProfile,
            onDismiss = { renaming.value = null },
            onSave = { name ->
                renaming.value = null
                scope.launch {
                    saveProfile(
                        state, errorMessage, loading, profiles, profileLimit,
                        "/api/profiles/${renamingProfile.id}", "name" to name
                    )
                }
            }
        )
    }

    val deletingProfile = deleting.value
    if (deletingProfile != null) {
        val containerColor = if (isDarkTheme()) Color(0xFFEFEEE9) else Color(0xFFFFFFFF)
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            confirmButton = {
                TextButton(onClick = {
                    deleting.value = null
                    scope.launch {
                        // The delete call passes no fields, so it posts an empty JSON object to
                        // the /delete path.
                        saveProfile(
                            state, errorMessage, loading, profiles, profileLimit,
                            "/api/profiles/${deletingProfile.id}/delete"
                        )
                    }
                }) {
                    Text(text = "\u5220\u9664", color = palette.danger)
                }
            },
            dismissButton = {
                TextButton(onClick = { deleting.value = null }) {
                    Text(text = "\u53d6\u6d88")
                }
            },
            title = { Text(text = "\u5220\u9664\u6863\u6848") },
            text = { Text(text = "\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d\u3002") },
            containerColor = containerColor
        )
    }

    // These dialogs are composed before the early returns below, so an alert also shows while a
    // child screen replaces the list.
    val alert = alertMessage.value
    if (alert != null) {
        val containerColor = if (isDarkTheme()) Color(0xFFEFEEE9) else Color(0xFFFFFFFF)
        AlertDialog(
            onDismissRequest = { alertMessage.value = null },
            confirmButton = {
                TextButton(onClick = { alertMessage.value = null }) {
                    Text(text = "\u786e\u5b9a")
                }
            },
            title = { Text(text = "\u63d0\u793a") },
            text = { Text(text = alert) },
            containerColor = containerColor
        )
    }

    // Editing a birth date replaces the whole screen
    val editingProfile = editingBirth.value
    // When both are set, birth editing takes precedence over life events, and life events over
    // creation. On finish, the result message is shown as an alert and the view model reloads. The
    // local list is not reloaded here.
    if (editingProfile != null) {
        ProfileBirthEditScreen(
            editingProfile,
            { editingBirth.value = null },
            { result: BirthUpdateResult ->
                editingBirth.value = null
                // Setting the alert and clearing editingBirth together means the next composition
                // shows the list with the alert dialog over it.
                alertMessage.value = result.message()
                scope.launch { state.reloadProfiles(true) }
            }
        )
        return
    }

    // A profile's life events replace the whole screen too
    lifeEvents.value?.let { profile ->
        ProfileEventsScreen(state, profile.id, { lifeEvents.value = null }, null, null)
        return
    }

    // Creating a profile replaces the whole screen as well
    if (creating.value) {
        createArchiveScreen(
            { creating.value = false },
            { profile: ProfileSummary ->
                creating.value = false
                // The new profile goes straight to onProfileCreated; this screen does not reload
                // its own list here.
                onProfileCreated(profile)
            }
        )
        return
    }

    Column(modifier = Modifier.fillMaxSize().background(palette.background)) {
        ScreenTopBar(
            title = "\u6211\u7684\u6863\u6848",
            onBack = onBack,
            actions = {
                TextButton(
                    onClick = { creating.value = true },
                    enabled = !loading.value && profiles.value.size < profileLimit.value
                ) {
                    Text(text = "\u65b0\u5efa")
                }
            }
        )
        // refreshing is true only around loadProfiles. loadProfiles also sets loading, which
        // disables the create button during a refresh.
        RefreshableColumn(
            refreshing = refreshing.value,
            onRefresh = {
                scope.launch {
                    refreshing.value = true
                    loadProfiles(loading, errorMessage, profiles, profileLimit)
                    refreshing.value = false
                }
            },
            modifier = Modifier.fillMaxSize(),
            horizontalPadding = AppMetrics.gutter,
            topPadding = AppMetrics.spaceLg,
            bottomPadding = AppMetrics.spaceXl,
            verticalArrangement = Arrangement.spacedBy(AppMetrics.spaceMd)
        ) {
            val error = errorMessage.value
            if (error != null) {
                Text(text = error, style = BodyText.small.colored(palette.danger))
            }
            // Shows the count against the server limit, for example "3/5".
            Text(
                text = "${profiles.value.size}/${profileLimit.value}",
                style = BodyText.small.colored(palette.textSecondary)
            )
            // Each card's callbacks capture that card's own profile, so an action always targets
            // the card that was tapped.
            for (profile in profiles.value) {
                ProfileCard(
                    profile = profile,
                    onSetPrimary = {
                        scope.launch {
                            saveProfile(
                                state, errorMessage, loading, profiles, profileLimit,
                                "/api/profiles/${profile.id}/primary"
                            )
                        }
                    },
                    onRename = { renaming.value = profile },
                    onEditBirth = { editingBirth.value = profile },
                    onDelete = { deleting.value = profile },
                    onLifeEvents = { lifeEvents.value = profile }
                )
            }
        }
    }
}

/**
 * Sets loading and clears the error, then fetches the list. On success it replaces both the list
 * and the limit; on failure it keeps the previous list and sets an error message. loading is reset
 * on both paths.
 */
suspend fun loadProfiles(
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    profiles: MutableState<List<ProfileSummary>>,
    profileLimit: MutableState<Int>
) {
    loading.value = true
    errorMessage.value = null
    val result = runCatching { Api.get("/api/profiles") }
    result.onSuccess { body ->
        val items = body["items"] as? JsonArray ?: emptyList()
        val parsed = ArrayList<ProfileSummary>()
        for (item in items) {
            // Entries that fail to decode are skipped
            val profile = runCatching {
                Api.json.decodeFromJsonElement(ProfileSummary.serializer(), item)
            }.getOrNull()
            if (profile != null) {
                parsed.add(profile)
            }
        }
        profiles.value = parsed
        // If the limit is missing, not a primitive or not an integer, it falls back to 5. For
        // example, 8 gives 8, and "abc" makes int throw inside runCatching, which gives 5.
        val limit = runCatching { body["profileLimit"]?.jsonPrimitive?.int }.getOrNull()
        profileLimit.value = limit ?: 5
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        // The fixed text is used only when the exception carries no message.
        errorMessage.value = error.message ?: "\u6ca1\u53d6\u5230\u6863\u6848\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002"
    }
    loading.value = false
}

/**
 * The text field starts with the profile's title. Since the dialog leaves the composition when
 * renaming is cleared, every opening starts again from the current title. onSave receives the text
 * exactly as typed.
 */
@Composable
fun RenameProfileDialog(profile: ProfileSummary, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    val name = remember { mutableStateOf(profile.title) }
    val containerColor = Color(if (isDarkTheme()) 0xFFEFEEE9 else 0xFFFFFFFF)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSave(name.value) }) {
                Text(text = "\u4fdd\u5b58")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "\u53d6\u6d88")
            }
        },
        title = { Text(text = "\u6539\u540d") },
        text = {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                singleLine = true
            )
        },
        containerColor = containerColor
    )
}

/**
 * Posts the given fields as a flat JSON object of strings to path. On failure it records an error
 * and stops. On success it reloads the local list, then calls markProfilesChanged and
 * reloadProfiles(true), in that order.
 */
suspend fun saveProfile(
    state: AccountViewModel,
    errorMessage: MutableState<String?>,
    loading: MutableState<Boolean>,
    profiles: MutableState<List<ProfileSummary>>,
    profileLimit: MutableState<Int>,
    path: String,
    vararg fields: Pair<String, String>
) {
    val result = runCatching {
        // Each pair becomes a string property, so "name" to "Li" gives {"name":"Li"}. Because the
        // builder stores entries in a map, a repeated key keeps its last value.
        val body = buildJsonObject {
            for ((key, value) in fields) {
                put(key, JsonPrimitive(value))
            }
        }
        Api.post(path, body)
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        // The error text comes from the exception's message when it has one, otherwise from the
        // fixed fallback text.
        errorMessage.value = (error as? Api.ApiException)?.message
            ?: error.message
            ?: "\u6ca1\u80fd\u4fdd\u5b58\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002"
    }
    // After a failure, the list and view model are left as they were, and the error stays visible
    // until the next successful load clears it.
    if (result.isFailure) {
        return
    }
    // This reload clears the error shown by any earlier failure and updates the count used to
    // enable the create button.
    loadProfiles(loading, errorMessage, profiles, profileLimit)
    state.markProfilesChanged()
    state.reloadProfiles(true)
}
