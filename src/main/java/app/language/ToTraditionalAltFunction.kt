package app.language

import com.github.houbb.opencc4j.util.ZhConverterUtil

/** 简→繁。 */
object ToTraditionalAltFunction : Function1<String, String> {
    override operator fun invoke(p1: String): String {
        // The character tables are opencc4j's.
        return ZhConverterUtil.toTraditional(p1)
    }
}
