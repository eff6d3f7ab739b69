/*
 * Forwards account, kind and the reading's id to DivinationCache.load, returning its result.
 */
package com.welnorio.app.books

import android.content.Context

suspend fun loadCachedDivinationBook(
    context: Context,
    account: String,
    reading: Reading,
    kind: String,
) = DivinationCache.load(context, account, reading.id, kind)
