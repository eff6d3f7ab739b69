/*
 * Models an update prompt: Force or Suggest carry version and notes, and Silent carries nothing.
 */
package app.net

/**
 * 应用内更新提示的三态。
 */
sealed class UpdateNotice {
    data class Force(val version: String, val notes: String) : UpdateNotice()
    data class Suggest(val version: String, val notes: String) : UpdateNotice()
    data object Silent : UpdateNotice()
}
