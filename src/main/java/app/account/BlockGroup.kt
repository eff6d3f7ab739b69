package app.account

/**
 * A Destination that opens the /he page with the link's raw query (empty when there is none).
 */
data class BlockGroup(val query: String) : Destination
