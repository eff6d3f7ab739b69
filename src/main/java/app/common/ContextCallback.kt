package app.common

import android.content.Context
import app.theme2.AppearanceMode
import app.theme2.ElementTheme
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stores the appearance choice and applies it: the lines of app.serializers.DispatchLambda's id 11
 * (the only [id] callers use), which cannot join the build yet.
 */
class ContextCallback(private val context: Context, private val id: Int) : (AppearanceMode) -> Unit {
    override fun invoke(mode: AppearanceMode) {
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // the flow update below is not held back by the write.
        context.applicationContext.getSharedPreferences("wm_display", Context.MODE_PRIVATE).edit()
            .putString("appearance", mode.key).apply()
        (ElementTheme.appearance(context) as MutableStateFlow<AppearanceMode>).value = mode
    }
}
