package app.language

import com.github.houbb.opencc4j.util.ZhTwConverterUtil

/** 简→繁。 */
object ToTraditionalFunction : Function1<String, String> {
    override operator fun invoke(p1: String): String {
        // The character tables are opencc4j's.
        return ZhTwConverterUtil.toTraditional(p1)
    }
}
