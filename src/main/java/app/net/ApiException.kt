/*
 * Signals a failed API call as an IOException carrying a message.
 */
package app.net

import java.io.IOException

class ApiException(message: String) : IOException(message)
