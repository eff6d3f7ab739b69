package app.ask

import androidx.compose.runtime.Composable
import app.account.AccountViewModel
import app.net.AskThread
import com.welnorio.app.books.Reading

/** The thread actions of a book, under the name that their restart glue (ThreadViewRestart) calls. */
object BookAttentionActions {
    /**
     * A reading's ask thread: [FollowupRepository.ReadingAskScreen], whose thirteen arguments these
     * are in the same order; without a [header] nothing is drawn above the rounds.
     */
    @JvmStatic
    @Composable
    fun renderThread(
        viewModel: AccountViewModel,
        thread: AskThread,
        draft: String,
        quote: PeriodicQuoteSource?,
        onOpenReading: () -> Unit,
        reading: Reading,
        onClose: () -> Unit,
        onThreadSaved: (AskThread) -> Unit,
        onDismiss: () -> Unit,
        enabled: Boolean,
        onSent: (String) -> Unit,
        title: String,
        header: @Composable () -> Unit = {},
    ) = FollowupRepository.ReadingAskScreen(
        viewModel, thread, draft, quote, onOpenReading, reading, onClose, onThreadSaved, onDismiss, enabled, onSent, title, header,
    )
}
