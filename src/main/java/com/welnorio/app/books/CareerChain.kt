/*
 * Bundles chain nodes, boolean link flags, and on and off string lists.
 */
package com.welnorio.app.books

data class CareerChain(
    val nodes: List<ChainNode>,
    val links: List<Boolean>,
    val on: List<String>,
    val off: List<String>
)
