package app.divination

import kotlinx.serialization.Serializable

/**
 * Each field defaults to empty, so missing keys still decode.
 */
@Serializable
internal data class GanZhi(val year: String = "", val month: String = "", val day: String = "", val hour: String = "")
