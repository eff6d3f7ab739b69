/*
 * Holds one history row made of an optional thread and an optional consultation summary, both null
 * by default.
 */
package app.ask

import app.net.AskThread
import app.net.ConsultationSummary

data class HistoryEntry(val thread: AskThread? = null, val consultation: ConsultationSummary? = null)
