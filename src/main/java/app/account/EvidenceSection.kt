package app.account

/**
 * The today link: switches to the TODAY tab.
 */
data object EvidenceSection : Destination
