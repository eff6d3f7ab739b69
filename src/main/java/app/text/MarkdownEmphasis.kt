package app.text

/** [text] without its markdown emphasis markers ("**"), as copied or drawn for the reader. */
fun stripMarkdownEmphasis(text: String): String = text.replace("**", "")
