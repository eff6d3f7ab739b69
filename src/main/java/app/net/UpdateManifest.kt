package app.net

import kotlinx.serialization.Serializable

/** A published app update. */
@Serializable
data class UpdateManifest(
    val version: String = "",
    val versionCode: Int = 0,
    val minSupportedVersionCode: Int = 0,
    val notes: String = "",
    val minAndroid: String = "",
)
