package app.ask

/** The known parts an advice answer is grouped into, by their headings (see [AdviceParser]). */
enum class SectionKind {
    EVIDENCE,
    VERDICT,
    ACTION,
}
