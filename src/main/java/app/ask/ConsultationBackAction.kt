package app.ask

import androidx.compose.runtime.MutableState

// 返回：忙碌时忽略；没有内容直接返回，有内容则先弹确认。
private data class ConsultationBackAction(
    val model: app.ask.ConsultationModel,
    val popBackStack: () -> Unit,
    val confirmClear: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Back presses while busy are dropped; the screen neither leaves nor asks.
        if (model.busy) {
            return
        }
        // Draft text that is empty or only whitespace counts as nothing to lose.
        if (model.text.isBlank()) {
            popBackStack.invoke()
        } else {
            // This only raises the confirmation flag; the back stack is not popped here.
            confirmClear.value = true
        }
    }
}
