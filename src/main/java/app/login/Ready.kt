/*
 * Load state holding fetched login info that is ready for use.
 */
package app.login

data class Ready(val info: AppLoginInfo) : LoadState
