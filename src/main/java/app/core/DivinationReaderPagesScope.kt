/*
 * Each invocation runs a fixed sequence of calls on the held I0_2 object, chosen by kind. Kinds 0,
 * 1 and 2 make one call followed by k() and return Unit. Kind 3 calls m() and returns Unit. Kinds
 * 4, 5 and 6, and every value outside 0 to 6, make a single call and return true.
 */
package app.core

import D.I0_2

class DivinationReaderPagesScope(@JvmField val manager: I0_2, @JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val manager = this.manager
                manager.b(true)
                manager.k()
                return Unit
            }

            1 -> {
                val manager = this.manager
                manager.d()
                manager.k()
                return Unit
            }

            2 -> {
                val manager = this.manager
                manager.l()
                manager.k()
                return Unit
            }

            3 -> {
                manager.m()
                return Unit
            }

            4 -> {
                manager.l()
                return true
            }

            5 -> {
                manager.f(true)
                return true
            }

            6 -> {
                manager.b(true)
                return true
            }

            else -> {
                manager.d()
                return true
            }
        }
    }
}
