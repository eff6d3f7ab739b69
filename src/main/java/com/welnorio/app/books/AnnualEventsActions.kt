/*
 * Carries the shared state and callbacks that annual-event UI needs: the current time, a reveal
 * object, a jump handler, an optional monthly-view opener and a mutable map of element tops.
 */
package com.welnorio.app.books

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import java.time.LocalDateTime

/**
 * A later position report for a key overwrites the earlier value in targetTops.
 */
class AnnualEventsActions(
    val now: LocalDateTime,
    val targetTops: MutableMap<String, Float>,
    val reveal: AnnualReveal,
    val onJump: (AnnualJumpTarget) -> Unit,
    val onOpenMonthly: (() -> Unit)?,
) {
    /** 记录该元素相对根布局的顶部位置，按 key 存入 targetTops。 */
    fun track(key: String): Modifier = Modifier.onGloballyPositioned { targetTops[key] = it.positionInRoot().y }
}
