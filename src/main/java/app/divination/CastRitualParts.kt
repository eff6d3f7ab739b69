package app.divination

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import app.theme2.AppDimens
import app.theme2.ColorThemes
import app.theme2.TextStyles
import app.theme2.label
import app.theme2.spaceL
import app.theme2.spaceXs

// The parts of the cast ritual (CastRitualKt.kt) that read a palace or a synastry pan.

/** The palace's name, shown alone for the centre palace. */
val Palace.label: String get() = name
/** The heaven stems and stars of the palace. */
val Palace.topLine: String get() = (heavenStems + stars).joinToString("")
/** The palace's flags (空亡, 马星 …). */
val Palace.marks: List<String> get() = flags
/** The door and the deity, the line the reading turns on. */
val Palace.keyLine: String get() = listOf(door, god).filter { it.isNotEmpty() }.joinToString(" ")

/**
 * How the two look at each other: the look's five-element text, pointing from the side that
 * sees the other (both when each sees the other); null without a look.
 */
val SynastryPan.relation: SynastryRelation?
    get() {
        val look = look ?: return null
        val direction = when {
            !look.aSeesB.isNullOrEmpty() && !look.bSeesA.isNullOrEmpty() -> SynastryDirection.BOTH
            !look.aSeesB.isNullOrEmpty() -> SynastryDirection.A_TO_B
            !look.bSeesA.isNullOrEmpty() -> SynastryDirection.B_TO_A
            else -> SynastryDirection.NONE
        }
        return SynastryRelation(look.wuxing.orEmpty(), look.aSeesB ?: look.bSeesA.orEmpty(), direction)
    }

/** True when the relation points somewhere, so it is drawn as edges. */
fun SynastryRelation.hasEdges(): Boolean = direction != SynastryDirection.NONE

/** The two day masters side by side: A's name, then B's, then their elements, step by step. */
@Composable
fun SynastryWheels(pan: SynastryPan, showA: Boolean, showB: Boolean, showElements: Boolean) {
    val aAlpha by animateFloatAsState(if (showA) 1f else 0f, tween(260), label = "wheelA")
    val bAlpha by animateFloatAsState(if (showB) 1f else 0f, tween(260), label = "wheelB")
    val elementAlpha by animateFloatAsState(if (showElements) 1f else 0f, tween(260), label = "wheelElements")
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceL)) {
        for ((name, person, alpha) in listOf(
            Triple(pan.nameAOrDefault(), pan.personA, aAlpha),
            Triple(pan.nameBOrDefault(), pan.personB, bAlpha),
        )) {
            Column(
                modifier = Modifier.alpha(alpha),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(name, style = TextStyles.label.withColor(ColorThemes.textMuted))
                Text(
                    person.ganWuxing,
                    modifier = Modifier.alpha(elementAlpha),
                    style = TextStyles.title.withColor(ColorThemes.textPrimary),
                )
            }
        }
    }
}

/** What each side sees in the other. */
@Composable
fun SynastryLook(pan: SynastryPan, modifier: Modifier) {
    val look = pan.look ?: return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        look.aSeesB?.let { Text("${pan.nameAOrDefault()} 看 ${pan.nameBOrDefault()}：$it", style = TextStyles.body.withColor(ColorThemes.textPrimary)) }
        look.bSeesA?.let { Text("${pan.nameBOrDefault()} 看 ${pan.nameAOrDefault()}：$it", style = TextStyles.body.withColor(ColorThemes.textPrimary)) }
    }
}

/** The relation as an arrow between the names, fading in with [progress] once [shown]. */
@Composable
fun SynastryEdges(pan: SynastryPan, shown: Boolean, progress: Float) {
    val relation = pan.relation ?: return
    val arrow = when (relation.direction) {
        SynastryDirection.A_TO_B -> "→"
        SynastryDirection.B_TO_A -> "←"
        SynastryDirection.BOTH -> "↔"
        SynastryDirection.NONE -> "·"
    }
    Text(
        "${pan.nameAOrDefault()} $arrow ${pan.nameBOrDefault()}　${relation.text}",
        modifier = Modifier.alpha(if (shown) progress.coerceIn(0f, 1f) else 0f),
        style = TextStyles.body.withColor(ColorThemes.accent),
    )
}

/** The counts of 合 / 半合 / 冲 / 刑害 between the two charts and their tendency. */
@Composable
fun SynastryCross(pan: SynastryPan) {
    val cross = pan.cross ?: return
    val counts = listOfNotNull(
        cross.he?.let { "合 $it" },
        cross.banHe?.let { "半合 $it" },
        cross.chong?.let { "冲 $it" },
        cross.xingHai?.let { "刑害 $it" },
    ).joinToString("　")
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        if (counts.isNotEmpty()) Text(counts, style = TextStyles.body.withColor(ColorThemes.textPrimary))
        cross.tendency?.let { Text(it, style = TextStyles.caption.withColor(ColorThemes.textMuted)) }
    }
}
