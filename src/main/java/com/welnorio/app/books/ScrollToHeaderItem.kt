package com.welnorio.app.books

import s.x_2

suspend fun scrollToHeaderItem(listState: x_2, headerCount: Int, index: Int) {
    // Adds headerCount to index; e.g. headerCount 1, index 2 gives 3.
    listState.f(headerCount + index)
}
