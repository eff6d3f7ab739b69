/*
 * A typed, labelled section whose blocks are AdviceBlocks; since it is itself an AdviceBlock,
 * sections can nest.
 */
package app.ask

/** 带类型和标题的一段内容，由若干块组成。 */
data class ConsultPart(val kind: SectionKind, val label: String, val blocks: List<AdviceBlock>) : AdviceBlock {
    override fun toString(): String = "Part(kind=$kind, label=$label, blocks=$blocks)"
}
