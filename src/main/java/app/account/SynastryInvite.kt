package app.account

/**
 * A Destination that carries the invite token as a plain string.
 */
internal data class SynastryInvite(val token: String) : Destination
