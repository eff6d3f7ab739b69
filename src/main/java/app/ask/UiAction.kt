/*
 * Packages many small click and confirm handlers as one callable object: a constructor stores an
 * integer kind plus three untyped slots, and invoke switches on the kind, casting the slots to
 * what that branch needs. The same slot holds a Context, a MutableState, a lambda or a model
 * depending on the kind. Most branches write Compose state, call back into the caller, or touch
 * SharedPreferences, MediaStore or the clipboard. Kind 6 returns a decoded draft or null, and
 * every other branch returns Unit.
 */
package app.ask

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.account.AccountViewModel
import app.chart.ButtonComponents
import app.concern.LifeEvent
import app.concern.MemorySuggestEvent
import app.concern.setBooleanState
import app.encoding.ReadingUtils
import app.language.ChineseConverter
import app.net.Api
import app.net.ConcernHorizon
import app.net.ConcernItem
import app.net.Consultation
import app.net.ConsultationBook
import app.net.ConsultationEntry
import app.net.DailyVoice
import app.net.LinkHelper
import app.net.ProfileSummary
import app.reading.FontType
import app.text.stripMarkdownEmphasis
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.Reading
import com.welnorio.app.books.TopicGenerationTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.security.MessageDigest
import java.util.Calendar
import java.util.TimeZone

/** Click and confirm actions shared by the ask screens; [kind] picks which one runs. */
class UiAction : () -> Any? {
  /**
   * Selects the branch in invoke. The three slots below change meaning per kind, so a slot holding
   * the wrong type fails with ClassCastException only when invoke runs.
   */
  val kind: Int
  val callback: Any?
  val state: Any?
  val payload: Any?

  constructor(kind: Int, state: MutableState<*>, payload: MutableState<*>, callback: Any?) {
    this.kind = kind
    this.callback = callback
    this.state = state
    this.payload = payload
  }

  /**
   * Fixes kind 18, which clears both value states and sets the flag state to false.
   */
  constructor(state: MutableState<*>, callback: MutableState<*>, payload: MutableState<*>) {
    kind = 18
    this.state = state
    this.callback = callback
    this.payload = payload
  }

  /**
   * Fixes kind 22, which applies and stores the chosen body font.
   */
  constructor(payload: FontType, callback: Context, state: MutableState<*>) {
    kind = 22
    this.payload = payload
    this.callback = callback
    this.state = state
  }

  /**
   * Takes the same slots as the first constructor, but in a different argument order with the kind
   * last, so callers must match positions carefully.
   */
  constructor(callback: Any?, payload: Any?, state: Any?, kind: Int) {
    this.kind = kind
    this.callback = callback
    this.payload = payload
    this.state = state
  }

  /**
   * Fixes kind 19, which opens an event editor seeded with the current year and the given text.
   */
  constructor(payload: String, state: MutableState<*>, callback: MutableState<*>) {
    kind = 19
    this.payload = payload
    this.state = state
    this.callback = callback
  }

  @OptIn(ExperimentalMaterial3Api::class)
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        val context = callback as Context
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Markdown emphasis is stripped and the text is converted before it is copied as plain
        // text.
        clipboard.setPrimaryClip(
          ClipData.newPlainText(
            "回答",
            ChineseConverter.convertDefault(stripMarkdownEmphasis(payload as String)),
          ),
        )
        (state as MutableState<Pair<Int, String>?>).setAnswerNotice("已复制回答")
      }
      1 -> {
        val context = callback as Context
        val bitmap = payload as Bitmap
        // Any failure in the insert, open or compress steps becomes false instead of throwing.
        val saved = runCatching {
          val cacheProbeStored = ContentValues().apply {
            put(
              MediaStore.MediaColumns.DISPLAY_NAME,
              "问命书-问答-${System.currentTimeMillis()}.png",
            )
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            // RELATIVE_PATH exists only from Android Q, so older devices get the default image
            // location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/问命书")
            }
          }
          val uri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            cacheProbeStored,
          ) ?: error("no media uri")
          context.contentResolver.openOutputStream(uri)?.use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
          } ?: error("no stream")
          true
        }.getOrDefault(false)
        val notice = state as MutableState<Pair<Int, String>?>
        // Raising the counter makes each notice a new Pair even when the text repeats. The first
        // notice, with a null state, gets 1.
        notice.value = Pair(
          (notice.value?.first ?: 0) + 1,
          if (saved) "图片已保存到相册" else "图片未能保存，请稍后重试",
        )
      }
      2 -> {
        (state as MutableState<Boolean>).value = true
        // The flag is set before the top-up link opens.
        LinkHelper.open(callback as Context, (payload as FollowupCredits).topUpUrl)
      }
      3 -> {
        (callback as FocusManager).clearFocus()
        (payload as SoftwareKeyboardController?)?.hide()
        (state as MutableState<Boolean>).value = true
      }
      4 -> {
        val composerState = callback as AskComposerState
        // When parsing succeeds, the first part becomes the matter tag and the second part the
        // draft text. Otherwise the raw composer text is used with a null tag. A failed draft, if
        // present, takes priority over both.
        val parsed = ReadingUtils.parse_CONTEXT_INTENT(composerState.composer)
        val freshDraft = composerState.failedDraft
          ?: AskDraft(30, parsed?.second ?: composerState.composer, null, null, null)
            .withMatterTag(parsed?.first)
        val current = state as MutableState<AskDraft>
        // An empty current draft is replaced directly. Otherwise the fresh draft is held in the
        // second state, and the current one is left untouched.
        if (current.value.isEmptyDraft()) {
          current.value = freshDraft
        } else {
          (payload as MutableState<AskDraft?>).value = freshDraft
        }
      }
      5 -> {
        (state as MutableState<AskDraft?>).value = callback as AskDraft
        (payload as MutableState<AskDraft?>).value = null
      }
      6 -> {
        val id = (state as ConsultationEntry).id
        val context = callback as Context
        val ownerId = payload as String
        val prefs = context.getSharedPreferences("wm_consultation_draft", Context.MODE_PRIVATE)
        // Drafts are stored under a SHA-256 hex key of "owner:consultation".
        val digest = MessageDigest.getInstance("SHA-256").digest("$ownerId:$id".toByteArray())
        // A missing key or a JSON decode failure both return null.
        val stored = prefs.getString(digest.joinToString("") { "%02x".format(it) }, null)
        return stored?.let {
          runCatching { Api.json.decodeFromString(ConsultationDraft.serializer(), it) }.getOrNull()
        }
      }
      7 -> {
        val book = payload as ConsultationBook
        val reading = Reading(book.id, "report", book.title, 0L, (state as Consultation).profileId)
        (callback as (Reading) -> Unit)(reading)
      }
      8 -> {
        val viewModel = callback as AccountViewModel
        viewModel.runAfterConsent(
          LaunchResult(payload as CoroutineScope, state as ConsultationModel, false, viewModel),
        )
      }
      9 -> {
        val draft = payload as DailyAttentionDraft
        val candidateId = (state as DailyAttentionCandidate).id
        // Toggles one id. For example, with {a, b} selected, candidate b leaves {a} and candidate
        // c gives {a, b, c}.
        val selected = draft.selectedIds
        (callback as (DailyAttentionDraft) -> Unit)(
          DailyAttentionDraft(
            draft.token,
            draft.items,
            if (candidateId in selected) selected - candidateId else selected + candidateId,
          ),
        )
      }
      // Passes the current text to the callback, then runs the follow-up action.
      10 -> {
        (callback as (String) -> Unit)((state as MutableState<String>).value)
        (payload as () -> Unit)()
      }
      11 -> {
        (callback as (String, String) -> Unit)(payload as String, state as String)
      }
      12 -> {
        (callback as (String) -> Unit)(ButtonComponents.jsonElementToText(payload as JsonElement))
        (state as (Any?) -> Unit)(null)
      }
      13 -> {
        // Missing id or draft fields are still passed through jsonElementToText. The event name is
        // fixed.
        val fields = state as JsonObject
        val id = ButtonComponents.jsonElementToText(fields["id"])
        val draft = ButtonComponents.jsonElementToText(fields["draft"])
        (callback as (JsonObject, String, String, String) -> Unit)(
          payload as JsonObject,
          "choice_filled",
          id,
          draft,
        )
      }
      // The flag is closed before the chosen profile is handed on.
      14 -> {
        (state as MutableState<Boolean>).value = false
        (callback as (ProfileSummary) -> Unit)(payload as ProfileSummary)
      }
      15 -> {
        val millis = (callback as DatePickerState).selectedDateMillis
        if (millis != null) {
          // DatePickerState reports the selected day as UTC midnight, so reading it in UTC keeps
          // the day from shifting. Calendar.MONTH is zero-based, so a March pick reads 2 and is
          // passed as 3.
          val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
          calendar.timeInMillis = millis
          (state as (Int, Int, Int) -> Unit)(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
          )
        }
        (payload as () -> Unit)()
      }
      // Same pattern as kind 14: close the flag, then pass the chosen horizon.
      16 -> {
        (state as MutableState<Boolean>).value = false
        (callback as (ConcernHorizon) -> Unit)(payload as ConcernHorizon)
      }
      17 -> {
        // While the first flag is set, the callback is held back and the second flag is raised
        // instead.
        if ((state as MutableState<Boolean>).value) {
          (payload as MutableState<Boolean>).value = true
        } else {
          (callback as () -> Unit)()
        }
      }
      18 -> {
        (state as MutableState<Any?>).value = null
        (callback as MutableState<Boolean>).setBooleanState(false)
        (payload as MutableState<Any?>).value = null
      }
      19 -> {
        // The year comes from the device's default calendar.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        (state as MutableState<LifeEvent?>).value = LifeEvent(year, 2036, null, payload as String, null)
        (callback as MutableState<Boolean>).value = true
      }
      20 -> {
        val suggestion = callback as MemorySuggestEvent
        (state as MutableState<LifeEvent?>).value = LifeEvent(
          suggestion.year,
          2000,
          suggestion.month,
          suggestion.category,
          suggestion.note,
        )
        (payload as MutableState<Boolean>).value = true
      }
      // The noted flag is written asynchronously by apply, then the state is cleared and the next
      // action runs.
      21 -> {
        (callback as Context).getSharedPreferences("daily_share", Context.MODE_PRIVATE)
          .edit()
          .putBoolean("daily-share-excerpt-privacy-noted", true)
          .apply()
        (state as MutableState<Any?>).value = null
        (payload as () -> Unit)()
      }
      22 -> {
        val font = payload as FontType
        (state as MutableState<FontType>).value = font
        (callback as Context).getSharedPreferences("daily_share", Context.MODE_PRIVATE)
          .edit()
          .putString("daily-share-body-font", font.key)
          .apply()
      }
      23 -> {
        val route = payload as AskRoute
        // Keeps the route's reading and replaces only the thread with the one the view model
        // returns for that reading.
        val thread = (callback as AccountViewModel).getDailyThread(route.reading)
        (state as MutableState<AskRoute?>).value = AskRoute(thread, route.reading)
      }
      24 -> {
        val item = callback as ConcernItem
        // A due item runs the payload action, and any other item passes its question to the state
        // function.
        if (item.isDue) (payload as () -> Unit)() else (state as (String) -> Unit)(item.question)
      }
      // With a profile, a personal-topic target is set. With null, the fallback action runs.
      25 -> {
        val ref = callback as ProfileSummary?
        if (ref != null) {
          (state as MutableState<TopicGenerationTarget?>).value =
            TopicGenerationTarget(ref.summaryId, ref.title, BookTopic.PERSONAL)
        } else {
          (payload as () -> Unit)()
        }
      }
      // A null profile selects the empty id before the follow-up runs.
      26 -> {
        (callback as AccountViewModel).selectedProfileId.value =
          (payload as ProfileSummary?)?.summaryId ?: ""
        (state as () -> Unit)()
      }
      else -> {
        // Any kind outside 0 to 26 lands here. A null option yields empty key and label, and the
        // payload string fills the rest of the reply.
        val option = callback as DailyVoice.Option?
        (state as MutableState<DailyVoice.Reply?>).value = DailyVoice.Reply(
          option?.key ?: "",
          option?.label ?: "",
          payload as String,
        )
      }
    }
    // Every branch except kind 6 ends here.
    return Unit
  }
}
