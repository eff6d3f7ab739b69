/*
 * Picks the day's suggested questions from the primary plan or the day prompt, whichever matches
 * the selected day, with the primary plan taking precedence. When the chosen source has no
 * suggestions, fallback questions are built from its topic. Either list then passes through
 * filterQuestions.
 */
package app.ask

object SuggestionBuilder2 {
    fun suggestionsFor(
        selectedDay: String,
        primaryPlan: DailyPrompt?,
        dayPrompt: DailyDayPrompt?
    ): List<QuestionSuggestion> {
        var fallback: List<String> = emptyList()
        // The primary plan wins whenever its day matches. The day prompt is used only as a second
        // choice.
        val (suggestions, topic) = if (primaryPlan != null && primaryPlan.day == selectedDay) {
            primaryPlan.suggestions to primaryPlan.questionTopic
        } else {
            if (dayPrompt == null || dayPrompt.day != selectedDay) {
                // If neither source matches the selected day, the result is an empty list.
                return fallback
            }
            dayPrompt.suggestions to dayPrompt.questionTopic
        }
        val isCardScope = if (primaryPlan != null && primaryPlan.day == selectedDay) {
            primaryPlan.isCardScope
        } else {
            dayPrompt != null && dayPrompt.isCardScope
        }
        // The topic is trimmed and cut to 24 characters before it is placed inside the fallback
        // questions.
        val excerpt = topic.trim().take(24)
        val paragraph = if (primaryPlan != null && primaryPlan.day == selectedDay) {
            primaryPlan.paragraph
        } else {
            dayPrompt?.paragraph
        }
        val source = paragraph?.summary ?: "这段"
        // When the scope is not card scope and the excerpt is empty, fallback stays empty, so
        // empty suggestions lead to an empty result.
        if (isCardScope) {
            fallback = listOf(DailyParagraphExcerpt.createExcerpt(excerpt, source))
        } else if (excerpt.isNotEmpty()) {
            fallback = listOf(
                "日签说「$excerpt」，结合我的情况，该先看清什么？",
                "围绕「$excerpt」，我可以先采取什么具体行动？",
                "围绕「$excerpt」，我最需要留意什么边界？"
            )
        }
        // Fallback questions are still filtered, so a template longer than 60 characters after the
        // excerpt is inserted would be dropped.
        return filterQuestions("日签 · 进一步看看", if (suggestions.isEmpty()) fallback else suggestions)
    }

    // Keeps distinct, trimmed questions of 8 to 60 characters; at most three
    fun filterQuestions(source: String?, values: List<String>): List<QuestionSuggestion> {
        val seen = LinkedHashSet<String>()
        return values.mapNotNull { value ->
            val text = value.trim()
            // The check needs a full-width or ASCII question mark at the end. seen.add runs last,
            // so only texts that pass the length and mark checks are recorded. For example, "
            // Why?  " trims to 4 characters and is dropped, and a repeat of an accepted text is
            // dropped. take(3) applies after filtering.
            if (text.length in 8..60 && (text.endsWith("？") || text.endsWith("?")) && seen.add(text)) {
                QuestionSuggestion(text, source)
            } else {
                null
            }
        }.take(3)
    }
}
