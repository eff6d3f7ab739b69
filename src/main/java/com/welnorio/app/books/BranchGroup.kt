/*
 * Holds a branches string paired with its label.
 */
package com.welnorio.app.books

data class BranchGroup(
    val branches: String,
    val label: String
)
