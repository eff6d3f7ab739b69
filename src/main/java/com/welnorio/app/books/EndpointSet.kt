package com.welnorio.app.books

import java.util.concurrent.ConcurrentHashMap

/** Share endpoints found missing on the server this session; safe to mark from any thread. */
class EndpointSet {
    private val names: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun contains(endpoint: String): Boolean = names.contains(endpoint)

    fun add(endpoint: String) {
        names.add(endpoint)
    }
}
