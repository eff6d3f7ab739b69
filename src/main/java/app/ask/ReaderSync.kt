package app.ask

import androidx.compose.runtime.MutableState
import app.net.ConsultationSummary

/**
 * Reads the consultation list into the three states ([loadThreads]), under the name that its
 * continuation frame (TimedContinuation) re-enters.
 */
internal suspend fun syncProgress(
    loading: MutableState<Boolean>,
    threads: MutableState<List<ConsultationSummary>>,
    error: MutableState<String?>
) = loadThreads(loading, threads, error)
