/*
 * Holds one display snapshot of book-generation progress, and its companion keeps the fixed stage
 * texts and the regexes for cleaning up section headings.
 */
package app.books.ui

data class BookGenerationProgress(
    val percent: Int,
    val stageIndex: Int?,
    val title: String,
    val detail: String,
    val recovering: Boolean,
    val elapsedLabel: String,
) {
    companion object {
        val chartStages = listOf(
            Stage("正在核对命局与格局", "四柱与大运已经排定，正在确认格局、旺衰与彼此牵动"),
            Stage("正在比对喜忌与承载", "正在把有利条件、限制与现实承载放到同一条判断链上"),
            Stage("正在串联大运与近年节奏", "正在结合当前十年阶段、今年流年与你写下的问题"),
            Stage("正在整理全书分析顺序", "完整命书正在持续生成；第一段正文完成后会切换为章节进度"),
        )
        val summaryStages = listOf(
            Stage("命局总纲", "正在梳理整张命盘的核心主线"),
            Stage("格局与承载", "正在判断格局如何成立，以及你能怎样承接"),
            Stage("喜忌与成事条件", "正在分析哪些条件更能托住你"),
            Stage("性情与能力", "正在整理性情、能力与惯常反应方式"),
            Stage("事业与财富", "正在分析适合的成事方式与资源积累"),
            Stage("关系与边界", "正在分析重要关系中的相处方式与边界"),
            Stage("身心与生活节奏", "正在整理压力来源、恢复方式与生活节奏"),
            Stage("人生阶段与当前大运", "正在结合人生阶段与当前十年运势"),
            Stage("近年节奏与行动", "正在归纳近年变化与可以采取的一步"),
        )
        /**
         * MULTILINE makes ^ and $ match at each line, so every "### Title" line yields its title
         * in group 1.
         */
        val headingRegex = "^###\\s+(.+)$".toRegex(RegexOption.MULTILINE)
        /**
         * Strips a leading list number such as "3、 " or "十二) ", together with the spaces after it.
         */
        val numberingRegex = "^[\\s\\d一二三四五六七八九十]+[、.．)）]\\s*".toRegex()
        /**
         * Matches a trailing full-width or ASCII colon plus any spaces after it.
         */
        val colonRegex = "[：:]\\s*$".toRegex()
    }
}
