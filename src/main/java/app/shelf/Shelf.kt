package app.shelf

import com.welnorio.app.books.Reading

/** A reading shows on the shelf when it has an id to open it by. */
fun isListed(reading: Reading): Boolean = reading.id.isNotBlank()
