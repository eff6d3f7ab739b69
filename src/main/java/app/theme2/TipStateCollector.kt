package app.theme2

/**
 * 等待按下：若 Tip 可见且按下点不在锚点区域内，则跟踪该指针；
 * 指针丢失或移动超过触摸阈值即停止，抬起时隐藏 Tip 并记为已看过。
 */
suspend fun tipStateCollector(
    host: TooltipState,
    scope: q0.b_2
) {
    // The first press is read in the Initial pass. If the tip is invisible, nothing is tracked.
    val eventWindow4 = o.h1_2.b(scope, false, q0.j_2.Initial) as q0.s_2
    if (!host.isVisible()) return
    val anchor = host.anchorBounds
    // A press inside anchorBounds, tested together with anchorSize, leaves the tip untouched.
    if (anchor == null || !anchor.a(d0.c_2.h(eventWindow4.c, host.anchorSize))) {
        val maxDisplacement = (scope as q0.E).e().d()
        while (true) {
            val eventWindow3 =
                (scope as q0.E).b(q0.j_2.Initial) as q0.i_2
            val iterator = (eventWindow3.a as Iterable<*>).iterator()
            var change: q0.s_2? = null
            do {
                if (!iterator.hasNext()) break
                val next = iterator.next()
                // Only the change whose id matches the first press's id is followed.
                if (q0.r_2.a((next as q0.s_2).a, eventWindow4.a)) {
                    change = next
                    break
                }
            } while (true)

            // If the pointer disappears from an event, tracking ends without hiding or marking the
            // tip.
            if (change == null) break
            val delta = d0.c_2.c(
                d0.c_2.g(
                    change.c,
                    eventWindow4.c
                )
            )
            // Movement beyond maxDisplacement counts as no tap, so the tip stays visible and
            // unmarked.
            if (delta > maxDisplacement) break
            // The tip is hidden and marked as shown only when change.d turns false within the
            // allowed movement.
            if (!change.d) {
                host.visibleState.value = false
                TipPreferences.markTipShown(host.tip, host.context)
                break
            }
        }
    }
}
