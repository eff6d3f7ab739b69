/*
 * Forwards all eight arguments, unchanged and in the same order, to fetchProfileDigest and adds no
 * logic of its own.
 */
package app.concern

import androidx.compose.runtime.MutableState

internal suspend fun saveProfileCoroutine(list: List<MemoryNote>, candidate: String, candidate1: MutableState<String?>, it: MutableState<Last3MonthsState>, part1: MutableState<YoutubeItemTransition>, part2: MutableState<String?>, track: MutableState<ResultsState>, current: MutableState<Int>) {
    fetchProfileDigest(
        list,
        candidate,
        candidate1,
        it,
        part1,
        part2,
        track,
        current
    )
}
