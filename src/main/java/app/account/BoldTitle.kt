package app.account

/**
 * The chart link: opens the books (chart) tab.
 */
data object BoldTitle : Destination
