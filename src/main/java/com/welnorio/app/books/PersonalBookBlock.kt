package com.welnorio.app.books

/**
 * 阅读页渲染用的段落级 block，由 [PersonalBookBlockParser] 从 Markdown 拆分得到。
 */
sealed interface PersonalBookBlock {
    /**
     * Trimmed block text. Evidence, Judgment and Derivation keep their bold or label prefix, while
     * Bullet and Subheading drop their markers.
     */
    val text: String

    /** 以 `**盘面依据**` 开头的段落。 */
    data class Evidence(override val text: String) : PersonalBookBlock

    /** 以 `**` 开头、其后还含 `**` 的加粗起首段落。 */
    data class Judgment(override val text: String) : PersonalBookBlock

    /** 以「推演：」开头的推演段。 */
    data class Derivation(override val text: String) : PersonalBookBlock {
        /** 去掉「推演：」前缀之后的正文。 */
        val body: String
            get() = PersonalBookBlockParser.stripDerivationLabel(text)
    }

    /** 普通段落。 */
    data class Paragraph(override val text: String) : PersonalBookBlock

    /** 列表项（- xxx / * xxx），不含前缀。 */
    data class Bullet(override val text: String) : PersonalBookBlock

    /** 子标题（#### xxx），不含前缀。 */
    data class Subheading(override val text: String) : PersonalBookBlock
}
