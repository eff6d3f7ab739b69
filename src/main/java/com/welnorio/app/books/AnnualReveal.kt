package com.welnorio.app.books

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class AnnualReveal {
    /**
     * first is the month id, second a counter that grows on every reveal.
     */
    var target by mutableStateOf<Pair<String, Int>?>(null)
        private set

    fun reveal(monthId: String) {
        // The counter changes on every call so revealing the same month again still updates the state.
        val nonce = (target?.second ?: 0) + 1
        target = monthId to nonce
    }
}
