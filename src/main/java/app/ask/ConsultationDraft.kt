package app.ask

import app.net.ConsultationSubmission
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * 问题草稿：输入文本、待提交的请求与界面来源。
 */
@Serializable
data class ConsultationDraft(
    val text: String = "",
    val pending: ConsultationSubmission? = null,
    val uiSource: JsonObject? = null
)
