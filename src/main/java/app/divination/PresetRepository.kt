package app.divination

import app.net.Api

public object PresetRepository {
    /**
     * Keyed by method. Entries are never removed here, so a cached list is reused for the life of
     * the object.
     */
    public val cache: LinkedHashMap<String, List<DivinationPreset>> = LinkedHashMap()

    public suspend fun loadPresets(method: String): List<DivinationPreset> {
        val cached = cache[method]
        if (cached != null) return cached
        // A failure in the fetch or the parse gives null. Nothing is cached in that case, so the
        // next call fetches again.
        val body = runCatching {
            val parser = PresetJson.parser
            Api.fetch("/api/divination-presets?method=" + method).let {
                parser.parse(it).value
            }
        }.getOrNull()
        val presets: List<DivinationPreset>? = body
        // Any successful response is cached, including an empty one.
        if (presets != null) {
            this.cache[method] = presets
        }
        // The caller cannot tell a failed load from an empty one, because both return an empty
        // list.
        return presets ?: emptyList()
    }

    /** The preset each saved reading was cast under, by reading id. */
    public val remembered: LinkedHashMap<String, String?> = LinkedHashMap()

    public fun remember(readingId: String, key: String?) {
        remembered[readingId] = key
    }

    /** Loads the method's presets ([loadPresets]), under the name SuspendContinuation re-enters. */
    public suspend fun savePresets(method: String?): List<DivinationPreset> = loadPresets(method.orEmpty())
}
