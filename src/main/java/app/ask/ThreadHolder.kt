/*
 * Wraps an AskThread as a HistoryItem so threads can sit among history items.
 */
package app.ask

import app.net.AskThread

data class Thread(val thread: AskThread) : HistoryItem
