package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import com.welnorio.app.books.Reading
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The confirmed order of a topic's book, launched by ResetAndLaunch: [ReportResultHandler] with the
 * same arguments. [completion] is the continuation slot of the coroutine glue's constructor; a
 * launch supplies its own.
 */
internal class AskLoadTask(
    private val model: ConsultationModel,
    private val topic: String,
    private val isReport: Boolean,
    private val onCompleted: (Reading) -> Unit,
    private val viewModel: AccountViewModel,
    private val error: MutableState<ConsultationBookOffer?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReportResultHandler(model, topic, isReport, onCompleted, viewModel, error).handle()
    }
}
