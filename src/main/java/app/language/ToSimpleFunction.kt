package app.language

import com.github.houbb.opencc4j.util.ZhConverterUtil

/** 繁→简。 */
object ToSimpleFunction : Function1<String, String> {
    override operator fun invoke(param: String): String {
        // The character tables are opencc4j's.
        return ZhConverterUtil.toSimple(param)
    }
}
