package app.ask

/** The answer's action icons that drawActionIcon draws: Copy (two squares), Save (an arrow down onto a line). */
enum class ActionIcon { Copy, Save }
