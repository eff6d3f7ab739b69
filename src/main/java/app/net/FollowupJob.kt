package app.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 服务端异步任务的状态：任务 id、状态，以及回答或错误信息。
 */
@Serializable
@SerialName("com.welnorio.app.net.FollowupJob")
data class FollowupJob(
    val id: String = "",
    val status: String = "",
    val answer: String? = null,
    val error: String? = null,
)
