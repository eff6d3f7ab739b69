package app.reading

import app.account.AccountViewModel
import app.net.DailyPrompt
import app.net.DailyVoice

internal class ConcernFetchAction(
    private val vm: AccountViewModel,
    private val dayPrompt: DailyPrompt,
    private val q: DailyVoice.Question,
) : suspend (DailyVoice.Option?, String) -> DailyVoice.Reply {
    /**
     * Day and question keys are fixed at construction; callers supply only the option and text.
     * A refused reply throws with the server's message; a kept one is returned as today's daily
     * now carries it.
     */
    override suspend operator fun invoke(option: DailyVoice.Option?, text: String): DailyVoice.Reply {
        vm.submitDailyReply(dayPrompt.dayKey, q.key, option?.key.orEmpty(), text)?.let { throw IllegalStateException(it) }
        return vm.dashboardState.value?.todayItem?.voice?.reply
            ?: DailyVoice.Reply(option?.key.orEmpty(), option?.label.orEmpty(), text.trim())
    }
}
