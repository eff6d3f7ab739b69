package app.concern

import androidx.compose.runtime.MutableState

// Function reference to the account security screen's back handler.
internal class AccountSecurityBackRef(private val model: AccountSecurityModel, private val onBack: () -> Unit, private val state: MutableState<CredentialKind?>) : () -> Unit {
    /**
     * Every call runs back with the model, callback and state captured here.
     */
    override fun invoke() {
        back(model, onBack, state)
    }
}
