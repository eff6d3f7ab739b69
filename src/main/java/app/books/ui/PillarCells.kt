package app.books.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme2.BookTheme
import app.theme2.TextStyles as BookType
import app.theme2.mutedInk
import app.theme2.text
import com.welnorio.app.books.PersonalBookPillarDetail

// The cells of tenGodsGrid's rows that capture nothing (PillarRenderer's kinds; ReaderComposables wraps each once).

/** The pillar's one-character mark. */
@Composable
fun pillarTitleCell(pillar: PersonalBookPillarDetail) {
    Text(sectionMarker(pillar), style = BookType.caption.withColor(mutedInk()))
}

/** The pillar's stem in its element's colour. */
@Composable
fun pillarStemCell(pillar: PersonalBookPillarDetail) {
    elementGlyph(pillar.stem, jsonElementContent(pillar.stem))
}

/** The pillar's branch in its element's colour. */
@Composable
fun pillarBranchCell(pillar: PersonalBookPillarDetail) {
    elementGlyph(pillar.branch, jsonElementContent(pillar.branch))
}

/** The stems hidden in the pillar's branch. */
@Composable
fun pillarHiddenStemsCell(pillar: PersonalBookPillarDetail) {
    Text(pillar.hiddenStems.joinToString(" "), style = BookType.caption.withColor(BookTheme.colors.text))
}

/** The pillar's 地势. */
@Composable
fun pillarDiShiCell(pillar: PersonalBookPillarDetail) {
    Text(pillar.diShi, style = BookType.caption.withColor(BookTheme.colors.text))
}

/**
 * A cell of ReaderComposables as the composable [pillarSection] takes. The cast is left unchecked:
 * Kotlin's check of a function type's arity takes a ComposableLambdaImpl for a two-argument function.
 */
internal fun pillarCell(lambda: Any): @Composable (PersonalBookPillarDetail) -> Unit = unchecked(lambda)

@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T
