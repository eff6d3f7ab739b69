/*
 * Load state that carries login info while it is being submitted.
 */
package app.login

data class Submitting(val info: AppLoginInfo) : LoadState
