package com.welnorio.app.books

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.ask.FollowupRepository
import app.ask.PeriodicQuoteSource
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Bottom sheet overlay for follow-up questions while reading.
 *
 * Owns the animated top offset of the sheet and drags between three positions:
 * full (10dp below the status bar), half (middle of the screen) and hidden
 * (below the bottom edge). Hiding is requested through [onHide]; once the exit
 * animation has finished, [onDismissed] is called.
 */
@Composable
fun ReaderAskSheet(
  visible: Boolean,
  onHide: () -> Unit,
  onDismissed: () -> Unit,
  content: @Composable () -> Unit,
) {
  val density = LocalDensity.current
  val scope = rememberCoroutineScope()

  BoxWithConstraints(Modifier.fillMaxSize()) {
    val maxHeightPx = constraints.maxHeight.toFloat()
    val expandedOffset = WindowInsets.statusBars.getTop(density) + with(density) { 10.dp.toPx() }
    val midOffset = maxHeightPx * 0.5f
    val hiddenOffset = maxHeightPx

    // Created once at the first measured height and not reset when the height changes; the key on
    // the effect below re-targets it instead.
    val offset = remember { Animatable(maxHeightPx) } // start fully hidden

    LaunchedEffect(visible, maxHeightPx) {
      if (visible) {
        // Opening from hidden goes to full height; otherwise the sheet is raised to at least half height.
        val from = offset.value
        // Anything within 1px of the bottom counts as hidden.
        val target = if (from >= hiddenOffset - 1f) expandedOffset else from.coerceAtMost(midOffset)
        offset.animateTo(target, tween(260))
      } else {
        offset.animateTo(hiddenOffset, tween(220))
        // Runs only after the exit animation completes; if visible turns true first, this effect
        // is cancelled and onDismissed is skipped.
        onDismissed()
      }
    }

    // Scrim opacity tracks how "up" the sheet is (half=mid → full=expanded).
    val t = ((midOffset - offset.value) / (midOffset - expandedOffset)).coerceIn(0f, 1f)
    // The scrim is absent at half height or lower, so the screen behind still takes taps. Alpha is
    // 0.28 at full height and 0.14 halfway between half and full.
    if (t > 0.01f) {
      Box(
        Modifier
          .fillMaxSize()
          .background(Color.Black.copy(alpha = 0.28f * t))
          .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onHide)
      )
    }

    // Once the sheet is hidden and no longer visible it leaves composition, along with its drag handle.
    if (visible || offset.value < hiddenOffset - 1f) {
      val dragState = rememberDraggableState { delta ->
        scope.launch {
          // Positive delta moves the sheet down; the offset stays between full and hidden.
          offset.snapTo((offset.value + delta).coerceIn(expandedOffset, hiddenOffset))
        }
      }
      // Snaps to the nearest position, or follows a fast fling; reaching the bottom hides the sheet.
      val settle: (Float) -> Unit = { velocity ->
        val target = when {
          // Positive velocity is downward, in px per second. A fast fling down hides the sheet
          // only from half height or lower; from higher up it stops at half.
          velocity > 1800f -> if (offset.value >= midOffset) hiddenOffset else midOffset
          velocity < -1800f -> expandedOffset
          else -> listOf(expandedOffset, midOffset, hiddenOffset).minBy { abs(it - offset.value) }
        }
        if (target == hiddenOffset) onHide() else scope.launch { offset.animateTo(target, tween(200)) }
      }
      // The sheet is measured against the live offset and placed sliding in from the bottom.
      Column(
        Modifier
          .fillMaxWidth()
          .testTag("reader-ask-sheet")
          .layout { measurable, constraints ->
            val off = offset.value.roundToInt()
            // With a 2000px maximum height and an offset of 1200, the sheet measures 800px tall,
            // so its bottom stays on the screen edge.
            val placeable =
              measurable.measure(
                Constraints.fixed(constraints.maxWidth, (constraints.maxHeight - off).coerceAtLeast(0)),
              )
            layout(constraints.maxWidth, constraints.maxHeight, placementBlock = ReaderAskSheetDispatch(off, 0, placeable) as Placeable.PlacementScope.() -> Unit)
          }
          .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
          .background(MaterialTheme.colorScheme.surface),
      ) {
        // Drag handle
        Box(
          Modifier
            .fillMaxWidth()
            .height(22.dp)
            .semantics { contentDescription = "\u62d6\u52a8\u8c03\u6574\u7eed\u95ee\u6d6e\u5c42" }
            .draggable(
              state = dragState,
              orientation = Orientation.Vertical,
              onDragStopped = { velocity -> settle(velocity) },
            ),
          contentAlignment = Alignment.TopCenter,
        ) {
          Box(
            Modifier
              .padding(top = 4.dp)
              .size(36.dp, 5.dp)
              .clip(RoundedCornerShape(3.dp))
              .background(MaterialTheme.colorScheme.outlineVariant)
          )
        }
        // Content takes whatever height remains below the 22dp handle.
        Box(
          Modifier.weight(1f).fillMaxWidth(),
        ) {
          content()
        }
      }
    }
  }
}

/**
 * The ask sheet's panel: the reading's main ask thread, with [quote] going along with the next
 * question. Tapping the reading's title, the back bar and system back all return to the quoted
 * passage through [onLocate], which closes the sheet. With no quote the sheet renders nothing.
 */
@Composable
fun ReaderAskPanel(
  quote: PeriodicQuoteSource?,
  state: AccountViewModel,
  reading: Reading,
  onLocate: (PeriodicQuoteSource) -> Unit,
) {
  quote ?: return
  val backToSource = { onLocate(quote) }
  FollowupRepository.ReadingAskScreen(
    state, state.mainThreadFor(reading), "", quote, backToSource, reading, backToSource, {}, backToSource, true, {}, "续问", {},
  )
}

/** ReaderAskSheetDispatch kind 0: the sheet is placed [off] px down from the top. */
internal fun placeChild(placeable: Placeable, off: Int, scope: Placeable.PlacementScope): Any {
  with(scope) { placeable.place(0, off) }
  return Unit
}
