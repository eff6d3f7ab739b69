/*
 * Renders one topic slot of a profile's shelf, matched against the existing personal readings.
 * When a reading matches, the tile opens it and offers a menu. With no match, a tap puts a
 * generation target into the shared confirming state instead. Cover decoration comes only from the
 * primary profile's brand.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.net.ProfileSummary
import app.theme2.PrimaryProfileBrand

internal class TopicShelfItem(
    private val personalBooks: List<Reading>,
    private val profile: ProfileSummary,
    private val onOpen: (Reading) -> Unit,
    private val primaryBrand: PrimaryProfileBrand?,
    private val recentId: State<String?>,
    private val confirming: MutableState<TopicGenerationTarget?>,
    private val menuActions: BookShelfMenuActions,
) {
    @Composable
    operator fun invoke(topic: BookTopic) {
        val reading = BookShelfSelection.book(topic, personalBooks)
        // Menu visibility is remembered per item, so it survives recomposition and starts closed.
        val menuOpen = remember { mutableStateOf(false) }
        Box(Modifier) {
            // A matched reading with a relook set shows the fixed relook status text ahead of the
            // computed topic status.
            ShelfBookTile(
                style = BookShelfCoverStyle.Topic(topic),
                coverElement = coverElementForProfile(this@TopicShelfItem.primaryBrand, this@TopicShelfItem.profile),
                title = reading?.let({ reading.title }) ?: topic.bookTitle,
                status = if (reading?.relook != null) "盘面算法已更新 · 可复核" else BookShelfSelection.topicStatus(reading, this@TopicShelfItem.recentId.value),
                statusReady = reading != null,
                onTap = { if (reading != null) onOpen(reading) else confirming.value = TopicGenerationTarget(profileId = profile.id, profileTitle = profile.title, topic = topic) },
                onMenu = if (reading != null) {
                    { menuOpen.value = true }
                } else null,
            )
            // The menu is composed only for matched readings, in step with onMenu being null
            // otherwise.
            if (reading != null) {
                BookShelfMenu(
                    reading = reading,
                    expanded = menuOpen.value,
                    onDismiss = { menuOpen.value = false },
                    actions = this@TopicShelfItem.menuActions,
                )
            }
        }
    }
}

/** The primary profile's day element for its covers; other profiles' covers get none. */
private fun coverElementForProfile(brand: PrimaryProfileBrand?, profile: ProfileSummary): String? =
    brand?.dayElement?.takeIf { brand.profileId == profile.id }
