package app.ask

/** The consultation controller under the name its coroutine glue uses (RefreshRoundCoroutine, …). */
internal typealias BookmarkEntry = ConsultationModel

/** Fetches the consultation again ([ConsultationModel.fetchDetail]). */
internal suspend fun ConsultationModel.refresh() = fetchDetail()
