package app.ask

/**
 * The topics the daily follow-up suggestions are built for (see [SuggestionBuilder]): id and title
 * as the default suggestion categories name them.
 */
enum class SuggestionTopic(val id: String, val title: String) {
    SELF("self", "自我"),
    WORK("work", "工作"),
    RELATIONSHIPS("relationships", "关系"),
    WELLBEING("wellbeing", "身心"),
    WEALTH("wealth", "钱与资源"),
}
