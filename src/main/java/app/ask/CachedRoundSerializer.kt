package app.ask

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** 单个问答的缓存形状。 */
@Serializable
@SerialName("com.welnorio.app.ask.AskThreadCache.CachedRound")
internal data class CachedRound(
    val question: String, val answer: String,
    /** 这一答的 id。 */
    val roundId: String = "",
    /** 附带的界面数据，以原始 JSON 保存，调用方自行解析。 */
    val ui: JsonElement? = null,
)
