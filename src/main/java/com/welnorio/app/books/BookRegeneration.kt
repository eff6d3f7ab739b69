/*
 * Shows a control for rewriting a personal book and follows the resulting server job until it
 * finishes. Confirming the dialog posts a request with a request id. The returned job id goes into
 * state, which starts an effect that polls the job every three seconds until it completes or
 * fails. On completion the caller is notified and the account's user and readings are reloaded.
 * Local state is keyed on the reading id and on an owner pair of email and session id, so a new
 * reading or owner starts fresh, and results that arrive for an earlier owner are ignored.
 */
package com.welnorio.app.books

import app.account.AccountViewModel
import app.net.Api
import app.net.SessionIdProvider
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.colors
import app.theme2.contentPadding
import androidx.compose.material3.TextButton as InkTextButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.UUID

@Composable
fun BookRegeneration(
  state: AccountViewModel,
  reading: Reading,
  document: PersonalBookDocument,
  onUpdated: () -> Unit
) {
  // A document without a regenerate cost offers no regeneration, so nothing is composed.
  val cost = document.regenerateCost ?: return
  val scope = rememberCoroutineScope()
  val user by state.userFlow.collectAsState()
  // For example, logging out turns (email, s1) into (null, s1), a new key that resets every
  // remembered value below.
  val owner = user?.email to SessionIdProvider.current()
  var dismissed by remember(reading.id, owner) { mutableStateOf(false) }
  var confirm by remember(reading.id, owner) { mutableStateOf(false) }
  var busy by remember(reading.id, owner) { mutableStateOf(false) }
  var failed by remember(reading.id, owner) { mutableStateOf(false) }
  // This id is kept across retries unless the last job failed, so repeating an unconfirmed request
  // sends the same id.
  var requestId by remember(reading.id, owner) { mutableStateOf(UUID.randomUUID().toString()) }
  var jobId by remember(reading.id, owner) {
    // A job that is already queued or running is picked up again, so reopening the screen resumes
    // polling.
    mutableStateOf(document.regenerateJob?.takeIf { it.status in listOf("queued", "running") }?.id)
  }
  var message by remember(reading.id, owner) { mutableStateOf<String?>(null) }
  // Changing jobId restarts this effect. Setting it to null in a terminal branch leaves the next
  // run with nothing to poll.
  LaunchedEffect(jobId, owner) {
    val activeJob = jobId ?: return@LaunchedEffect
    busy = true
    while (true) {
      try {
        val envelope = Api.fetch("/api/personal-book-jobs/$activeJob")
        val job = envelope["job"]?.jsonObject ?: error("无法读取任务")
        // If the account or session changed during the fetch, polling stops without writing any
        // state.
        if (owner != (state.userFlow.value?.email to SessionIdProvider.current())) return@LaunchedEffect
        when (job["status"]?.jsonPrimitive?.content) {
          "completed" -> {
            jobId = null
            busy = false
            message = "新版已经写好。"
            onUpdated()
            state.loadCurrentUser()
            state.refreshReadings(true)
            break
          }
          "failed" -> {
            jobId = null
            busy = false
            failed = true
            message = job["error"]?.jsonPrimitive?.content ?: "生成失败，问币已退回。"
            return@LaunchedEffect
          }
          else -> message = "正在重新生成，可继续阅读旧版；离开后也能回来接着看。"
        }
      } catch (error: CancellationException) {
        // Cancellation is rethrown so that leaving composition or a jobId change ends the loop
        // rather than counting as a network error.
        throw error
      } catch (error: Exception) {
        // Any other error keeps polling with busy still true; only a completed or failed status
        // ends it.
        message = "暂时无法确认进度，正在重连；旧版仍可阅读。"
      }
      delay(3_000)
    }
  }
  Column(Modifier.fillMaxSize().padding(horizontal = AppDimens.contentPadding), horizontalAlignment = Alignment.Start) {
    // The relook detail stays visible until the user dismisses it.
    if (!dismissed) reading.relook?.get("detail")?.jsonPrimitive?.content?.let {
      Text("盘面算法已更新：$it", style = TextStyles.caption.withColor(ThemeConstants.colors.muted))
    }
    message?.let { Text(it, style = TextStyles.caption.withColor(ThemeConstants.colors.muted)) }
    InkTextButton(onClick = { confirm = true }, enabled = !busy) {
      Text(if (reading.relook != null && !dismissed) "请他再看一遍" else "重新生成这册命书")
    }
    // Ignoring is offered only while no job is in progress.
    if (reading.relook != null && !dismissed && !busy) InkTextButton({ dismissed = true }) { Text("忽略") }
  }
  if (confirm) AlertDialog(
    { confirm = false },
    {
      InkTextButton({
        confirm = false
        busy = true
        // After a failed job, a fresh request id makes the next post a new request instead of a
        // repeat of the failed one.
        if (failed) {
          requestId = UUID.randomUUID().toString()
          failed = false
        }
        scope.launch {
          try {
            val body = buildJsonObject {
              put("regenerateSavedId", reading.id)
              put("requestId", requestId)
            }
            val result = Api.postJson("/api/personal-book-jobs", body)
            // The job id is stored only if the same owner is still signed in, so another account's
            // screen never starts polling it.
            if (owner == (state.userFlow.value?.email to SessionIdProvider.current())) {
              jobId = result.getValue("job").jsonObject.getValue("id").jsonPrimitive.content
              state.loadCurrentUser()
            }
          } catch (error: CancellationException) {
            throw error
          } catch (error: Exception) {
            if (owner == (state.userFlow.value?.email to SessionIdProvider.current())) {
              message = error.message ?: "请求结果待确认，重试不会重复扣费。"
            }
          } finally {
            // Busy is cleared only when no job id was obtained. When a job exists, the polling
            // effect clears busy instead.
            if (jobId == null) busy = false
          }
        }
      }) { Text("确定") }
    },
    dismissButton = { InkTextButton({ confirm = false }) { Text("取消") } },
    title = { Text("重新生成这册命书") },
    text = { Text("需 $cost 问币。按当前时点重新撰写，完成后替换同一册；续问保留，生成期间可读旧版。") }
  )
}

/** BookRegeneration's restart, as the BookRegenerationInvoker calls it ([flags] were its changed flags). */
@Composable
internal fun rerunBookRegeneration(
  state: AccountViewModel,
  reading: Reading,
  document: PersonalBookDocument,
  onUpdated: () -> Unit,
  @Suppress("UNUSED_PARAMETER") flags: Int,
): Any {
  // Passes the same arguments to BookRegeneration and returns Unit as the Any result.
  BookRegeneration(state, reading, document, onUpdated)
  return Unit
}

/** BookRegeneration's second restart point. */
@Composable
internal fun rerunBookRegenerationSecondary(
  state: AccountViewModel,
  reading: Reading,
  document: PersonalBookDocument,
  onUpdated: () -> Unit,
  flags: Int,
): Any = rerunBookRegeneration(state, reading, document, onUpdated, flags)
