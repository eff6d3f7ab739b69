package app.net

import java.io.IOException

/** The event stream ended before the server sent done. */
class StreamClosedException : IOException()
