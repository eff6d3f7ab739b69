package app.books.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme2.BookTheme
import app.theme2.TextStyles as BookType
import app.theme2.mutedInk
import app.theme2.text
import com.welnorio.app.books.PersonalBookPillarDetail

/**
 * The cells of tenGodsGrid's rows that capture nothing: the pillar's mark, its stem and branch,
 * hidden stems and 地势. ReaderComposables wraps each once; the grid draws its rows with those.
 */
object PillarRenderer {
    @JvmField
    val TITLE: @Composable (PersonalBookPillarDetail) -> Unit = { pillar ->
            Text(sectionMarker(pillar), style = BookType.caption.withColor(mutedInk()))
    }

    @JvmField
    val STEM: @Composable (PersonalBookPillarDetail) -> Unit = { pillar ->
            elementGlyph(pillar.stem, jsonElementContent(pillar.stem))
    }

    @JvmField
    val BRANCH: @Composable (PersonalBookPillarDetail) -> Unit = { pillar ->
            elementGlyph(pillar.branch, jsonElementContent(pillar.branch))
    }

    @JvmField
    val HIDDEN_STEMS: @Composable (PersonalBookPillarDetail) -> Unit = { pillar ->
            Text(pillar.hiddenStems.joinToString(" "), style = BookType.caption.withColor(BookTheme.colors.text))
    }

    @JvmField
    val DI_SHI: @Composable (PersonalBookPillarDetail) -> Unit = { pillar ->
            Text(pillar.diShi, style = BookType.caption.withColor(BookTheme.colors.text))
    }
}

/** A cell of ReaderComposables as the composable [pillarSection] takes. */
@Suppress("UNCHECKED_CAST")
internal fun pillarCell(lambda: Any): @Composable (PersonalBookPillarDetail) -> Unit =
    lambda as @Composable (PersonalBookPillarDetail) -> Unit
