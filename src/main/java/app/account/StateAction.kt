/*
 * Runs a no-argument action that casts its target and payload as each kind requires and performs
 * one small step. The steps include an account check, building a JSON name map for a serial
 * descriptor, sharing a bitmap, invoking captured callbacks, setting Compose state, and saving a
 * per-profile dismissal flag. Kinds 0, 1 and 11 return a computed value; every other kind returns
 * Unit.
 */
package app.account

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.ask.AskStarter
import app.ask.BookmarkEntry
import app.ask.ChapterState
import app.ask.WatchListBinding
import app.books.reader.ReaderEntry
import app.books.ui.PageListSource
import app.concern.EmptyStateHolder
import app.concern.LifeEventCategory
import app.net.ConcernProgress
import app.net.ProfileSummary
import app.net.WatchListItem
import app.net.WuxingCount
import app.reading.Template
import app.serializers.DescriptorNames
import app.share.ShareHelpers
import app.state.StateMap
import app.ui.ButtonComponents
import com.welnorio.app.books.BookTopic
import java.util.Locale
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonObject

class StateAction(private val kind: Int, private val target: Any?, private val payload: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as AccountViewModel).isCurrentAccount(payload as AccountRequest)
        1 -> {
            // Maps alternative JSON names (and lowercased names for case-insensitive enums) to element indices
            val descriptor = target as SerialDescriptor; val json = payload as Json
            // Case folding applies only to enum descriptors, and only when the Json instance
            // decodes enums case-insensitively.
            val ignoreCase = json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
            val builder = mutableMapOf<String, Int>()
            DescriptorNames.prepare(descriptor, json)
            for (index in 0 until descriptor.elementsCount) {
                // Alternative names are taken only when an element has exactly one JsonNames
                // annotation; with none or several, singleOrNull yields null and nothing is added.
                descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()?.names?.forEach { name ->
                    DescriptorNames.putName(builder, descriptor, if (ignoreCase) name.lowercase(Locale.ROOT) else name, index)
                }
                // With case folding on, each element's own name is also added in lowercase. For
                // example, an entry named ACTIVE maps "active" to its index.
                val lookupName = if (ignoreCase) descriptor.getElementName(index).lowercase(Locale.ROOT) else null
                if (lookupName != null) DescriptorNames.putName(builder, descriptor, lookupName, index)
            }
            // An empty builder is replaced by the shared empty map, so only non-empty results keep
            // the mutable map.
            when (builder.size) {
                0 -> emptyMap<String, Int>()
                else -> builder
            }
        }
        2 -> {
            // Shares the bitmap through the given context under a fixed title string.
            ShareHelpers.shareBitmapAsImage(target as Context, payload as Bitmap, "\u5206\u4eab\u95ee\u7b54\u56fe\u7247")
            Unit
        }
        3 -> {
            (target as WatchListBinding).toggle.invoke(payload as WatchListItem)
            Unit
        }
        4 -> {
            val vm = target as AccountViewModel
            // The panel is touched only when its current target is the same thread as the payload;
            // another thread's target is left alone.
            val activeThread = vm.panelTarget.value
                ?.takeIf { it.thread.threadId == (payload as ChapterState).thread.threadId }
            val hasPendingDraft = activeThread != null
                && (activeThread.draft != null || activeThread.quote != null)
            // Only a target that carries a draft or a quote is replaced; a target with neither is
            // kept as is.
            if (hasPendingDraft) vm.panelTarget.value = ChapterState.withoutDraft(activeThread!!)
            Unit
        }
        5 -> {
            (target as AccountViewModel).dismissAiPanel()
            (payload as () -> Any?).invoke()
            Unit
        }
        6 -> {
            val vm = target as AccountViewModel
            // The callback may be null, and it runs only when resolveReadingRoute returns a
            // chapter.
            val chapter = vm.resolveReadingRoute(null)
            if (chapter != null) {
                val callback = payload as ((ChapterState) -> Any?)?
                callback?.invoke(chapter)
            }
            Unit
        }
        7 -> {
            val initialQuestion = (payload as AskStarter).question
            (target as (String) -> Any?).invoke(initialQuestion)
            Unit
        }
        8 -> {
            val entry = target as BookmarkEntry
            // The state is set to true only when the entry is not already active; otherwise it is
            // left untouched.
            if (!entry.isActive()) (payload as MutableState<Any?>).value = true
            Unit
        }
        9 -> {
            (target as BookmarkEntry).clear()
            (payload as () -> Any?).invoke()
            Unit
        }
        10 -> {
            val item = payload as JsonObject
            // The item's draft text is forwarded as the last argument, tagged "ask_filled" and
            // with an empty third string.
            val question = ButtonComponents.stringValue(item["draft"])
            (target as (JsonObject, String, String, String) -> Any?)
                .invoke(item, "ask_filled", "", question)
            Unit
        }
        11 -> {
            val call = target as StateMap
            val source = payload as PageListSource
            // Returns the map's value for the page source cast to a nullable Int, so a missing
            // entry comes back as null.
            call.get(source) as Int?
        }
        12 -> {
            (target as (ReaderEntry) -> Any?).invoke(payload as ReaderEntry)
            Unit
        }
        13 -> {
            (target as (ConcernProgress) -> Any?).invoke(payload as ConcernProgress)
            Unit
        }
        14 -> {
            val key = (target as LifeEventCategory).key
            (payload as MutableState<Any?>).value = key
            Unit
        }
        15 -> {
            (payload as MutableState<Any?>).value = false
            (target as AccountViewModel).clearAllData()
            Unit
        }
        16 -> {
            val key = (target as WuxingCount).name
            (payload as MutableState<Any?>).value = key
            Unit
        }
        17 -> {
            (target as (BookTopic) -> Any?).invoke(payload as BookTopic)
            Unit
        }
        18 -> {
            (target as (Template) -> Any?).invoke(payload as Template)
            Unit
        }
        else -> {
            // Nothing is written when there is no profile summary or the summary has no id.
            val profileId = (target as ProfileSummary?)?.summaryId
            if (profileId != null) {
                val context = payload as Context
                // The key is per profile; for example, profile id p1 gives
                // "wm.concerns.guide-dismissed.p1".
                val key = "wm.concerns.guide-dismissed." + profileId
                context.applicationContext.getSharedPreferences("wm_concerns", Context.MODE_PRIVATE).edit()
                    .putBoolean(key, true).apply()
                // The shared counter goes up by one for each dismissal that is written.
                EmptyStateHolder.guideDismissals.intValue = EmptyStateHolder.guideDismissals.intValue + 1
            }
            Unit
        }
    }
}
