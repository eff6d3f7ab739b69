/*
 * Draws one row of buttons inside a flow row and picks between two button sets by whether both a
 * concern and its id are present. With both, the row offers acknowledge, renew and drop buttons
 * plus a manage link. Otherwise it offers one button per voice option and, when the question
 * allows text, a link that clears the draft. Every click is handed to a top-level function
 * together with the caller's mutable states, so loading, draft, selection and message state are
 * owned outside this class and only read or written here.
 */
package app.reading

import android.content.Context
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.net.ConcernItem
import app.net.DailyVoice
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state of its own: every MutableState and callback comes from the caller, so writes made
 * by the click handlers show up wherever the same states are read.
 */
class ConcernReviewRowContent(
    private val review: ConcernItem?,
    private val reviewId: String?,
    private val draftText: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val renewState: MutableState<String?>,
    private val context: Context,
    private val renewAction: (CoroutineScope, ConcernItem) -> Unit,
    private val manageState: MutableState<Boolean>,
    private val noAction: ComposableItemContent,
    private val manageAction: () -> Unit,
    private val voiceOptions: DailyVoice.Question,
    private val voiceAction: ComposableItemContent,
    private val voiceSelection: MutableState<String?>
) : ComposableItemContent {
    @Composable
    override fun invoke(p1: FlowRowScope, p2: Composer?, p3: Int) {
        val currentReview = review
        val targetReviewId = reviewId
        // A concern under review gets the review buttons; otherwise the voice options are shown.
        if (targetReviewId != null && currentReview != null) {
            // Acknowledging receives the draft text state along with the concern.
            ButtonComposable(
                label = "有结果了", 
                enabled = !isLoaded(isLoading), 
                modifier = Modifier.testTag("concern-review-yes"), 
                onClick = { acknowledge(currentReview, draftText) }, 
                composer = p2, 
                flags = 390
            )
            // Renew and drop take the same arguments and differ only in the action passed first:
            // renewAction or noAction.
            ButtonComposable(
                label = "还在进行", 
                enabled = !isLoading.value, 
                modifier = Modifier.testTag("concern-review-renew"), 
                onClick = { renewConcern(renewAction, currentReview, manageState, scope, isLoading, context, renewState) }, 
                composer = p2, 
                flags = 390
            )
            ButtonComposable(
                label = "先放下", 
                enabled = !isLoading.value, 
                modifier = Modifier.testTag("concern-review-no"), 
                onClick = { dropConcern(noAction, currentReview, manageState, scope, isLoading, context, renewState) }, 
                composer = p2, 
                flags = 390
            )
            // Unlike the text link below, no enabled argument is passed here, so ManageButton's
            // default applies.
            ManageButton(
                label = "去管理 ›",
                modifier = Modifier.testTag("concern-review-manage"), 
                manage = manageAction, 
                composer = p2, 
                flags = 54
            )
        } else {
            // Each option's test tag ends with its key, so two options with the same key would
            // share a tag; a click passes the option with the selection, loading and draft states
            // to selectVoiceOption.
            for (option in voiceOptions.options()) {
                ButtonComposable(
                    label = option.label(), 
                    enabled = !isLoaded(isLoading), 
                    modifier = Modifier.testTag("voice-option-${option.key()}"), 
                    onClick = {
                        selectVoiceOption(option, voiceAction, voiceSelection, scope, isLoading, context, renewState, draftText)
                    }, 
                    composer = p2, 
                    flags = 0
                )
            }
            // This link submits nothing; it only sets the draft to null.
            if (voiceOptions.hasText()) {
                ManageButton(
                    label = "说一句 ›",
                    modifier = Modifier.testTag("voice-option-text"), 
                    enabled = !isLoaded(isLoading), 
                    manage = { draftText.value = null }, 
                    composer = p2, 
                    flags = 54
                )
            }
        }
    }
}
