/*
 * Immutable record of one app login request's status, device, region, IP and timing.
 */
package app.login

data class AppLoginInfo(
    val status: String,
    val device: String,
    val region: String,
    val ip: String,
    val created: Long,
    val expiresIn: Int,
) {
    companion object
}
