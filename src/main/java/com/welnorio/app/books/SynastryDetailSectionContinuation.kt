/*
 * A resumable suspend lambda that asks requester to bring into view a rectangle starting above the
 * target by topInset plus Spacing.medium. label holds the state. State 0 computes the rectangle,
 * sets label to 1 and calls b on requester. If that call suspends, the suspension marker is
 * returned, and a later resume enters state 1, which only passes result to P0 and finishes with
 * U2.z_2.a. invoke builds a fresh instance through create, which copies requester, density and
 * topInset, before running it.
 */
package com.welnorio.app.books

import theme.Spacing

// 把目标段带进视野，顶部留出 topInset 再加一格间距
@a3.e_2(
    c = "com.welnorio.app.books.SynastryResultKt\$SynastryDetailSection\$1\$3\$1\$1\$1\$1\$1\$1\$1",
    f = "SynastryResult.kt",
    l = [1418],
    m = "invokeSuspend",
)
@Suppress("UNCHECKED_CAST")
internal class SynastryDetailSectionContinuation(
    private val requester: w.b_2,
    private val density: R0.b_2,
    private val topInset: Float,
    completion: Y2.d_2<Any?>?,
) : a3.i_2(2, completion), h3.e_2<Any?, Any?, Any?> {

    var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? {
        return invoke(o as s3.v_2, o1 as Y2.d_2<Any?>)
    }

    fun invoke(scope: s3.v_2, completion: Y2.d_2<Any?>): Any? {
        return (create(scope, completion) as SynastryDetailSectionContinuation).invokeSuspend(U2.z_2.a)
    }

    override fun create(value: Any?, completion: Y2.d_2<*>): Y2.d_2<U2.z_2> {
        return SynastryDetailSectionContinuation(requester, density, topInset, completion as Y2.d_2<Any?>) as Y2.d_2<U2.z_2>
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Z2.a_2.COROUTINE_SUSPENDED
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            j3.a_2.P0(result)
        } else {
            j3.a_2.P0(result)
            // Negated so the rectangle begins above the target: if topInset plus Spacing.medium is
            // 68, top is -C(68).
            val top = -density.C(topInset + Spacing.medium)
            val area = d0.d_2(0.0f, top, 1.0f, 100000.0f)
            this.label = 1
            if ((requester as w.d_2).b(area, this) === suspended) {
                return suspended
            }
        }
        return U2.z_2.a
    }
}
