package app.common

import com.welnorio.app.books.Reading

/** Follow-up questions can be asked on every reading but the read-only archives. */
fun Reading.canConsult(): Boolean = !isReadOnlyArchive
