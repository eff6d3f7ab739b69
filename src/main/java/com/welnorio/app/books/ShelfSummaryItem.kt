/*
 * Renders one periodic book summary as a shelf tile and handles taps on it. The composable chooses
 * annual or monthly styling from the summary kind. The companion's tap handler marks upcoming
 * books that have a year as opened in the discovery store. It then opens the book at once, or, for
 * a summary still in the "new" load state, stores a preface target whose open action runs the same
 * opener later.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.net.PeriodicBookSummary
import app.net.ProfileSummary

internal class ShelfSummaryItem(
    private val discovery: AnnualBookDiscoveryStore,
    private val account: String,
    private val onOpenAnnual: (String?, Int?) -> Unit,
    private val onOpenPeriodic: (Boolean, String?) -> Unit,
    private val openedProfile: ProfileSummary?,
    private val periodicPreface: MutableState<PeriodicPrefaceTarget?>,
) {
    @Composable
    operator fun invoke(summary: PeriodicBookSummary) {
        // Only the exact kind string "annual" selects annual styling, and every other kind is
        // shown as monthly.
        val isAnnual = summary.kind == "annual"
        val shelfYear = summary.getShelfYear()
        val coverStyle = if (isAnnual) BookShelfCoverStyle.Annual(shelfYear) else BookShelfCoverStyle.Monthly(summary.getShelfMonth())
        // The new badge needs three things: the summary is upcoming, it has a year, and the
        // discovery store still reports that year as new for this account. A tap calls markOpened
        // for that year.
        ShelfBookTile(
            style = coverStyle,
            coverElement = null,
            title = summary.getShelfTitle(),
            status = summary.getShelfStatus(),
            statusReady = summary.resolveLoadState() != "new",
            onTap = { openShelfSummary(summary, this.discovery, this.account, isAnnual, this.openedProfile, this.onOpenAnnual, this.onOpenPeriodic, this.periodicPreface) },
            caption = if (isAnnual) summary.getShelfYearCaption() else summary.label,
            label = if (isAnnual) summary.theme else summary.label,
            isNew = summary.upcoming == true && shelfYear != null && this.discovery.isNew(shelfYear, this.account),
        )
    }

    private companion object {
        /** Books that are not generated yet show the preface first; its [PeriodicPrefaceTarget] onBegin opens them. */
        private fun openShelfSummary(
            summary: PeriodicBookSummary,
            discovery: AnnualBookDiscoveryStore,
            account: String,
            isAnnual: Boolean,
            openedProfile: ProfileSummary?,
            onOpenAnnual: (String?, Int?) -> Unit,
            onOpenPeriodic: (Boolean, String?) -> Unit,
            periodicPreface: MutableState<PeriodicPrefaceTarget?>,
        ) {
            val year = summary.getShelfYear()
            if (summary.upcoming == true && year != null) discovery.markOpened(year, account)
            // The opener is wrapped in a lambda so the same call can run now or later from the
            // preface.
            val openAction = { BooksScreenCallback(isAnnual, onOpenAnnual, summary, year, onOpenPeriodic).invoke(); Unit }
            if (summary.resolveLoadState() != "new") {
                openAction()
            } else {
                // Cost falls back to 500 for annual books and 100 for monthly ones when the
                // summary gives none. A missing opened profile gives an empty title.
                periodicPreface.value = PeriodicPrefaceTarget(
                    kind = if (isAnnual) BookPrefaceKind.Annual(year) else BookPrefaceKind.Monthly(summary.getShelfMonth()),
                    profileTitle = openedProfile?.title ?: "",
                    cost = summary.cost ?: if (isAnnual) 500 else 100,
                    open = openAction,
                )
            }
        }
    }
}
