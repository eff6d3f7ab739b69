package app.account2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.net.Api
import app.net.AppNotification
import app.net.CreditEntry
import app.encoding.ReadingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import widgets.CommonWidgets

abstract class AbstractValueDecoder : CompositeDecoder, Decoder {

    companion object {
        // Screen scaffold: back handling, background, top bar with a back button,
        // and a scrolling content column (pull-to-refresh when onAction is given).
        @JvmStatic
        @Composable
        fun BackTopBar(
            title: String,
            onBack: () -> Unit,
            disabled: Boolean = false,
            onAction: (() -> Unit)? = null,
            content: @Composable ColumnScope.() -> Unit,
        ) {
            // Back handling is registered before any content is drawn, so onBack also receives the
            // system back gesture.
            HandleBackPress(onBack = onBack)
            Box(Modifier.fillMaxSize().background(ThemeConstants.currentColors().background)) {
                ReadingUtils.ScreenBackground()
                Column(Modifier.fillMaxSize()) {
                    ReadingUtils.StatusBarSpacer()
                    ReadingUtils.TopBar(title, null) { ReadingUtils.BackButton(onBack) }
                    if (onAction != null) {
                        // While disabled is true, the refresh indicator is shown, because the flag
                        // is passed as refreshing.
                        CommonWidgets.RefreshableColumn(
                            refreshing = disabled,
                            onRefresh = onAction,
                            modifier = Modifier.navigationBarsPadding(),
                            horizontalPadding = AppDimens.screenHorizontalPadding,
                            topPadding = 16.dp,
                            bottomPadding = 16.dp,
                            content = content,
                        )
                    } else {
                        // Without onAction the content still scrolls, but pull-to-refresh is not
                        // available.
                        Column(
                            ReadingUtils.verticalScrollWith(Modifier.navigationBarsPadding(), ReadingUtils.rememberPageScrollState())
                                .padding(horizontal = AppDimens.screenHorizontalPadding, vertical = 16.dp),
                        ) {
                            content()
                        }
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun CancelActionBar(
            label: String,
            onAction: () -> Unit,
        ) {
            val colors = ThemeConstants.currentColors()
            Column(Modifier.fillMaxWidth()) {
                Row(
                    Modifier.fillMaxWidth().defaultMinSize(minHeight = 67.dp)
                        .padding(start = 24.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        label,
                        Modifier.weight(1f),
                        maxLines = 2,
                        style = TextStyles.bodyMedium.copy(color = colors.brand),
                    )
                    // The 44dp minimum keeps the cancel target tappable even when its text is
                    // short.
                    Box(
                        Modifier.defaultMinSize(44.dp, 44.dp).clickable(role = Role.Button, onClick = onAction).padding(horizontal = 10.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            "\u53D6\u6D88",
                            style = TextStyles.labelSmall.copy(color = colors.accent),
                        )
                    }
                }
                CommonWidgets.SectionDivider()
            }
        }

        // Packs start into the high and end into the low 32 bits.
        @JvmStatic
        fun packRange(
            start: Int,
            end: Int,
        ): Long {
            require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
            require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
            // Both checks keep end's widened value inside the low 32 bits, so OR cannot overwrite
            // start. For example, packRange(2, 5) gives 0x00000002_00000005.
            return start.toLong() shl 32 or end.toLong()
        }

        // Packs the raw bits of a into the high and of b into the low 32 bits.
        @JvmStatic
        fun packFloats(
            a: Float,
            b: Float,
        ): Long {
            // The low word is masked with 0xFFFF_FFFF because a negative float's bits sign-extend
            // when widened to Long and would otherwise set every high bit. For example,
            // packFloats(1f, -1f) gives 0x3F800000_BF800000.
            return java.lang.Float.floatToRawIntBits(a).toLong() shl 32 or
                (java.lang.Float.floatToRawIntBits(b).toLong() and 0xFFFF_FFFFL)
        }

        // Hides the sheet and calls onDone once that job completes.
        @JvmStatic
        @OptIn(ExperimentalMaterial3Api::class)
        fun launchRequest(
            scope: CoroutineScope,
            sheetState: SheetState,
            onDone: () -> Unit,
        ) {
            // invokeOnCompletion also fires when hide() is cancelled or throws, so onDone runs
            // whether or not the sheet finished hiding.
            scope.launch { sheetState.hide() }.invokeOnCompletion { onDone() }
        }

        @JvmStatic
        fun formatDate(epochSeconds: Long): String {
            val sdf = java.text.SimpleDateFormat("yyyy\u5E74M\u6708d\u65E5", java.util.Locale.getDefault())
            // The input is in seconds and is scaled to the milliseconds that Date expects, using
            // the device's default locale and time zone.
            return sdf.format(java.util.Date(epochSeconds * 1000))
        }

        @JvmStatic
        suspend fun loadCredits(
            balanceState: MutableState<Int?>,
            itemsState: MutableState<List<CreditEntry>>,
        ) {
            // If the request fails or the body is not an object, both states keep their previous
            // values.
            runCatching { Api.fetch("/api/credits-ledger?limit=50") as JsonObject }
                .onSuccess { obj ->
                    balanceState.value =
                        runCatching {
                            // A missing or non-integer balance sets the state to null and does not
                            // fail the load.
                            obj["balance"]
                                ?.let { Api.json.decodeFromJsonElement(Int.serializer(), it) }
                        }.getOrNull()
                    // Entries that fail to decode are dropped one by one, and a missing items
                    // array gives an empty list.
                    itemsState.value =
                        (obj["items"] as? JsonArray)
                            ?.mapNotNull { el -> runCatching { Api.json.decodeFromJsonElement(CreditEntry.serializer(), el) }.getOrNull() }
                            ?: emptyList()
                }
        }

        // Loads the notifications, then marks them read; failures are ignored.
        @JvmStatic
        suspend fun loadNotifications(notificationsState: MutableState<List<AppNotification>>) {
            runCatching { Api.fetch("/api/notifications") as JsonObject }
                .onSuccess { obj ->
                    notificationsState.value =
                        (obj["items"] as? JsonArray)
                            ?.mapNotNull { el -> runCatching { Api.json.decodeFromJsonElement(AppNotification.serializer(), el) }.getOrNull() }
                            ?: emptyList()
                }
            // This posts even when the fetch above failed, and its result and errors are
            // discarded.
            runCatching { Api.postJson("/api/notifications/read", JsonObject(emptyMap())) as JsonObject }
        }
    }
}
