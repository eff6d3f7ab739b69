/*
 * Serializable wrapper around a single digest, which defaults to a new ProfileDigest when absent.
 */
package app.concern

import kotlinx.serialization.Serializable

@Serializable
internal data class ProfileDigestResponse(
    val digest: ProfileDigest = ProfileDigest()
)
