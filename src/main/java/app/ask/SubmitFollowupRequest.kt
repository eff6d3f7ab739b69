package app.ask

import app.net.Api
import app.net.Consultation
import app.net.ConsultationSubmission

/** 提交问题，并从返回结果中解析咨询记录。 */
internal val submitFollowupRequest: suspend (ConsultationSubmission) -> Consultation = { submission ->
    val json = Api.json
    val response = Api.postJson("/api/question-first/submit", submission.toJsonObject())
    json.decodeFromJsonElement(Consultation.serializer(), response.getValue("consultation"))
}
