package app.reading

/** An action the reading screens pass on; [ComposeTarget] is one. */
abstract class ReadingAction
