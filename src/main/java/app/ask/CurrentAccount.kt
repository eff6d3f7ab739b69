package app.ask

import app.net.Api
import app.net.SessionIdProvider

/**
 * The account work is started under: the session counter paired with the session token (null when
 * signed out). Two readings are equal only while the same session is still in place.
 */
internal fun currentAccount(): Pair<Long, String?> = SessionIdProvider.current() to Api.session
