package com.welnorio.app.books

/** A photo of the year's wall, read from the file the app keeps it in. */
data class AnnualPhoto(val localPath: String)
