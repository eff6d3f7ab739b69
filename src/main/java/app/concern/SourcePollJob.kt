/*
 * Asks the given account view model to send a bind code.
 */
package app.concern

suspend fun sourcePollJob(source: AccountViewModel) {
    source.sendBindCode()
}
