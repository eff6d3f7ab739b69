package app.ask

import android.content.Context
import app.account.AccountViewModel
import app.language.Language
import app.theme2.findActivity

/**
 * Applies a choice from a settings row; [kind] 10 is the display language: stored through the view
 * model, then the activity is recreated so the new language takes effect.
 */
class SettingSelectCallback(
    private val kind: Int,
    private val viewModel: AccountViewModel,
    private val context: Context,
) : (Language) -> Unit {
    override fun invoke(language: Language) {
        viewModel.setLanguage(language)
        context.findActivity()?.recreate()
    }
}
