package app.shared

/** A tap handler that does nothing, for buttons shown while their action cannot run. */
class IdleAction(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
