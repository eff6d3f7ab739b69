/*
 * Splits raw reading text into an opening passage and numbered sections at markdown-style
 * headings, then picks how they are shown. The constructor walks the lines once. Lines before any
 * heading go to the opening, and later lines go to the most recent heading. layout then decides
 * whether the opening is a verdict, a preface or dropped.
 */
package com.welnorio.app.books

class SynastryReadingDoc(raw: String) {
    data class Section(val index: Int, val title: String, val text: String) {
        val chapterId: String get() = "syn-$index"
    }

    val opening: String
    val sections: List<Section>

    init {
        // Everything from the first \u3018 or \u3016 bracket on is not part of the reading.
        val body = raw.indexOfFirst { it == '\u3018' || it == '\u3016' }.let { idx -> if (idx >= 0) raw.substring(0, idx) else raw }
        val pre = ArrayList<String>()
        val secs = ArrayList<Pair<String, MutableList<String>>>()
        for (line in body.split("\n")) {
            // One to four leading '#' characters mark a heading. For example, "## **Match**"
            // yields the title "Match" once the asterisks are removed.
            val heading = HEADING.find(line.trim())?.groupValues?.get(1)
            if (heading != null) {
                val title = heading.replace("*", "").trim()
                secs.add(title to ArrayList())
            } else if (secs.isEmpty()) {
                pre.add(line)
            } else {
                secs.last().second.add(line)
            }
        }
        opening = pre.joinToString("\n").trim()
        sections = secs.mapIndexed { i, (title, rows) -> Section(i + 1, title, rows.joinToString("\n").trim()) }
    }

    fun layout(startComposing: Boolean): Layout {
        // Example: a 40-character opening with no sections and startComposing true skips this
        // branch and becomes the preface instead. An empty opening gives a null preface.
        if (opening.length >= 30 && (sections.isNotEmpty() || !startComposing)) {
            return Layout(opening, null, sections)
        }
        return if (startComposing || sections.isNotEmpty()) {
            Layout(null, opening.takeIf { it.isNotEmpty() }, sections)
        } else {
            Layout(null, null, emptyList())
        }
    }

    data class Layout(val verdict: String?, val preface: String?, val sections: List<Section>)

    private companion object {
        val HEADING = Regex("^#{1,4}\\s*(.+)$")
    }
}
