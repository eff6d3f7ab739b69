/*
 * Builds display strings for a list of followed items, picking the text from counts and from
 * editing or expanded flags; each function simply returns a new string.
 */
package app.net

object ConcernLabels {

    fun toChineseNumber(number: Int): String {
        val chars = listOf("零", "一", "两", "三", "四", "五", "六", "七", "八", "九", "十")
        // Only 0 through 10 map to a Chinese numeral; other values such as 11 or -1 fall back to
        // decimal digits, for example "11".
        if (number !in chars.indices) {
            return number.toString()
        }
        val result = chars[number]
        return result
    }

    fun followedEventsTitle(count: Int, expanded: Boolean): String {
        if (count > 0) {
            val result = "我关注的事情 · $count"
            return result
        }
        if (expanded) {
            val result = "添加关注"
            return result
        }
        val result = "我关注的事情"
        return result
    }

    fun countLabel(value: Int?, editing: Boolean): String {
        val result = when {
            value != null && value > 0 -> "$value 件"
            editing -> "未添加"
            else -> ""
        }
        return result
    }

    fun cycleLabel(label: String): String {
        val result = "周期：$label"
        return result
    }
}
