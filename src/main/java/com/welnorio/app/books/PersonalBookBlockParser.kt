/*
 * Splits reading-page Markdown into PersonalBookBlock values line by line, trimming each line
 * first. Ordinary lines collect in a buffer, and flush turns that buffer into one classified block
 * at a blank line, subheading, bullet, follow-up marker or end of input. Subheadings and bullets
 * become blocks right away, but only after the buffer is flushed, so output keeps source order.
 */
package com.welnorio.app.books

/**
 * 把阅读页 Markdown 按行拆分为 [PersonalBookBlock] 列表；遇到追问段标记即停止。
 */
object PersonalBookBlockParser {
    fun parse(markdown: String): List<PersonalBookBlock> {
        val result = mutableListOf<PersonalBookBlock>()
        val current = mutableListOf<String>()
        for (rawLine in markdown.split("\n")) {
            val line = rawLine.trim()
            // The follow-up section and everything after it is not rendered.
            if (isFollowupSectionMarker(line)) {
                flush(current, result)
                break
            }
            if (line.isEmpty()) {
                flush(current, result)
                continue
            }
            if (line.startsWith("#### ")) {
                flush(current, result)
                result += PersonalBookBlock.Subheading(line.removePrefix("#### ").trim())
                continue
            }
            if (line.startsWith("- ") || line.startsWith("* ")) {
                flush(current, result)
                result += PersonalBookBlock.Bullet(line.drop(2).trim())
                continue
            }
            current += line
        }
        flush(current, result)
        return result
    }

    /** 剥离推演段的标签前缀，只保留正文。 */
    fun stripDerivationLabel(paragraph: String): String =
        DERIVATION_LABEL.replaceFirst(paragraph, "")

    private fun flush(buffer: MutableList<String>, accumulator: MutableList<PersonalBookBlock>) {
        val joinedText = buffer.joinToString("\n").trim()
        buffer.clear()
        if (joinedText.isEmpty()) return
        val block = when {
            // Derivation is checked first, so a bold label such as "**推演**：" becomes a Derivation
            // and never a Judgment.
            isDerivation(joinedText) -> PersonalBookBlock.Derivation(joinedText)
            joinedText.startsWith("**盘面依据**") ->
                PersonalBookBlock.Evidence(joinedText)
            // Needs a closing "**" after the first two characters, so "**abc" on its own stays a
            // Paragraph.
            joinedText.startsWith("**") && joinedText.drop(2).contains("**") ->
                PersonalBookBlock.Judgment(joinedText)
            else -> PersonalBookBlock.Paragraph(joinedText)
        }
        accumulator += block
    }

    /**
     * Optional bold markers may wrap the label or follow the colon, and surrounding whitespace is
     * consumed, so "**推演：** text" strips to "text".
     */
    private val DERIVATION_LABEL = Regex("""^\s*(?:\*\*)?\s*推演\s*(?:\*\*)?\s*[:：]\s*(?:\*\*)?\s*""")

    /** 去掉加粗与前导空白后，段首为 `推演：`（兼容中英文冒号）。 */
    fun isDerivation(paragraph: String): Boolean {
        // All "**" are removed, so bold markers anywhere before the label cannot hide it.
        val lead = paragraph.replace("**", "").trimStart()
        return Regex("""^推演\s*[:：]""").containsMatchIn(lead)
    }

    private fun isFollowupSectionMarker(line: String): Boolean {
        val normalized = line.replace(" ", "").replace("#", "")
        // Spaces and "#" are removed first, so "### 追问建议" normalizes to an exact marker.
        if (!normalized.contains("追问建议") && normalized != "继续问") return false
        // Exact markers, or 追问建议 wrapped in one of the supported bracket styles.
        return normalized == "继续问" ||
            normalized == "追问建议" ||
            normalized.startsWith("【追问建议】") ||
            normalized.startsWith("〖追问建议〗") ||
            normalized.startsWith("〘追问建议〙") ||
            normalized.startsWith("〔追问建议〕") ||
            normalized.startsWith("[追问建议]")
    }
}
