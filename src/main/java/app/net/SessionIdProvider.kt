package app.net

import android.content.Context

/**
 * Keeps the session token (prefs wm_session/session, mirrored in [Api.session]) and a counter
 * that moves whenever the session changes, so work begun under one session can tell it ended.
 */
object SessionIdProvider {
    @Volatile
    private var generation = 0L

    /** The counter now; compare it with a later reading to see whether the session changed. */
    fun current(): Long = generation

    /** Reads the stored token into [Api.session] and returns it (null when signed out). */
    @Synchronized
    fun loadSession(context: Context): String? {
        val token = prefs(context).getString("session", null)
        if (token != Api.session) {
            Api.session = token
            generation++
        }
        return token
    }

    /** Stores the token, or removes it when null (signed out), and sets [Api.session]. */
    @Synchronized
    fun saveSession(context: Context, token: String?) {
        val editor = prefs(context).edit()
        if (token == null) editor.remove("session") else editor.putString("session", token)
        editor.apply()
        Api.session = token
        generation++
    }

    fun saveToken(context: Context, token: String) = saveSession(context, token)

    private fun prefs(context: Context) = context.getSharedPreferences("wm_session", Context.MODE_PRIVATE)
}
