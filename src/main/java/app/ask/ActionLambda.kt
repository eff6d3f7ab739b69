package app.ask

import androidx.compose.runtime.MutableState
import app.language.ChineseConverter
import app.chart.ChartConverter
import app.util.SemanticsHelper
import app.util.SemanticsScope

/**
 * mode 0 means value is the semantics text. mode 1 means value is the MutableState used by the
 * keyboard action.
 */
internal class ActionLambda private constructor(
    private val mode: Int,
    private val value: Any,
    private val enabled: Boolean,
) : Function1<Any, Unit> {
    // Keyboard action: sets the flag on the state when enabled.
    constructor(state: MutableState<*>, enabled: Boolean) : this(1, state, enabled)

    // Semantics block: sets the converted text and, when enabled, the extra property.
    constructor(text: String, enabled: Boolean) : this(0, text, enabled)

    override fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                // scope is cast here, so passing anything but a SemanticsScope throws
                // ClassCastException.
                SemanticsHelper.setText(ChineseConverter.convertDefault(value as String), scope as SemanticsScope)
                if (enabled) SemanticsHelper.setDisabled(true, scope)
            }
            else -> {
                // When not enabled, this mode does nothing.
                if (enabled) ChartConverter.setFlag(value as MutableState<*>, true)
            }
        }
    }
}
