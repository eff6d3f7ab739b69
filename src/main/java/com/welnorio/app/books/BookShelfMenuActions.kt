/*
 * Holds four callbacks for renaming, follow-up, chat and deleting.
 */
package com.welnorio.app.books

/**
 * Each callback takes and returns Any?, so no argument type is checked.
 */
class BookShelfMenuActions(
    val onRename: (Any?) -> Any?,
    val onFollowup: (Any?) -> Any?,
    val onChat: (Any?) -> Any?,
    val onDelete: (Any?) -> Any?
)
