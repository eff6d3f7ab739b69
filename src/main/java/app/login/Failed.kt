/*
 * Load state for a failed request, holding the message to show.
 */
package app.login

data class Failed(val message: String) : LoadState
