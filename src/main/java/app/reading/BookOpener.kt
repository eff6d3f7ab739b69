/*
 * Opens a profile's reading as a prefilled ask panel about one daily matter, and reports progress
 * through loading and error. The reading is looked up, and the result is dropped if the user or
 * active profile changed meanwhile. A missing reading sets an error; otherwise panelTarget
 * receives an AskRoute.
 */
package app.reading

import androidx.compose.runtime.MutableState
import app.ask.AskRoute
import app.account.AccountViewModel as AppState
import app.account.ReadingStateAction as DailyContentAction
import com.welnorio.app.books.Reading
import app.net.DailyMatterTalk
import app.net.DailyMatters

suspend fun BookOpener(
    appState: AppState,
    profileId: String,
    matters: DailyMatters,
    talk: DailyMatterTalk,
    loading: MutableState<Boolean>,
    error: MutableState<String?>
) {
    loading.value = true
    error.value = null
    val email = appState.currentUser.value?.email
    val reading: Reading? = appState.findReadingById(profileId)
    // Drop the result if the user or the active profile changed while loading.
    val stillCurrent = email == appState.currentUser.value?.email && appState.currentProfile()?.id == profileId
    if (!stillCurrent) {
        loading.value = false
        return
    }
    // A missing reading shows a fixed message. Loading is reset on each of the three return paths.
    if (reading == null) {
        error.value = "\u6682\u65f6\u65e0\u6cd5\u6253\u5f00\u5bf9\u5e94\u547d\u4e66\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002"
        loading.value = false
        return
    }

    appState.runAfterConsent(DailyContentAction(appState, 0))
    val thread = appState.dailyThreadFor(reading)
    // matterId stays talk.concernId even when no item in matters matches it; only the title falls
    // back to fixed text.
    val matter = matters.items.firstOrNull { it.id == talk.concernId }
    val title = matter?.text ?: "\u4eca\u5929\u8fd9\u4ef6\u4e8b"
    val route = AskRoute(
        thread = thread,
        reading = reading,
        draft = "\u5173\u4e8e\u300c$title\u300d\uff0c",
        matterId = talk.concernId
    )
    appState.panelTarget.value = route
    loading.value = false
}
