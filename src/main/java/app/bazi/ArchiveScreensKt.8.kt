/*
 * Renders a card of today's concern items from a ConcernReviewState and stacks text vertically one
 * character per line, next to abstract hooks that update the waiter, listener and value fields of
 * a PendingResult. The card only reads items, dayStatuses, pendingKeys, lastResult and message
 * from the state, and sends user actions out through onOpen and onUpdate. Its only local state is
 * the list's expanded flag and each row's menu flag. The abstract hooks share no state with the
 * composables; subclasses supply their bodies.
 */
package app.bazi

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reading.ConcernReviewState
import concurrent.ListenerNode
import concurrent.PendingResult
import concurrent.WaiterNode
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import app.divination.Bond
import app.language.ChineseConverter
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants

/**
 * The concern review list, a vertical text helper and JSON helpers for relations and
 * booleans, together with the atomic field updates of pending results.
 */
abstract class ArchiveScreensKt {
    companion object {
        @Composable
        @JvmStatic
        fun ConcernReviewCard(
            model: ConcernReviewState,
            onOpen: () -> Unit,
            onUpdate: (String, String) -> Unit,
            modifier: Modifier,
        ) {
            // Held with remember, not rememberSaveable, so the list collapses again whenever the
            // card leaves composition or the activity is recreated.
            var expanded by remember { mutableStateOf(false) }
            // Only the first two items are shown until the list is expanded
            val visibleItems = if (expanded) model.items else model.items.take(2)
            // Keyed on the id of the last result, so expireFeedbackTask runs in a new coroutine
            // each time that id changes, including to null, and the previous run is cancelled. A
            // new result that keeps the same id does not restart it.
            LaunchedEffect(model.lastResult?.id) {
                expireFeedbackTask(model)
            }
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimens.sectionPadding),
                verticalArrangement = Arrangement.spacedBy(AppDimens.gap),
            ) {
                // The title takes all remaining width through weight(1f), which pushes the
                // optional toggle to the right edge.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "今天想留意的",
                        modifier = Modifier.weight(1f),
                        style = TextStyles.title.copy(color = ThemeConstants.colorsFor().textSecondary),
                    )
                    // With zero to two items every row already shows, so no toggle appears. With 5
                    // items the collapsed card shows 2 rows and "全部（5）", and tapping it shows all
                    // 5 rows and "收起".
                    if (model.items.size > 2) {
                        // The 44dp minimums give the toggle a finger-sized hit area, and
                        // wrapContentHeight centres the text vertically inside it.
                        Text(
                            text = if (expanded) "收起" else "全部（${model.items.size}）",
                            modifier = Modifier
                                .heightIn(min = 44.dp)
                                .widthIn(min = 44.dp)
                                .clickable { expanded = !expanded }
                                .wrapContentHeight(),
                            style = TextStyles.bodyStyle.copy(color = ThemeConstants.colorsFor().textSecondary),
                        )
                    }
                }
                visibleItems.forEach { item ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(AppDimens.gap),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Every row calls the same onOpen with no item argument, so the callback
                        // cannot tell which row was tapped. The accessibility label uses the raw
                        // text, "**" markers included.
                        Row(
                            modifier = Modifier
                                .weight(1f)
                                .heightIn(min = 44.dp)
                                .clickable(onClick = onOpen)
                                .semantics { contentDescription = item.text },
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.gap),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Bold markers are dropped for display only, so "**早睡**" shows as
                            // "早睡".
                            Text(
                                text = item.text.replace("**", ""),
                                modifier = Modifier.weight(1f),
                                style = TextStyles.bodyLarge.copy(color = ThemeConstants.colorsFor().textPrimary),
                            )
                            Text(
                                text = "↗",
                                style = TextStyles2.labelSmallEmphasis.copy(color = ThemeConstants.colorsFor().textPrimary),
                            )
                        }
                        // Precedence for the 44dp status cell: a recorded day status wins, then a
                        // pending spinner, then the action menu.
                        val status = model.dayStatuses[item.id]
                        Box(modifier = Modifier.size(44.dp), contentAlignment = Alignment.Center) {
                            if (status != null) {
                                // Only the exact string "done" gives a check mark; any other
                                // non-null status shows a dash. Screen readers hear the raw status
                                // string.
                                Text(
                                    text = if (status == "done") "✓" else "–",
                                    modifier = Modifier.semantics { stateDescription = status },
                                    style = TextStyles2.headlineSpaced.copy(color = ThemeConstants.colorsFor().textSecondary),
                                )
                            } else if (item.id in model.pendingKeys) {
                                // The spinner shows while the item's id is in pendingKeys and no
                                // status has arrived yet.
                                CircularProgressIndicator(
                                    modifier = Modifier.size(14.dp),
                                    color = ThemeConstants.colorsFor().textSecondary,
                                    strokeWidth = 1.5.dp,
                                )
                            } else {
                                // Keyed on item.id, so if a different item lands at this position
                                // the open flag resets instead of carrying over from the previous
                                // item.
                                val menuExpanded = remember(item.id) { mutableStateOf(false) }
                                // fillMaxSize makes the whole 44dp box tappable, and
                                // wrapContentSize then centres the "···" glyph within it.
                                Text(
                                    text = "···",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clickable { menuExpanded.value = true }
                                        .wrapContentSize()
                                        .semantics { contentDescription = item.text },
                                    style = TextStyles2.headlineSpaced.copy(color = ThemeConstants.colorsFor().textSecondary),
                                )
                                // The menu anchors to the enclosing Box and closes on dismiss by
                                // clearing the same state object that the "···" tap set.
                                DropdownMenu(
                                    expanded = menuExpanded.value,
                                    onDismissRequest = { menuExpanded.value = false },
                                    containerColor = ThemeConstants.colorsFor().surface,
                                ) {
                                    // ComposeBlock receives the row's menu state, the onUpdate
                                    // callback and the item itself.
                                    ComposeBlock(menuExpanded, onUpdate, item)
                                }
                            }
                        }
                    }
                }

                // Checks run in order, emptiness first. No items left with state "done" gives the
                // first text, and no items left with any other state gives the second. Items
                // remaining with "done" gives the third, and anything else gives the last.
                model.lastResult?.let { last ->
                    Text(
                        text = when {
                            model.items.isEmpty() && last.state == "done" ->
                                "今天留意的事，已记下"

                            model.items.isEmpty() ->
                                "今天的留意项已整理"

                            last.state == "done" ->
                                "已记下今天的进展"

                            else ->
                                "已先放下，今天不必再惦记"
                        },
                        style = TextStyles.bodyStyle.copy(color = ThemeConstants.colorsFor().textSecondary),
                    )
                }
                // The message shows independently of lastResult and always below the feedback
                // line.
                model.message?.let {
                    Text(
                        text = it,
                        style = TextStyles.bodyStyle.copy(color = ThemeConstants.colorsFor().textSecondary),
                    )
                }
            }
        }

        /** Lays the text out one character under the other, converting it unless [force] is set. */
        @Composable
        @JvmStatic
        fun drawCastText(
            text: String,
            modifier: Modifier,
            size: Dp,
            color: Color = AppDimens.verticalTextColor,
            force: Boolean,
        ) {
            // With force true the text is shown as given, and with false it goes through
            // ChineseConverter first.
            val converted = if (force) text else ChineseConverter.convert(text)
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(size),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each Char becomes its own Text. The size parameter sets only the gap between
                // characters, while the glyphs stay at a fixed 12sp, so size 2.dp puts 2dp between
                // stacked characters.
                converted.forEach { char ->
                    Text(
                        text = char.toString(),
                        style = TextStyle(
                            color = color,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            letterSpacing = 0.sp,
                            lineHeight = 14.2.sp,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Implementations decide how the waiter slot of result is compared and replaced. Callers get
     * only the Boolean, so they must check it before assuming update is in place.
     */
    abstract fun compareAndSetWaiter(result: PendingResult, expected: WaiterNode?, update: WaiterNode?): Boolean

    /**
     * Unlike the compare-and-set hooks, this returns nothing, so the caller gets no signal on
     * whether the write happened.
     */
    abstract fun setNext(waiter: WaiterNode, next: WaiterNode?)

    /**
     * Thread is nullable, so implementations must accept null as well as a thread for this waiter.
     */
    abstract fun setThread(waiter: WaiterNode, thread: Thread?)

    /**
     * Unlike the waiter and value variants, this takes no expected value, only the new listener,
     * so the comparison is left entirely to the implementation.
     */
    abstract fun compareAndSetListener(result: PendingResult, listener: ListenerNode?): Boolean

    /**
     * Expected and update are both Any?, so the value slot may hold null or any object. How they
     * are compared is left to the subclass.
     */
    abstract fun compareAndSetValue(result: PendingResult, expected: Any?, update: Any?): Boolean
}
