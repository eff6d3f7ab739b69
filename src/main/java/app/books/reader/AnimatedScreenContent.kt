/*
 * Chooses which screen to compose for the current target of an animated screen switch. Each listed
 * subtype of the incoming AccountViewModel picks one branch, and null picks the home screen. Every
 * branch opens a replace group, builds its callbacks through composer.cache inside their own inner
 * groups, calls one screen composable and then closes the group, so each start must keep its
 * matching end. The callbacks are built over the MutableState fields held by the instance, and a
 * field used by one branch's open action often reappears in another branch's back action. For
 * example, bookState is used by the home screen's onOpenChart and by ChartState's onBack.
 */
package app.books.reader

import app.account.AccountViewModel
import account.StatePairCallback
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import com.welnorio.app.books.MonthlyBookHistoryScreen
import com.welnorio.app.books.PeriodicScreen
import com.welnorio.app.books.ProfileChartLoader
import com.welnorio.app.books.ReaderScreen
import com.welnorio.app.books.WebReadingShell
import documents.HoroscopeScreen
import handlers.StateHandoffCallback
import pages.StateCallback
import pages.rememberFeedSheetState
import pages.rememberNotificationAlertState
import readings.ResultGridSection
import readings.StateAction
import screens.ScopedStateCallback
import screens.StatesAction
import screens.rememberState

// Content of the animated screen switch: shows the screen for the current route,
// or the home screen when there is none.
class AnimatedScreenContent(
    val navigator: AccountViewModel,
    val repository: x3.d_2,
    val readerCallback: MutableState<Any?>,
    val closeCallback: MutableState<Any?>,
    val dateState: MutableState<Any?>,
    val bookState: MutableState<Any?>,
    val pageState: MutableState<Any?>,
    val chartState: MutableState<Any?>,
    val monthlyState: MutableState<Any?>,
    val historyState: MutableState<Any?>,
    val profileState: MutableState<Any?>,
    val synastryState: MutableState<Any?>,
    val webState: MutableState<Any?>,
    val periodicState: MutableState<Any?>,
    val shellState: MutableState<Any?>,
    val webShellState: MutableState<Any?>
) : Function4<AnimatedContentScope, AccountViewModel?, Composer, Int, Unit> {
    /**
     * Only the target screen is read; the scope and the Int argument go unused. Any target that
     * matches none of the listed types reaches the else branch and throws.
     */
    override fun invoke(
        state: AnimatedContentScope,
        screen: AccountViewModel?,
        composer: Composer,
        transition: Int
    ) {
        when (screen) {
            is ConsultationState -> {
                composer.startReplaceGroup(204568879)
                composer.startReplaceGroup(204571107)
                // cache(false) runs the lambda only the first time this group is composed and
                // returns the stored callback on later recompositions, so the callback object
                // stays the same across frames.
                val onOpenReading = composer.cache(false) { StateCallback(readerCallback, 4) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204572350)
                val onBack = composer.cache(false) { StateAction(closeCallback, 24) }
                composer.endReplaceGroup()
                // The consultation's open action wraps readerCallback, the same state that
                // ReadingState's back action wraps.
                rememberState(navigator, screen.consultation, onOpenReading, onBack, composer, 3456)
                composer.endReplaceGroup()
            }

            is ReadingState -> {
                composer.startReplaceGroup(204574740)
                val reading = screen.reading
                composer.startReplaceGroup(204576165)
                // readerCallback is also the state that the consultation's onOpenReading wraps.
                val onBack = composer.cache(false) { StateAction(readerCallback, 29) }
                composer.endReplaceGroup()
                ReaderScreen(navigator, reading, onBack, null, null, composer, 384, 24)
                composer.endReplaceGroup()
            }

            null -> {
                composer.startReplaceGroup(204578509)
                // The home tab is read straight from dateState, and onTabSelected below wraps the
                // same state. The cast throws if the state holds null or any type other than
                // ChartInfo.
                val tab = dateState.value as ChartInfo
                composer.startReplaceGroup(204580883)
                val onTabSelected = composer.cache(false) { StateCallback(dateState, 6) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204582136)
                val onOpenChart = composer.cache(false) { StateCallback(bookState, 7) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204583859)
                // Both periodic callbacks wrap the same pageState and chartState pair and differ
                // only in their last argument. PeriodicState's back action wraps that pair in the
                // opposite order.
                val onOpenPeriodic = composer.cache(false) { RouteArgsCallback(pageState, chartState, 0) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204587343)
                val onOpenPeriodicAlt = composer.cache(false) { RouteArgsCallback(pageState, chartState, 1) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204590917)
                val onOpenMonthly = composer.cache(false) { StateCallback(monthlyState, 8) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204592951)
                val onOpenReading = composer.cache(false) { StateCallback(historyState, 9) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204594624)
                val onOpenShell = composer.cache(false) { StateCallback(profileState, 10) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204596409)
                val onOpenPrompt = composer.cache(false) { RouteAction(synastryState, 0) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204598179)
                val onOpenTopic = composer.cache(false) { StatePairCallback(webState, 3) }
                composer.endReplaceGroup()
                // All ten callbacks are passed by position, so their order here must match
                // rememberPrintBottomAction's parameter list.
                rememberPrintBottomAction(
                    navigator,
                    tab,
                    onTabSelected,
                    onOpenChart,
                    onOpenPeriodic,
                    onOpenPeriodicAlt,
                    onOpenMonthly,
                    onOpenReading,
                    onOpenShell,
                    onOpenPrompt,
                    onOpenTopic,
                    composer,
                    920350080,
                    6
                )
                composer.endReplaceGroup()
            }

            is TopicState -> {
                composer.startReplaceGroup(2047732061)
                composer.startReplaceGroup(204609217)
                // webState is shared with the home screen's onOpenTopic and with ProfileState's
                // onProfileSelected.
                val onBack = composer.cache(false) { RouteAction(webState, 1) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204611250)
                // Rebuilt when the scope or the view model instance changes.
                val invalid = composer.changedInstance(repository) or composer.changedInstance(navigator)
                // The lambda also captures webState, periodicState and historyState. Those are
                // constructor fields, so a change in which state objects are passed does not by
                // itself rebuild this callback.
                val onSelect = composer.cache(invalid) {
                    ScopedStateCallback(repository, webState, periodicState, historyState, navigator, 2)
                }
                composer.endReplaceGroup()
                rememberNotificationAlertState(
                    screen.topic,
                    onBack,
                    onSelect,
                    screen.label,
                    false,
                    true,
                    composer,
                    196656,
                    16
                )
                composer.endReplaceGroup()
            }

            is PromptState -> {
                composer.startReplaceGroup(204621363)
                composer.startReplaceGroup(204622490)
                val onDismiss = composer.cache(false) { RouteAction(synastryState, 2) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204624200)
                // historyState is also wrapped by the handoff callbacks of SynastryState and
                // ChartState and by ReaderState's back action.
                val onConfirm = composer.cache(false) { StateHandoffCallback(synastryState, historyState, 4) }
                composer.endReplaceGroup()
                rememberFeedSheetState(onDismiss, onConfirm, composer, 54)
                composer.endReplaceGroup()
            }

            is SynastryState -> {
                composer.startReplaceGroup(2048484245)
                composer.startReplaceGroup(204631008)
                val onBack = composer.cache(false) { RouteAction(shellState, 3) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204632910)
                // shellState is shared by this branch's two callbacks; the handoff callback also
                // takes historyState.
                val onOpenReading = composer.cache(false) { StateHandoffCallback(shellState, historyState, 5) }
                composer.endReplaceGroup()
                ResultGridSection(
                    "synastry",
                    onBack,
                    onOpenReading,
                    screen.input,
                    false,
                    false,
                    navigator,
                    composer,
                    438,
                    48
                )
                composer.endReplaceGroup()
            }

            is WebState -> {
                composer.startReplaceGroup(204640054)
                val request = screen.request
                composer.startReplaceGroup(204646425)
                val onBack = composer.cache(false) { RouteAction(webShellState, 4) }
                composer.endReplaceGroup()
                // Two fixed strings and a path literal are passed together with the request's
                // query, so only the query varies with the route.
                WebReadingShell("\u5408\u76d8", "/he", request.query, "\u8fd4\u56de", onBack, null, composer, 27648, 32)
                composer.endReplaceGroup()
            }

            is ChartState -> {
                composer.startReplaceGroup(204648900)
                composer.startReplaceGroup(204651066)
                // bookState also backs the home screen's onOpenChart.
                val onBack = composer.cache(false) { StateAction(bookState, 23) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204652776)
                val onOpenReading = composer.cache(false) { StateHandoffCallback(bookState, historyState, 3) }
                composer.endReplaceGroup()
                // Unlike SynastryState, this branch passes screen.kind where SynastryState passes
                // a fixed literal, and it passes null where SynastryState passes its input.
                ResultGridSection(
                    screen.kind,
                    onBack,
                    onOpenReading,
                    null,
                    false,
                    false,
                    navigator,
                    composer,
                    432,
                    56
                )
                composer.endReplaceGroup()
            }

            is MonthlyState -> {
                composer.startReplaceGroup(204658392)
                composer.startReplaceGroup(204661415)
                val onBack = composer.cache(false) { StateAction(monthlyState, 25) }
                composer.endReplaceGroup()
                MonthlyBookHistoryScreen(screen.month, onBack, composer, 48)
                composer.endReplaceGroup()
            }

            is ProfileState -> {
                composer.startReplaceGroup(204665473)
                // Only the profile's name and id are taken out here and passed on to
                // ProfileChartLoader.
                val profile = screen.profile
                val name = profile.name
                val id = profile.id
                composer.startReplaceGroup(204668190)
                // periodicState is one of the states that TopicState's ScopedStateCallback also
                // receives.
                val onBack = composer.cache(false) { StateAction(periodicState, 26) }
                composer.endReplaceGroup()
                composer.startReplaceGroup(204671782)
                val onProfileSelected = composer.cache(false) { StateCallback(webState, 5) }
                composer.endReplaceGroup()
                ProfileChartLoader(navigator, name, id, onBack, onProfileSelected, composer, 27648)
                composer.endReplaceGroup()
            }

            is PeriodicState -> {
                composer.startReplaceGroup(2050042398)
                composer.startReplaceGroup(204682863)
                val onBack = composer.cache(false) { StatesAction(chartState, pageState, 7) }
                composer.endReplaceGroup()
                PeriodicScreen(screen.kind, screen.title, onBack, screen.content, composer, 384, 0)
                composer.endReplaceGroup()
            }

            is ShellState -> {
                composer.startReplaceGroup(204686982)
                composer.startReplaceGroup(204689602)
                // profileState is also wrapped by the home screen's onOpenShell.
                val onBack = composer.cache(false) { StateAction(profileState, 27) }
                composer.endReplaceGroup()
                HoroscopeScreen(screen.url, onBack, null, composer, 48)
                composer.endReplaceGroup()
            }

            is ReaderState -> {
                composer.startReplaceGroup(204692249)
                composer.startReplaceGroup(204695737)
                // historyState also backs the home screen's onOpenReading.
                val onBack = composer.cache(false) { StateAction(historyState, 28) }
                composer.endReplaceGroup()
                ReaderScreen(navigator, screen.reading, onBack, null, null, composer, 384, 24)
                composer.endReplaceGroup()
            }

            else -> {
                // Any AccountViewModel subtype not listed above lands here. The empty group keeps
                // starts and ends paired before the exception is thrown.
                composer.startReplaceGroup(204570150)
                composer.endReplaceGroup()
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
