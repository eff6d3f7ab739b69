/*
 * Yields one of the activity's view-model pieces by index: 0 the factory, 1 the store, any other
 * the creation extras.
 */
package app.account

import com.welnorio.app.MainActivity

class ActivityGetter(
    private val activity: MainActivity,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
