/*
 * Fetches the saved conversation for a reading and rebuilds the turn list from its rounds. Each
 * round's "said" becomes a non-master turn and its "reply" a master turn, in that order, and empty
 * sides are skipped. The loading flag is set before the request and cleared on both outcomes. A
 * failure either raises the closed flag or sets an error text. LoadCompanionRoundsJob only wraps
 * this function so it can be launched.
 */
package app.companion

import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.Api.ApiException
import com.welnorio.app.books.Reading
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.coroutines.cancellation.CancellationException

/**
 * The parameter names do not match their roles: turnsState holds the error text, chatListState the
 * turns and errorState the closed flag, which is the order the job passes them in.
 */
suspend fun loadCompanionRounds(reading: Reading, roundsState: MutableState<Boolean>, turnsState: MutableState<String?>, chatListState: MutableState<List<CompanionTurn>>, errorState: MutableState<Boolean>): Unit {
    roundsState.value = true
    // Drops any earlier error text before the new request.
    turnsState.value = null
    runCatching {
        Api.fetch("/api/companion?savedId=${reading.id}") as JsonObject
    }.onSuccess {
        // If the response has no "rounds" field, the turn list keeps its current contents, and
        // loading is still cleared below.
        it["rounds"]?.jsonArray?.let {
            val turns = mutableListOf<CompanionTurn>()
            it.forEach {
                val round = it.jsonObject
                // A missing field counts as empty, so that side adds no turn.
                val knownValue = round["said"]?.jsonPrimitive?.content ?: ""
                val reason =
                    round["reply"]?.jsonPrimitive?.content ?: ""
                if (knownValue.isNotEmpty()) {
                    turns.add(CompanionTurn(false, knownValue))
                }
                if (reason.isNotEmpty()) {
                    turns.add(CompanionTurn(true, reason))
                }
            }
            // A round adds zero, one or two turns. A round with only "said" adds a single
            // non-master turn, and every turn gets a new random id on each load.
            chatListState.value = turns
        }
        roundsState.value = false
    }.onFailure {
        val result = it
        // Cleared before the cancellation check, so a cancelled load does not leave the loading
        // flag set.
        roundsState.value = false
        // Cancellation is rethrown so the coroutine stops instead of showing an error.
        if (result is CancellationException) throw result
        val message = (result as? ApiException)?.message ?: result.message ?: ""
        // A message containing either marker phrase raises the closed flag instead of showing
        // text. A blank message falls back to the default text.
        if ("未开放" in message || "暂未开放" in message) errorState.value =
            true else turnsState.value =
            if (message.isBlank()) "暂时无法打开案头，请稍后再试。" else message
    }
}

/**
 * [loadCompanionRounds] as the coroutine body the launchers (`ReadingLauncher` kind 0,
 * `ReadingLaunchCoroutine`) hand to `launch`: the reading goes third, between the loading and
 * error-text states and the turns and closed states; [continuation] is the compiler's slot and is
 * always null.
 */
class LoadCompanionRoundsJob(
    private val loadingState: MutableState<Boolean>,
    private val errorTextState: MutableState<String?>,
    private val reading: Reading,
    private val turnsState: MutableState<List<CompanionTurn>>,
    private val closedState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is not used. The call only forwards the stored states in the function's order.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        loadCompanionRounds(reading, loadingState, errorTextState, turnsState, closedState)
}
