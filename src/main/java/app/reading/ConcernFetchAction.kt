package app.reading

import app.account.AccountViewModel
import app.net.DailyPrompt
import app.net.DailyVoice

internal class ConcernFetchAction(
    private val vm: AccountViewModel,
    private val dayPrompt: DailyPrompt,
    private val q: DailyVoice.Question,
) {
    /**
     * Day and question keys are fixed at construction; callers supply only the label and text.
     */
    suspend operator fun invoke(label: String, text: String) =
        vm.submitDailyReply(dayPrompt.dayKey, q.key, label, text)
}
