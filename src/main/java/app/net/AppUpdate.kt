package app.net

// 升级提醒：决定要不要、多频繁提醒更新，以及拉取线上版本清单。

/** 同一版本两次提醒之间的最小间隔（3 天）。 */
private const val NUDGE_INTERVAL_MS = 3L * 24 * 3600 * 1000
/** 同一版本最多提醒的次数。 */
private const val NUDGE_MAX = 3

/**
 * 纯决策：给定本端 versionCode + 线上 manifest + 提醒状态，落出说什么。
 *  0. manifest 为空或 versionCode <= 0 → Silent。
 *  1. installedCode < minSupported → Force（必更，无视计数）。
 *  2. 线上 <= 本端 → Silent。
 *  3. 该版本提醒已满 NUDGE_MAX → Silent。
 *  4. 距上次提醒未满 NUDGE_INTERVAL_MS → Silent。
 *  5. 否则 Suggest。
 */
fun decideNudge(
    installedCode: Int,
    manifest: UpdateManifest?,
    state: UpdateNudge,
    now: Long,
): UpdateNotice {
    if (manifest == null || manifest.versionCode <= 0) return UpdateNotice.Silent
    // This check runs before the version comparison and ignores the nudge count, so Force can fire
    // even when the manifest is not newer.
    if (installedCode < manifest.minSupportedVersionCode) {
        return UpdateNotice.Force(manifest.version, manifest.notes)
    }
    if (manifest.versionCode <= installedCode) return UpdateNotice.Silent
    // A state kept for another version never limits this one.
    val sameVersion = state.versionCode == manifest.versionCode
    if (sameVersion && state.count >= NUDGE_MAX) return UpdateNotice.Silent
    // The interval is strict: with lastAt 0 and now 259200000 (exactly three days), this passes
    // and Suggest is returned.
    if (sameVersion && (now - state.lastAt) < NUDGE_INTERVAL_MS) return UpdateNotice.Silent
    return UpdateNotice.Suggest(manifest.version, manifest.notes)
}

/** 计数前进：不同 versionCode 重置，同版累加并刷 lastAt。 */
fun UpdateNudge.bumpNudge(versionCode: Int, now: Long): UpdateNudge =
    if (this.versionCode == versionCode) {
        copy(count = count + 1, lastAt = now)
    } else {
        UpdateNudge(versionCode, 1, now)
    }

/**
 * 拉取 /android-latest.json 并解析为 UpdateManifest；任何失败都返回 null。
 */
suspend fun fetchUpdateManifest(): UpdateManifest? = try {
    Api.json.decodeFromJsonElement(
        UpdateManifest.serializer(),
        Api.fetchFastJson("/android-latest.json"),
    )
} catch (e: Throwable) {
    // Network and decode failures both come back as null, which decideNudge treats as Silent.
    null
}
