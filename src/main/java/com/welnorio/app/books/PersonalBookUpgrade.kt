/*
 * Shows the screen for a personal book that is being rewritten. It has a header, a progress card
 * and an optional button to open the original. The seconds since `upgrading.startedAtMillis` pick
 * the card's stage and elapsed label. A `now` state updated once a second drives the recomposition
 * that refreshes them. `rememberPersonalBookReader` builds a reader state keyed by reading and
 * account, and starts one refresh for each new state.
 */
package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.books.ui.BookGenerationProgress
import com.welnorio.app.books.ui.ReadingProgressCard
import app.books.ui.Stage
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import com.welnorio.app.ui.QuietTextButton
import app.components.SectionTitle
import kotlinx.coroutines.delay

@Composable
internal fun PersonalBookUpgradeView(
  upgrading: PersonalBookLoad.Upgrading,
  onRetry: () -> Unit,
  onShowOriginal: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // A once-a-second tick so elapsed/stage cycling stays live without spamming recompositions.
  val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
  // The coroutine of a `LaunchedEffect(Unit)` is cancelled when the view leaves composition, so
  // this endless loop stops there and is never restarted by recomposition.
  LaunchedEffect(Unit) {
    while (true) {
      delay(1_000)
      now.longValue = System.currentTimeMillis()
    }
  }
  Column(
    modifier = modifier
      .fillMaxWidth(1f)
      .background(ThemeConstants.colorsFor().background)
      .verticalScroll(rememberScrollState())
      .testTag("book-upgrade"),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Column(modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 28.dp).padding(top = 20.dp)) {
      SectionTitle("解读升级", false)
      Spacer(modifier = Modifier.height(8.dp))
      Text(
        text = "命理分析方法已全面升级。这一册正在免费重写为深度解读版，大约一两分钟完成，续问记录都会保留。",
        style = TextStyles.body.withColor(ThemeConstants.colorsFor().textPrimary)
      )
    }
    // Progress card: seconds since the upgrade started pick the current stage and label.
    val elapsed = ((now.longValue - upgrading.startedAtMillis) / 1000).coerceAtLeast(0L)
    // From 150 seconds on, a fixed stage replaces the rotation so the card no longer cycles.
    val stage = if (elapsed >= 150L) {
      Stage(
        title = "这一册需要更久一点",
        detail = "推演仍在继续，不必退出。完成后会直接为你打开并收进命书册，也不会重复扣费。",
      )
    } else {
      // Each summary stage shows for seven seconds and then wraps around. For example, with four
      // stages, 30 seconds gives 30 / 7 = 4, and 4 % 4 = 0, so the first stage shows again.
      val idx = ((elapsed / 7L) % BookGenerationProgress.summaryStages.size).toInt()
      BookGenerationProgress.summaryStages[idx]
    }
    // No label appears for the first two seconds. From 60 seconds on, minutes and seconds are
    // shown, so 125 seconds reads as 2 minutes and 5 seconds.
    val elapsedLabel = if (elapsed < 2L) {
      ""
    } else {
      val minutes = elapsed / 60L
      if (minutes > 0L) "已思考 ${minutes} 分 ${elapsed % 60L} 秒" else "已思考 ${elapsed} 秒"
    }
    // The upgrade's error and the retry callback go straight to the card, so a retry is handled by
    // the caller.
    ReadingProgressCard(
      BookGenerationProgress(
        3,
        null,
        stage.title,
        stage.detail,
        false,
        elapsedLabel,
      ),
      true,
      upgrading.error,
      onRetry,
    )
    // Lets the reader open the original version while the upgrade runs.
    if (upgrading.original != null) {
      // The button is only shown when the upgrade holds an original version.
      Box(
        modifier = Modifier
          .padding(top = 12.dp, bottom = 32.dp)
          .testTag("book-upgrade-show-original"),
        contentAlignment = Alignment.Center,
      ) {
        QuietTextButton("先看原来的版本", onShowOriginal)
      }
    }
  }
}

/**
 * Remembers the personal-book reader state for a reading and account and refreshes it once
 * when the state is created.
 */
@Composable
internal fun rememberPersonalBookReader(readingId: String, account: String): PersonalBookReaderState {
  val context = LocalContext.current.applicationContext
  val scope = rememberCoroutineScope()
  // Keying on both arguments creates a new state when either the reading or the account changes,
  // and keeps the same state across other recompositions.
  val state = remember(readingId, account) {
    PersonalBookReaderState(context, readingId, account, scope)
  }
  // Keyed on the state object, this refresh runs once per created state and not on every
  // recomposition.
  LaunchedEffect(state) { state.refresh(true) }
  return state
}
