package app.theme2

/** 延时 delayMillis 后将状态设为 true */
suspend fun delayedStateSetter(delayMillis: Long?, visibleState: L.h0_2) {
    // A null delayMillis throws NullPointerException before any wait, leaving visibleState
    // unchanged.
    s3.w_2.g(delayMillis!!)
    visibleState.value = true
}
