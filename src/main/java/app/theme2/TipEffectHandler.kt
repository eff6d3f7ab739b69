package app.theme2

import app.core.DisposeAction

class TipEffectHandler(
    val host: TooltipState,
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                value as L.K_2
                // Case 0 ignores its argument apart from the type check.
                return DisposeAction(host, 3)
            }
            1 -> {
                val source = value as u0.p_2
                // Case 1 records anchorSize; every other index above 0 records anchorBounds. Both
                // read the same u0.p_2 value.
                host.anchorSize = source.h(0L)
                return Unit
            }
            else -> {
                val source = value as u0.p_2
                host.anchorBounds = u0.W_2.e(source)
                return Unit
            }
        }
    }
}
