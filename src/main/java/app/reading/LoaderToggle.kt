/*
 * Triggers a dashboard load on the account view model, passing true.
 */
package app.reading

import app.account.AccountViewModel

suspend fun LoaderToggle(appState: AccountViewModel) {
    appState.loadDashboard(true)
}
