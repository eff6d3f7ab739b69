/*
 * Submits the option's key together with the detail text, using an empty key when the option is
 * null.
 */
package app.reading

import app.net.DailyVoice

class VoiceOptionSuspendLambda(
    private val submit: suspend (String, String) -> String?,
    private val option: DailyVoice.Option?,
    private val detail: String
) {

    suspend operator fun invoke(): String? {
        val key = option?.key ?: ""
        return submit(key, detail)
    }
}
