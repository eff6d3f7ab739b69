/*
 * A Destination variant that carries one reading as its payload.
 */
package app.account

import com.welnorio.app.books.Reading

internal data class OpenReading(val reading: Reading) : Destination
