/*
 * Holds two optional digest fields, encoded by the hand-written ProfileDigestSerializer.
 */
package app.concern

@kotlinx.serialization.Serializable(with = ProfileDigestSerializer::class)
data class ProfileDigest(
    val enabled: Boolean? = null,
    val understanding: MemoryUnderstanding? = null,
)
