/*
 * Renders a read-only chart screen from a PersonalBookChart and its optional board: a top bar,
 * then a vertically scrolling column of sections built by the composables below. chartContent
 * holds all screen state: the open term, whether interactions are expanded, the selected luck step
 * and the scroll position. It hands each section only data and callbacks, so the section functions
 * hold no screen state of their own. Sections wrapped by sectionContainer write their y offset
 * into a shared SnapshotStateMap, and a LaunchedEffect reads that map to scroll to a requested
 * PageListSource once the section has been laid out. While a term is open, TermDialog replaces the
 * whole screen.
 */
package app.books.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welnorio.app.books.PersonalBookBoard
import com.welnorio.app.books.PersonalBookChart
import com.welnorio.app.books.PersonalBookElementCondition
import com.welnorio.app.books.PersonalBookPillarDetail
import app.theme2.elementColor
import app.reading.SectionTitle
import app.theme2.Rung as BookTextStyle
import app.theme2.BookTheme
import app.theme2.TextStyles as BookType
import app.theme2.ElementLookup
import app.theme2.ImageRef
import app.theme2.SerifType
import app.theme2.Spacing
import app.theme2.SymbolImage as SymbolGlyph
import app.theme2.isDarkTheme as isDarkMode
import app.theme2.mutedInk
import app.theme2.softDivider
import app.theme2.strongDivider
import app.components.TopBar as BookTopBar
import app.theme2.label
import app.theme2.copy
import app.theme2.text
import app.theme2.highlight
import app.theme2.outline
import app.theme2.xxs
import app.theme2.xs
import app.theme2.sm
import app.theme2.md
import app.theme2.lg
import app.theme2.xl
import app.theme2.gutter
import app.theme2.bottomInset
import app.theme2.displayName
import app.theme2.direction
import java.util.Locale
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * The larger stem-branch style; elementGlyph draws its text with it.
 */
val ganZhiLargeStyle = BookTextStyle(17.sp, 0.sp, 22.sp)

/**
 * The smaller stem-branch style; luckRow draws a cell's main text with it.
 */
val ganZhiStyle = BookTextStyle(15.sp, 0.sp, 19.sp)

/**
 * One table row: a 40dp title column, then one equal-weight cell per pillar, filled by the content
 * lambda. Thin vertical rules follow the title and separate the pillars, but none comes after the
 * last pillar. For three pillars that gives the title, a rule, then cell, rule, cell, rule, cell.
 */
@Composable
fun pillarSection(
    title: String,
    pillars: List<PersonalBookPillarDetail>,
    highlight: Boolean,
    content: @Composable (PersonalBookPillarDetail) -> Unit,
) {
    // Highlighted rows take the theme highlight colour. tenGodsGrid alternates this flag to stripe
    // the table.
    val background = if (highlight) BookTheme.colors.highlight else Color.Transparent
    // Height IntrinsicSize.Min sizes the row to its tallest child. Without it, the fillMaxHeight
    // rules would have no bounded height to fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .height(IntrinsicSize.Min)
            .padding(start = Spacing.sm)
            .padding(vertical = Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            Modifier.width(40.dp),
            style = BookType.label.copy(letterSpacing = 1.2.sp)
                .withColor(Color(if (isDarkMode()) 0xFF989993 else 0xFF666863)),
        )
        // The rule between the title and the first pillar. Its colour is one fixed translucent
        // value per theme, chosen by isDarkMode.
        Box(
            modifier = Modifier
                .width(0.5.dp)
                .fillMaxHeight()
                .background(
                    if (isDarkMode()) Color(0xFFF0EFEA).copy(alpha = 0.09f)
                    else Color(0xFF292A28).copy(alpha = 0.09f)
                )
        )
        // Each cell has weight 1f, so the pillars split the width left after the title equally,
        // whatever the content lambda draws.
        pillars.forEachIndexed { i, pillar ->
            Box(
                modifier = Modifier.weight(1f).padding(horizontal = Spacing.xxs),
                contentAlignment = Alignment.Center,
            ) { content(pillar) }
            // The guard skips the rule after the last pillar, so the row ends on a cell and not on
            // a line.
            if (i < pillars.size - 1) {
                Box(
                    modifier = Modifier
                        .width(0.5.dp)
                        .fillMaxHeight()
                        .background(
                            if (isDarkMode()) Color(0xFFF0EFEA).copy(alpha = 0.09f)
                            else Color(0xFF292A28).copy(alpha = 0.09f)
                        )
                )
            }
        }
    }
}

/**
 * Builds the whole chart screen. The state here is remembered above the early return for the term
 * dialog, so expansion, luck selection, recorded positions and the scroll offset all survive
 * opening and closing a term. section chooses where to scroll on entry and whether interactions
 * start expanded. extra, when given, is drawn at the very bottom after a spacer.
 */
@Composable
fun chartContent(
    chart: PersonalBookChart,
    profileTitle: String,
    onBack: () -> Unit,
    compareTitle: String? = null,
    section: PageListSource? = null,
    extra: (@Composable () -> Unit)? = null,
) {
    // Name of the term whose explanation is open, or null when none is open. Every onTermClick
    // below sets it.
    var termDialog by remember { mutableStateOf<String?>(null) }
    // This is only an initial value: interactions start expanded when the screen opens on that
    // section, so the scroll target already shows its content. Changing section later does not
    // reset it.
    var interactionsExpanded by remember { mutableStateOf(section == PageListSource.INTERACTIONS) }
    // The luck step the user tapped, or null. With null, luckYears picks the step for the
    // flow-month year.
    var selectedLuckIndex by remember { mutableStateOf<Int?>(null) }
    val scrollState = rememberScrollState()
    // Maps each wrapped section to its last recorded y offset in pixels. sectionContainer keeps it
    // up to date on every layout pass.
    val sectionPositions = remember { mutableStateMapOf<PageListSource, Int>() }
    // Scroll to the requested section once its position is known.
    LaunchedEffect(section) {
        // With no requested section, nothing scrolls. Otherwise this waits until a position is
        // recorded for it. Positions are in pixels, the same unit animateScrollTo takes.
        if (section == null) return@LaunchedEffect
        // snapshotFlow re-reads the map whenever it changes, and first() suspends until the entry
        // is non-null. The scroll therefore uses the first offset recorded for the section. When
        // the board is null, the INTERACTIONS box is never composed, so a request for that section
        // stays suspended until section changes or the effect leaves composition.
        val target = snapshotFlow { sectionPositions[section] }.filterNotNull().first()
        scrollState.animateScrollTo(target)
    }

    // While a term is selected, only its explanation is shown.
    val term = termDialog
    // While a term is open, the function returns before laying out any section. The section boxes
    // then leave composition, but their map entries and scrollState stay.
    if (term != null) {
        TermDialog(term, onDismiss = { termDialog = null })
        return
    }

    // A chart without pillar details yields an empty list, and tenGodsGrid then draws nothing.
    val pillars = chart.pillarDetails ?: emptyList()
    val board = chart.board

    Column(modifier = Modifier.fillMaxSize().background(BookTheme.colors.background)) {
        // An empty profile title falls back to a fixed literal title.
        BookTopBar(if (profileTitle.isEmpty()) "\u547d\u76d8" else profileTitle, onBack)
        // The comparison line appears only when a compare title is passed. It sits outside the
        // scrolling column, so it stays fixed under the top bar.
        if (compareTitle != null) {
            Text(
                "\u5bf9\u7167\uff1a" + compareTitle,
                Modifier.fillMaxWidth().padding(horizontal = Spacing.gutter, vertical = Spacing.sm),
                style = BookType.body.withColor(BookTheme.colors.text),
            )
        }
        // weight(1f) gives the scrolling column all height below the header, so verticalScroll has
        // a bounded viewport. The padding comes after verticalScroll, so it scrolls along with the
        // content.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState)
                .padding(horizontal = Spacing.gutter)
                .padding(top = Spacing.md, bottom = Spacing.bottomInset),
        ) {
            // Each section box wrapped by sectionContainer records its offset under its
            // PageListSource key. The element bar and fourPillars are not wrapped, so they cannot
            // be scroll targets.
            Box(sectionContainer(sectionPositions, PageListSource.OVERVIEW)) {
                dayMasterHeader(chart, onTermClick = { termDialog = it })
            }
            Spacer(modifier = Modifier.height(Spacing.md))
            Box(sectionContainer(sectionPositions, PageListSource.PILLARS)) {
                tenGodsGrid(pillars, board, onTermClick = { termDialog = it })
            }
            Spacer(modifier = Modifier.height(Spacing.sm))
            // The bar's order follows ElementLookup.elementNames, not chart.elements. A name
            // missing from the chart is dropped. When a name appears more than once in the chart,
            // find takes its first entry.
            val elementCounts = ElementLookup.elementNames.mapNotNull { name ->
                chart.elements.find { it.name == name }?.let { el ->
                    val count = el.count
                    // Whole counts lose their decimals: 3.0 becomes "3". Other counts keep one
                    // decimal: 2.5 stays "2.5" and 1.75 becomes "1.8". Locale.US keeps a dot as
                    // the decimal separator on every device locale.
                    val valStr = if (count == Math.floor(count)) count.toInt().toString() else String.format(Locale.US, "%.1f", count)
                    name to valStr
                }
            }
            ElementBalanceBar(elementCounts, null)
            Spacer(modifier = Modifier.height(Spacing.lg))
            // The four-direction block reads only chart.pillars, so it renders even when the board
            // is null.
            fourPillars(chart)
            Spacer(modifier = Modifier.height(Spacing.lg))
            Box(sectionContainer(sectionPositions, PageListSource.STRUCTURE)) {
                patternSection(chart, onTermClick = { termDialog = it })
            }
            Spacer(modifier = Modifier.height(Spacing.lg))
            Box(sectionContainer(sectionPositions, PageListSource.ORIENTATION)) { favorableSection(chart) }
            Spacer(modifier = Modifier.height(Spacing.lg))
            Box(sectionContainer(sectionPositions, PageListSource.LUCK)) { currentLuck(chart) }
            // Interactions, luck years and flow months all come from the board. A chart without a
            // board skips all three, along with their spacers.
            if (board != null) {
                Spacer(modifier = Modifier.height(Spacing.lg))
                Box(sectionContainer(sectionPositions, PageListSource.INTERACTIONS)) {
                    // Toggling flips the state held here, so expansion survives recomposition and
                    // the term dialog.
                    clashSection(board, expanded = interactionsExpanded, onToggle = { interactionsExpanded = !interactionsExpanded })
                }
                Spacer(modifier = Modifier.height(Spacing.lg))
                // The index chosen here is stored in chartContent and passed back as
                // selectedIndex. It overrides the year-based default in luckYears.
                luckYears(board, selectedIndex = selectedLuckIndex, onSelect = { selectedLuckIndex = it })
                Spacer(modifier = Modifier.height(Spacing.lg))
                flowMonthsSection(board)
            }
            Spacer(modifier = Modifier.height(Spacing.xl))
            Text(
                "\u76d8\u9762\u7531\u670d\u52a1\u7aef\u6392\u5b9a\uff0c\u6b64\u5904\u53ea\u4f5c\u539f\u6837\u5448\u73b0\uff1b\u89e3\u8bfb\u5728\u4f60\u7684\u4e2a\u4eba\u547d\u4e66\u91cc\u3002",
                style = BookType.body.withColor(Color(if (isDarkMode()) 0xFF989993 else 0xFF666863)),
            )
            // The extra content is drawn only when a lambda is given, after the closing note.
            if (extra != null) {
                Spacer(modifier = Modifier.height(Spacing.lg))
                extra()
            }
        }
    }
}

/** Records the vertical position of a section so the screen can scroll to it. */
fun sectionContainer(positions: SnapshotStateMap<PageListSource, Int>, section: PageListSource): Modifier =
    Modifier.onGloballyPositioned { coordinates ->
        positions[section] = coordinates.positionInParent().y.toInt()
    }

/**
 * The header shows three lines. The first joins the day master, its strength level and the pattern
 * name. The second is a fixed serif note. The third, optional, holds time-adjustment and
 * missing-hour notes. Only the pattern name reacts to clicks.
 */
@Composable
fun dayMasterHeader(chart: PersonalBookChart, onTermClick: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xxs)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
            verticalAlignment = Alignment.Top,
        ) {
            // The stem and its element are joined with no separator between them, then the
            // yin-yang value and the strength level follow, each after a separator literal.
            val mainLine = chart.dayMaster.gan + chart.dayMaster.wuxing + " \u00b7 " +
                chart.dayMaster.yinYang + " \u00b7 " + chart.strength.level
            Text(mainLine, style = BookType.body.withColor(BookTheme.colors.ink))
            // The separator and pattern name are added only when the name is non-empty. The name
            // is passed to termClickModifier, so a click opens that term.
            if (chart.pattern.name.isNotEmpty()) {
                Text("\u00b7", style = BookType.body.withColor(mutedInk()))
                Text(
                    chart.pattern.name,
                    termClickModifier(onTermClick, chart.pattern.name),
                    style = BookType.body.withColor(BookTheme.colors.text),
                )
            }
        }
        Text(
            "\u5b50\u5e73\u6cd5 \u00b7 \u65e5\u5e72\u4e3a\u4e3b \u00b7 \u771f\u8be0\u53d6\u7528 \u00b7 \u6276\u6291\u4e92\u53c2 \u00b7 \u771f\u592a\u9633\u65f6",
            fontFamily = FontFamily.Serif,
            style = TextStyle(color = mutedInk(), fontSize = 12.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.6.sp, lineHeight = 16.2.sp),
        )
        // Collects the optional parts of the third line. Each part is added only when its
        // condition holds below.
        val girl = mutableListOf<String>()
        chart.timeAdjustment?.let { adj ->
            val first = adj.lines.firstOrNull()?.split("\uff0c")?.firstOrNull()
            // The adjustment is kept only if that first piece contains one of five keyword
            // literals. When it is kept, its label and the piece are both added. Any other
            // adjustment text adds nothing.
            if (first != null && (first.contains("\u6821\u6b63") || first.contains("\u504f\u79fb") || first.contains("\u63d0\u524d") || first.contains("\u5ef6\u540e") || first.contains("\u5206\u949f"))) {
                girl.add(adj.label)
                girl.add(first)
            }
        }
        // An empty hour pillar adds a fixed note to the line, independent of any time adjustment.
        if (chart.pillars.hour.isEmpty()) {
            girl.add("\u4e0d\u77e5\u65f6\u8fb0 \u00b7 \u6309\u4e09\u67f1")
        }
        // The collected parts are joined with the separator. With none, the whole line is left
        // out, not drawn empty.
        val extra = if (girl.isEmpty()) null else girl.joinToString(" \u00b7 ")
        if (extra != null) {
            Text(
                extra,
                fontFamily = FontFamily.Serif,
                style = TextStyle(color = mutedInk(), fontSize = 12.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.6.sp, lineHeight = 16.2.sp),
            )
        }
    }
}

/**
 * Draws nothing for a null or empty list. Otherwise it draws a 40dp title and one text per
 * condition, laid out in a single row.
 */
@Composable
fun conditionList(title: String, conditions: List<PersonalBookElementCondition>?) {
    if (conditions.isNullOrEmpty()) return
    Row(
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            title,
            Modifier.width(40.dp),
            fontFamily = FontFamily.Serif,
            style = TextStyle(
                color = Color(if (isDarkMode()) 0xFF989993 else 0xFF666863),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 1.2.sp,
                lineHeight = 15.2.sp,
            ),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // Each condition shows its element, followed by its ten-god after a separator only
            // when the ten-god is non-empty.
            conditions.forEach { condition ->
                Text(
                    if (condition.tenGod.isEmpty()) condition.wuxing else condition.wuxing + " \u00b7 " + condition.tenGod,
                    style = BookType.body.withColor(BookTheme.colors.text),
                )
            }
        }
    }
}

/**
 * Places the four pillars under the four directions. Each direction column lists the labels of the
 * pillars whose branch belongs to it. Columns with no matching pillar show a dash and use the
 * muted colour for both the glyph and the pillar line.
 */
@Composable
fun fourPillars(chart: PersonalBookChart) {
    // Each pair holds a label literal and the pillar's stem-branch text. The label is what a
    // direction column shows when the pillar matches.
    val pillars = listOf(
        "\u5e74" to chart.pillars.year,
        "\u6708" to chart.pillars.month,
        "\u65e5" to chart.pillars.day,
        "\u65f6" to chart.pillars.hour,
    )
    // A fixed literal shown under each direction. Any ImageRef entry not listed here shows an
    // empty line.
    val ang = mapOf(
        ImageRef.QINGLONG to "\u5bc5\u536f\u8fb0",
        ImageRef.ZHUQUE to "\u5df3\u5348\u672a",
        ImageRef.BAIHU to "\u7533\u9149\u620c",
        ImageRef.XUANWU to "\u4ea5\u5b50\u4e11",
    )

    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        SectionTitle("\u56db\u65b9\u4f4d \u00b7 \u56db\u8c61")
        Column {
            divider((if (isDarkMode()) Color(0xFFF0EFEA) else Color(0xFF292A28)).copy(alpha = 0.14f))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // Columns follow the declaration order of ImageRef.entries. A pillar whose branch
                // maps to no entry appears in no column. An empty pillar has no last character, so
                // it never matches.
                ImageRef.entries.forEachIndexed { index, dir ->
                    // The direction of a pillar follows its earthly branch, the last character.
                    val inQuad = pillars
                        .filter { pillar -> pillar.second.lastOrNull()?.let { ImageRef.fromBranch(it) } == dir }
                        .map { it.first }
                    // The vertical rule goes before every column except the first, so the rules
                    // fall only between directions.
                    if (index > 0) {
                        Box(
                            modifier = Modifier
                                .width(1.dp)
                                .height(96.dp)
                                .background(
                                    if (isDarkMode()) Color(0xFFF0EFEA).copy(alpha = 0.09f)
                                    else Color(0xFF292A28).copy(alpha = 0.09f)
                                )
                        )
                    }
                    Column(
                        modifier = Modifier.weight(1f).padding(vertical = Spacing.sm),
                        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A direction holding at least one pillar draws its glyph in ink. An empty
                        // one uses the fixed muted colour for the current theme.
                        val glyphColor = if (inQuad.isEmpty()) {
                            if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863)
                        } else {
                            BookTheme.colors.ink
                        }
                        SymbolGlyph(dir, Modifier.height(34.dp), glyphColor)
                        Text(
                            dir.displayName + " \u00b7 " + dir.direction,
                            fontFamily = FontFamily.Serif,
                            style = TextStyle(color = BookTheme.colors.text, fontSize = 12.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.sp, lineHeight = 15.2.sp),
                        )
                        Text(
                            ang[dir] ?: "",
                            fontFamily = FontFamily.Serif,
                            style = TextStyle(
                                color = if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = 0.sp,
                                lineHeight = 15.2.sp,
                            ),
                        )
                        // When both the year and day pillars map to one direction, this reads as
                        // their two labels separated by a space. maxLines = 1 keeps the cell one
                        // line high.
                        val pillarText = if (inQuad.isEmpty()) "\u2014" else inQuad.joinToString(" ")
                        val pillarColor = if (inQuad.isEmpty()) {
                            if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863)
                        } else {
                            BookTheme.colors.ink
                        }
                        Text(pillarText, maxLines = 1, style = BookType.caption.withColor(pillarColor))
                    }
                }
            }
            divider((if (isDarkMode()) Color(0xFFF0EFEA) else Color(0xFF292A28)).copy(alpha = 0.14f))
        }
    }
}

/**
 * Draws the flow months of one year as a horizontally scrolling strip of 60dp columns. It draws
 * nothing unless the data is marked available and holds at least one month.
 */
@Composable
fun flowMonthsSection(board: PersonalBookBoard) {
    val flowMonths = board.flowMonths
    if (!flowMonths.available || flowMonths.months.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        // The title combines a fixed prefix, the year's stem-branch and a fixed suffix.
        SectionTitle("\u6d41\u6708 \u00b7 " + flowMonths.ganZhi + "\u5e74")
        Column {
            divider((if (isDarkMode()) Color(0xFFF0EFEA) else Color(0xFF292A28)).copy(alpha = 0.14f))
            // Each composition of this section remembers its own scroll state, so the strip starts
            // at its left edge whenever the section re-enters composition.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                verticalAlignment = Alignment.Top,
            ) {
                flowMonths.months.forEachIndexed { index, month ->
                    if (index > 0) {
                        Box(
                            modifier = Modifier
                                .width(1.dp)
                                .height(88.dp)
                                .background(
                                    if (isDarkMode()) Color(0xFFF0EFEA).copy(alpha = 0.09f)
                                    else Color(0xFF292A28).copy(alpha = 0.09f)
                                )
                        )
                    }
                    // Only a month whose current flag is exactly true gets the faint ink tint. A
                    // null flag counts as not current.
                    val background = if (month.current == true) BookTheme.colors.ink.copy(alpha = 0.035f) else Color.Transparent
                    Column(
                        modifier = Modifier
                            .width(60.dp)
                            .background(background)
                            .padding(vertical = Spacing.xs),
                        verticalArrangement = Arrangement.spacedBy(Spacing.xxs),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Months without a term name fall back to their month number followed by a
                        // literal suffix.
                        var term = month.term
                        if (term.isEmpty()) {
                            term = "${month.month}\u6708"
                        }
                        Text(
                            term,
                            fontFamily = FontFamily.Serif,
                            style = TextStyle(
                                color = if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = 0.sp,
                                lineHeight = 15.2.sp,
                            ),
                        )
                        // The start time line is left out when the text is empty, so columns can
                        // differ in height. The column rules use a fixed 88dp height instead of
                        // matching them.
                        if (month.startsAt.isNotEmpty()) {
                            Text(
                                month.startsAt,
                                fontFamily = FontFamily.Serif,
                                style = TextStyle(
                                    color = (if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863)).copy(alpha = 0.8f),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = 0.sp,
                                    lineHeight = 15.2.sp,
                                ),
                            )
                        }
                        Text(
                            month.ganZhi,
                            style = TextStyle(color = BookTheme.colors.ink, fontSize = 15.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.sp, lineHeight = 19.sp),
                        )
                        Text(month.stemTenGod, style = BookType.caption.withColor(BookTheme.colors.text))
                    }
                }
            }
            divider((if (isDarkMode()) Color(0xFFF0EFEA) else Color(0xFF292A28)).copy(alpha = 0.14f))
        }
    }
}

/**
 * Draws the text in the large stem-branch style. A small coloured dot comes first only when an
 * element is given and non-empty.
 */
@Composable
fun elementGlyph(text: String, wuxing: String?) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Spacing.xxs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!wuxing.isNullOrEmpty()) {
            Box(modifier = Modifier.size(6.dp).background(elementColor(wuxing), CircleShape))
        }
        Text(text, style = ganZhiLargeStyle.withColor(BookTheme.colors.ink))
    }
}

/**
 * A full-width horizontal line. Its height is the thickness, 1dp by default.
 */
@Composable
fun divider(color: Color, thickness: Dp = 1.dp) {
    Box(modifier = Modifier.fillMaxWidth().height(thickness).background(color))
}

/** [divider] with the colour as its packed bits and the thickness in dp, for the Java restart lambda. */
@Composable
fun divider(color: Long, thickness: Float = 1f) = divider(Color(color.toULong()), thickness.dp)

/**
 * Draws nothing for an empty list. Otherwise it draws a 64dp title and, beside it, one line per
 * interaction, each followed by its note when the note is non-empty.
 */
@Composable
fun interactionList(title: String, interactions: List<PersonalBookBoard.Interaction>) {
    if (interactions.isEmpty()) return
    Row(
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            title,
            Modifier.width(64.dp),
            fontFamily = FontFamily.Serif,
            style = TextStyle(
                color = if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 1.2.sp,
                lineHeight = 15.2.sp,
            ),
        )
        Column(verticalArrangement = Arrangement.spacedBy(Spacing.xxs)) {
            interactions.forEach { interaction ->
                Text(interaction.text, style = BookType.body.withColor(BookTheme.colors.text))
                if (interaction.note.isNotEmpty()) {
                    Text(
                        interaction.note,
                        style = BookType.caption.withColor(if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863)),
                    )
                }
            }
        }
    }
}

/**
 * A collapsible header over the board summary. The header counts all natal, flow-year and
 * luck-period interactions together.
 */
@Composable
fun clashSection(board: PersonalBookBoard, expanded: Boolean, onToggle: () -> Unit) {
    // The count adds the three lists: 2 natal, 1 flow-year and 0 luck-period interactions give 3.
    val items = board.natal.size + board.cross.liuNian.size + board.cross.daYun.size
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        // With a count of 0, the header is not clickable and shows no arrow. expanded can still be
        // true from chartContent, though, so the summary below may show anyway.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(enabled = items > 0, onClick = onToggle),
            horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no items, the title uses a fixed "none" literal. Otherwise the count is placed
            // between two literals.
            val title = if (items == 0) {
                "\u5211\u51b2\u5408\u5bb3 \u00b7 \u672c\u76d8\u4e0d\u6784\u6210"
            } else {
                "\u5211\u51b2\u5408\u5bb3 \u00b7 " + items + " \u6761"
            }
            SectionTitle(title, Modifier.weight(1f))
            if (items > 0) {
                Text(
                    if (expanded) "\u2303" else "\u2304",
                    style = BookType.caption.withColor(Color(if (isDarkMode()) 0xFF989993 else 0xFF666863)),
                )
            }
        }
        // AnimatedVisibility animates the board summary in and out as expanded changes.
        AnimatedVisibility(visible = expanded) { BoardSummaryContent(board)(this) }
    }
}

/**
 * A RowScope extension, so each cell takes weight(1f) and the cells in one row share its width
 * equally. The label sits on top, then the stem-branch with its element dot, then an optional meta
 * caption.
 */
@Composable
fun RowScope.luckRow(label: String, ganZhi: String, stemTenGod: String, value: String) {
    Column(
        modifier = Modifier.weight(1f).padding(horizontal = Spacing.xs, vertical = Spacing.sm),
        verticalArrangement = Arrangement.spacedBy(Spacing.xxs),
    ) {
        Text(label, style = BookType.label.copy(letterSpacing = 1.2.sp).withColor(mutedInk()))
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.xxs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The element comes from the first character of the stem-branch through
            // jsonElementContent. An empty string yields null, and then no dot is drawn.
            val wuxing = jsonElementContent(ganZhi)
            if (!wuxing.isNullOrEmpty()) {
                Box(modifier = Modifier.size(6.dp).background(elementColor(wuxing), CircleShape))
            }
            Text(if (ganZhi.isEmpty()) "\u2014" else ganZhi, style = ganZhiStyle.withColor(BookTheme.colors.ink))
        }
        // Only the non-empty of the ten-god and the value are joined. When both are empty, there
        // is no caption at all, so the cell is one line shorter.
        val meta = listOf(stemTenGod, value).filter { it.isNotEmpty() }.joinToString(" \u00b7 ")
        if (meta.isNotEmpty()) {
            Text(
                meta,
                maxLines = 1,
                style = BookType.caption.withColor(Color(if (isDarkMode()) 0xFF989993 else 0xFF666863)),
            )
        }
    }
}

/**
 * Shows the current luck period and flow year side by side between two strong dividers. When the
 * chart has no luck period, the flow-year cell fills the whole row.
 */
@Composable
fun currentLuck(chart: PersonalBookChart) {
    val luck = chart.currentLuck
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        SectionTitle("\u5f53\u524d\u884c\u8fd0")
        Column {
            divider(strongDivider())
            // IntrinsicSize.Min lets the vertical rule between the two cells fill the height of
            // the taller cell.
            Row(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                verticalAlignment = Alignment.Top,
            ) {
                val dayun = luck.daYun
                if (dayun != null) {
                    // The value lists whichever of the start and end years are present, joined by
                    // a separator. 2020 and 2029 give both years with the separator between them.
                    // A missing end year leaves only the start.
                    luckRow(
                        label = "\u5927\u8fd0",
                        ganZhi = dayun.ganZhi,
                        stemTenGod = dayun.stemTenGod,
                        value = listOfNotNull(dayun.startYear, dayun.endYear).joinToString("\u2013"),
                    )
                    Box(modifier = Modifier.width(1.dp).fillMaxHeight().background(softDivider()))
                }
                // The flow-year cell uses startLabel as its value. A null label becomes empty, and
                // then only the ten-god, if any, shows in its caption.
                luckRow(
                    label = "\u6d41\u5e74",
                    ganZhi = luck.liuNian.ganZhi,
                    stemTenGod = luck.liuNian.stemTenGod,
                    value = luck.startLabel ?: "",
                )
            }
            divider(strongDivider())
        }
    }
}

/**
 * Draws a strip of luck steps and, below it, the years of the active step. Tapping a step reports
 * its index through onSelect, and the caller passes it back as selectedIndex. An empty list draws
 * nothing.
 */
@Composable
fun luckYears(board: PersonalBookBoard, selectedIndex: Int?, onSelect: (Int) -> Unit) {
    val steps = board.luckYears
    if (steps.isEmpty()) return
    // Without a selection, the step containing the flow-month year is shown.
    val currentIndex = steps.indexOfFirst { step ->
        val startYear = step.startYear
        // A step counts only when its start year, end year and the flow-month year are all
        // present. The range is inclusive: 2024 matches a step from 2018 to 2027, and so does
        // 2027.
        val endYear = step.endYear
        val year = board.flowMonths.year
        startYear != null && endYear != null && year != null && year in startYear..endYear
    }.takeIf { it >= 0 }
    // The order of choice is the user's selection, then the step containing the current year, then
    // the first step.
    val activeIndex = selectedIndex ?: currentIndex ?: 0
    // getOrNull handles a selection past the end of the list, for instance when a remembered index
    // outlives a shorter board. Then no step is highlighted and no year row is drawn.
    val activeStep = steps.getOrNull(activeIndex)

    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        SectionTitle("\u5341\u5e74\u6d41\u5e74")
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
            verticalAlignment = Alignment.Top,
        ) {
            steps.forEachIndexed { index, item ->
                val active = index == activeIndex
                // The active step gets a faint ink background, and its stem-branch switches from
                // the text colour to ink.
                val background = if (active) BookTheme.colors.ink.copy(alpha = 0.06f) else Color.Transparent
                Column(
                    modifier = Modifier
                        .background(background)
                        .clickable { onSelect(index) }
                        .padding(horizontal = Spacing.sm, vertical = Spacing.xs),
                    verticalArrangement = Arrangement.spacedBy(Spacing.xxs),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        item.ganZhi,
                        style = TextStyle(
                            color = if (active) BookTheme.colors.ink else BookTheme.colors.text,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.sp,
                            lineHeight = 20.sp,
                        ),
                    )
                    Text(
                        item.stemTenGod,
                        style = BookType.caption.withColor(if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863)),
                    )
                    Text(
                        listOfNotNull(item.startYear, item.endYear).joinToString("\u2013"),
                        style = BookType.caption.withColor(if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863)),
                    )
                }
            }
        }
        // The year row appears only when the active step has at least one year. Null and empty
        // lists both hide it.
        val years = activeStep?.years?.takeIf { it.isNotEmpty() }
        if (years != null) {
            Column {
                divider((if (isDarkMode()) Color(0xFFF0EFEA) else Color(0xFF292A28)).copy(alpha = 0.14f))
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.Top,
                ) {
                    years.forEachIndexed { index, year ->
                        if (index > 0) {
                            Box(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(64.dp)
                                    .background(
                                        if (isDarkMode()) Color(0xFFF0EFEA).copy(alpha = 0.09f)
                                        else Color(0xFF292A28).copy(alpha = 0.09f)
                                    )
                            )
                        }
                        // Each year column is a fixed 72dp wide inside a horizontal scroll, so
                        // long lists scroll instead of shrinking.
                        Column(
                            modifier = Modifier.width(72.dp).padding(vertical = Spacing.xs),
                            verticalArrangement = Arrangement.spacedBy(Spacing.xxs),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // A year without a number shows an empty line, which keeps the rows
                            // aligned across columns.
                            Text(
                                year.year?.toString() ?: "",
                                fontFamily = FontFamily.Serif,
                                style = TextStyle(
                                    color = if (isDarkMode()) Color(0xFF989993) else Color(0xFF666863),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = 0.sp,
                                    lineHeight = 15.2.sp,
                                ),
                            )
                            Text(
                                year.ganZhi,
                                style = TextStyle(color = BookTheme.colors.ink, fontSize = 15.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.sp, lineHeight = 19.sp),
                            )
                            Text(year.stemTenGod, style = BookType.caption.withColor(BookTheme.colors.text))
                        }
                    }
                }
                divider((if (isDarkMode()) Color(0xFFF0EFEA) else Color(0xFF292A28)).copy(alpha = 0.14f))
            }
        }
    }
}

/**
 * The section title is always drawn. Each of the three condition lists is left out by
 * conditionList when it is null or empty, so the title can stand alone.
 */
@Composable
fun favorableSection(chart: PersonalBookChart) {
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        SectionTitle("\u547d\u5c40\u53d6\u5411")
        conditionList("\u559c\u7528", chart.favorable)
        conditionList("\u6761\u4ef6", chart.conditional)
        conditionList("\u5fcc", chart.unfavorable)
    }
}

/**
 * Builds the pillar table: one pillarSection per property, with one column per pillar. The
 * highlight flags alternate to stripe the rows. Thin outline dividers separate groups, and strong
 * dividers frame the top and bottom. With no pillars, nothing is drawn.
 */
@Composable
fun tenGodsGrid(pillars: List<PersonalBookPillarDetail>, board: PersonalBookBoard?, onTermClick: (String) -> Unit) {
    if (pillars.isEmpty()) return
    // The cells are the renderers: ReaderComposables' singletons (PillarRenderer),
    // PillarDetailRenderer, VoidPillarRenderer and ShenShaRenderer.
    Column(modifier = Modifier.fillMaxWidth().background(BookTheme.colors.surface)) {
        divider(strongDivider(), 0.5.dp)
        pillarSection("", pillars, false, pillarCell(ReaderComposables.lambda1))
        tableRowDivider()
        // The same renderer with arguments 0 and 1 fills two different rows. The one below draws
        // the row under the second title.
        pillarSection("\u5341\u795e", pillars, true) { pillar -> PillarDetailRenderer(onTermClick, 0)(pillar) }
        tableRowDivider()
        pillarSection("\u5929\u5e72", pillars, false, pillarCell(ReaderComposables.lambda2))
        // No divider is placed between the stem and branch rows, so the two read as one group.
        pillarSection("\u5730\u652f", pillars, false, pillarCell(ReaderComposables.lambda3))
        tableRowDivider()
        pillarSection("\u85cf\u5e72", pillars, true, pillarCell(ReaderComposables.lambda4))
        tableRowDivider()
        pillarSection("\u7eb3\u97f3", pillars, false) { pillar -> PillarDetailRenderer(onTermClick, 1)(pillar) }
        tableRowDivider()
        pillarSection("\u5730\u52bf", pillars, true, pillarCell(ReaderComposables.lambda5))
        // These rows need the board. A pillar with no void branch or spirit star shows a dash.
        if (board != null) {
            tableRowDivider()
            pillarSection("\u7a7a\u4ea1", pillars, false) { pillar -> VoidPillarRenderer(board)(pillar) }
            tableRowDivider()
            pillarSection("\u795e\u715e", pillars, true) { pillar -> ShenShaRenderer(board, onTermClick)(pillar) }
        }
        divider(strongDivider(), 0.5.dp)
    }
}

/**
 * The thin divider between table rows, drawn in the theme outline colour.
 */
@Composable
fun tableRowDivider() {
    divider(BookTheme.colors.outline, 0.5.dp)
}

/**
 * Draws the pattern name, which opens its term on click, then its basis when present, then a
 * strength summary. The summary line is always drawn.
 */
@Composable
fun patternSection(chart: PersonalBookChart, onTermClick: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.sm)) {
        SectionTitle("\u683c\u5c40\u4e0e\u65fa\u8870")
        if (chart.pattern.name.isNotEmpty()) {
            Text(
                chart.pattern.name,
                termClickModifier(onTermClick, chart.pattern.name),
                style = SerifType.title.withColor(BookTheme.colors.ink),
            )
        }
        // A null or empty basis leaves out that line.
        val basis = chart.pattern.basis?.takeIf { it.isNotEmpty() }
        if (basis != null) {
            Text(basis, style = SerifType.body.withColor(BookTheme.colors.text))
        }
        // The summary is taken from the fact section with id "strength" when its summary is
        // non-empty. Otherwise it falls back to the strength level: a chart with no fact sections
        // shows chart.strength.level.
        val summary = chart.factSections?.find { it.id == "strength" }?.summary?.takeIf { it.isNotEmpty() }
            ?: chart.strength.level
        Text(summary, style = SerifType.body.withColor(BookTheme.colors.text))
    }
}

/**
 * Four known keys map to one-character literals. Any other key takes the first character of its
 * label, and an empty label gives an empty string.
 */
fun sectionMarker(pillar: PersonalBookPillarDetail): String = when (pillar.key) {
    "day" -> "\u65e5"
    "hour" -> "\u65f6"
    "year" -> "\u5e74"
    "month" -> "\u6708"
    else -> pillar.label.take(1)
}

/** Element of the first character of a stem-branch text, or null when empty. */
fun jsonElementContent(json: String): String? {
    // Only the first character is looked up, so the result is whatever ElementLookup.elementName
    // returns for the stem. An empty string yields null.
    val ch = json.firstOrNull()
    return if (ch != null) ElementLookup.elementName(ch) else null
}
