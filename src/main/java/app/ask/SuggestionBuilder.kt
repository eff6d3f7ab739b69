/*
 * Builds the follow-up question categories. One path gives one category per SuggestionTopic entry,
 * each holding a single sentence tied to today. The other gives a fixed six-category default set.
 * Both paths finish in appendLatest, which appends a "latest" category only when at least one
 * non-blank suggestion survives. No state is kept, so every call builds its lists afresh.
 */
package app.ask


object SuggestionBuilder {
    /**
     * Categories follow SuggestionTopic.entries order. Each sentence is the day reference, then an
     * optional reading or tip clause, then the topic ending. Example: day "12" and readingLine
     * "风起" give "今天是12日，今天读的是「风起」里的一句" followed by the topic's ending.
     */
    fun buildSuggestions(day: String, todayTip: String, latestSuggestions: List<String>, latestTitle: String, readingLine: String): List<FollowupQuestionCategory> {
        val res = ArrayList<FollowupQuestionCategory>(SuggestionTopic.entries.size)
        
        for (topic in SuggestionTopic.entries) {
            var line: String = topic.id
            var dayReference: String = when {
                day.isEmpty() -> "今天"
                else -> "今天是${day.plus("日")}"
            }
            // A non-empty reading line takes priority, and todayTip is used only when the reading
            // is empty. Brackets are added unless the line already starts with 「; only the opening
            // mark is checked.
            if (readingLine.isNotEmpty()) {
                var quotedReading = when {
                    readingLine.startsWith('「') -> readingLine
                    else -> "「".plus(readingLine).plus("」")
                }
                dayReference += "，今天读的是${quotedReading}里的一句"
            } else if (todayTip.isNotEmpty()) {
                dayReference += "，今日提示是「${todayTip}」"
            }
            
            // Because this when has no else branch, every SuggestionTopic entry must appear here,
            // so adding an entry means adding its ending.
            var topicSpecific: String = when (topic) {
                SuggestionTopic.SELF -> "。结合我的命盘，具体到我今天的状态与选择，最值得看清的一点是什么？"
                SuggestionTopic.WORK -> "。结合我的命盘，具体到工作与选择，我今天最该先看清什么，又该避免什么？"
                SuggestionTopic.RELATIONSHIPS -> "。结合我的命盘，具体到今天的人际关系与沟通，我该怎样把握分寸？"
                SuggestionTopic.WELLBEING -> "。结合我的命盘，具体到今天的身心状态与恢复节奏，我该留意什么？"
                SuggestionTopic.WEALTH -> "。结合我的命盘，具体到今天的财务安排与资源使用，我该怎样取舍？"
            }
            var sentence = dayReference.plus(topicSpecific)
            var queries = listOf<String>(sentence)
            var topicDescription: String = "把今天的提示，落到眼前这件事。"
            
            // The id and title come from the topic, while every topic shares the same description.
            res.add(FollowupQuestionCategory(line, topic.title, queries, topicDescription))
        }
        
        return appendLatest(latestTitle, latestSuggestions, res)
    }

    fun buildDefaultSuggestions(latestTitle: String, latestSuggestions: List<String>): List<FollowupQuestionCategory> {
        // The default set ignores day, tip and reading. Its ids are self, relationships, work,
        // timing, wealth and wellbeing, each with five questions.
        val queries = listOf(
            FollowupQuestionCategory("self", "自我", listOf<String>("我的优势适合用在哪些具体事情上？", "做重要决定时，我可以怎样看清取舍？", "压力大时，我可以先调整什么？", "我怎样分辨自己的需要和别人的期待？", "我可以从哪个小习惯开始了解自己？"), "看清倾向，也给自己留出选择。"),
            FollowupQuestionCategory("relationships", "关系", listOf<String>("怎样的相处方式可能更适合我？", "表达需要时，我可以怎样说得更清楚？", "发生分歧时，我可以怎样开始沟通？", "判断一段关系时，我该观察哪些现实信号？", "我怎样兼顾亲近和自己的边界？"), "从沟通、边界和相处方式问起。"),
            FollowupQuestionCategory("work", "工作", listOf<String>("什么样的工作环境更能发挥我的优势？", "考虑换工作时，我该先比较哪些条件？", "专业路线和管理路线，我该怎样取舍？", "与人合作前，我该先把哪些事情说清？", "接下来一年，我可以重点积累什么能力？"), "把工作选择拆成可以比较的条件。"),
            FollowupQuestionCategory("timing", "时机", listOf<String>("今年安排事情时，我可以怎样分清轻重？", "准备重要变化时，我该留出哪些余地？", "接下来三个月，我适合先做哪些准备？", "判断该推进还是等待，我要观察什么？", "命书里提到的时间趋势，适用条件是什么？"), "看准备节奏，不把日期当成保证。"),
            FollowupQuestionCategory("wealth", "钱与资源", listOf<String>("我的优势可以怎样转成稳定的积累？", "增加投入前，我该先看清哪些风险？", "合作涉及钱时，我该先约定哪些边界？", "我怎样平衡眼前需要和长期积累？", "做金钱决定时，我可以怎样保留余地？"), "先看积累方式，再看投入与余地。"),
            FollowupQuestionCategory("wellbeing", "身心", listOf<String>("我可以怎样找到适合自己的休息节奏？", "事情很多时，我该怎样分配精力？", "我怎样安排工作与休息才更容易坚持？", "压力上来时，我可以先做哪件小事？", "我可以观察哪些习惯来理解精力变化？"), "关注心力和恢复，找到能持续的节奏。")
        )
        
        return appendLatest(latestTitle, latestSuggestions, queries)
    }

    fun defaultSuggestions(): List<FollowupQuestionCategory> {
        // With no latest suggestions, appendLatest returns the six defaults unchanged, so the
        // title here never appears.
        return buildDefaultSuggestions("接着这一问", emptyList())
    }

    fun appendLatest(latestTitle: String, latestSuggestions: List<String>, categories: List<FollowupQuestionCategory>): List<FollowupQuestionCategory> {
        // Each suggestion is trimmed, blanks are dropped, duplicates are removed in first-seen
        // order, and the first four are kept. Example: [" a", "a", "", "b"] gives ["a", "b"].
        var queries = LinkedHashSet<String>()
            .also { set ->
                latestSuggestions.forEach { it ->
                    val trimmed = it.trim()
                    if (trimmed.isNotEmpty()) {
                        set.add(trimmed)
                    }
                }
            }
            .take(4)
        var res = if (queries.isEmpty()) {
            // This return leaves the function and hands back the input list itself. Otherwise a
            // new list is built with the latest category placed last.
            return categories
        } else { 
            categories + listOf(FollowupQuestionCategory(
                "latest",
                latestTitle,
                queries,
                "承接当前内容，选一句继续展开。"
            ))
        }
        return res
    }
}
