package app.ask

/**
 * In-memory ask routes per book id, and when each book's thread was last opened; both are
 * cleared on sign-out.
 */
object BookThreadRoutes {
    val routes = HashMap<String, AskRoute>()
    val lastOpened = HashMap<String, Long>()
}
