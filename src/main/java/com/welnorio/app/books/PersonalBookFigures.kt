/*
 * Renders a set of Compose figures for a personal book chart: an element row, a pillar diagram, a
 * luck timeline, role bars, life-stage columns and a strength axis, along with the plain functions
 * that turn a PersonalBookChart into their labels. Each figure reads the chart and calls those
 * helpers (elementStatus then conditionalLabel, visibleLuckPeriods and luckTitle, currentAge then
 * lifeStageIndex, roleLabel, periodMeta). The element, luck, role and stages figures return
 * without emitting anything when their data is empty or too sparse. Colours come from the theme
 * functions, and several fixed colours are chosen per call by isNight.
 */
package com.welnorio.app.books

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.currentPalette as colorsFor
import app.theme2.defaultStyle
import app.theme2.ElementTheme.elementColors
import app.theme2.ElementTheme.hoverColor
import app.theme2.innerRingColor
import app.theme2.isDarkTheme as isNight
import app.theme2.ElementTheme.primaryColor
import app.theme2.ElementTheme.secondaryColor
import app.theme2.stone
import app.theme2.supportColor
import app.theme2.stoneGray
import app.books.ui.countText
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Shared small caption for every figure. The heading semantics let screen readers treat it as a
 * section title.
 */
@Composable
fun FigureLabel(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.semantics { heading() },
        style = TextStyle(
            fontSize = 12.sp,
            lineHeight = 15.2.sp,
            fontWeight = FontWeight.Normal,
            color = ReaderInk.stone,
            letterSpacing = (2.4).sp
        )
    )
}

/**
 * Every figure captions itself through this, so the text shown is whatever label its Visual
 * constant carries.
 */
@Composable
fun FigureCaption(visual: PersonalBookChapterMap.Visual, modifier: Modifier = Modifier) {
    FigureLabel(visual.label, modifier = modifier)
}

/**
 * Takes index 1 of the element colour list, so that list must hold at least two entries. With size
 * 122dp the ring radius is 61dp, the filled inner disc 43.92dp, and the accent dot about 4.6dp,
 * set up and to the right of the centre.
 */
@Composable
private fun PersonalBookNatalMark(size: Dp, wuxing: String) {
    val fill = elementColors(wuxing, isNight())[1]
    val innerRing = innerRingColor()
    val ring = primaryColor()
    val dot = hoverColor()
    Canvas(modifier = Modifier.size(size)) {
        // this.size is the canvas size, not the Dp parameter. The smaller side keeps the mark
        // circular on a non-square canvas.
        val radius = this.size.minDimension / 2
        drawCircle(color = ring, radius = radius, style = Stroke(width = 0.8.dp.toPx()))
        val innerRadius = radius * 0.72f
        drawCircle(color = fill.copy(alpha = 0.55f), radius = innerRadius)
        drawCircle(color = innerRing, radius = innerRadius, style = Stroke(width = 1.dp.toPx()))
        // Canvas y grows downward, so the negative y offset moves the dot above the centre.
        drawCircle(color = dot, radius = radius * 0.075f, center = center + Offset(radius * 0.51f, -radius * 0.51f))
    }
}

/**
 * Draws a dashed outer ring, a translucent halo ring at 56% of the radius, and a solid accent dot
 * up and right of the centre.
 */
@Composable
fun PersonalBookOrbitMark(size: Dp) {
    val c = primaryColor()
    val halo = colorsFor().brand.copy(alpha = 0.28f)
    val red = hoverColor()
    Canvas(modifier = Modifier.size(size)) {
        val r = this.size.minDimension / 2f
        // The dash intervals are passed as raw pixels, 1.5 on and 3.5 off, so they do not scale
        // with density the way the dp stroke width does.
        drawCircle(color = c, radius = r - 0.4f, style = Stroke(width = 0.8.dp.toPx(), pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(
                1.5f,
                3.5f
            ), 0f
        )))
        drawCircle(color = halo, radius = r * 0.56f, style = Stroke(width = 0.8.dp.toPx()))
        drawCircle(color = red, radius = r * 0.18f, center = center + Offset(0.5f * r, -r * 0.24f))
    }
}

/**
 * Lays out one equal-width column per chart element. Each column stacks the status text, a circle
 * showing the element name, the ten-god text and the count.
 */
@Composable
fun PersonalBookElementFigure(chart: PersonalBookChart) {
    if (chart.elements.isEmpty()) return
    val palette = colorsFor()
    val circleSize = 46.dp
    // The hairline below depends on this height. Its top padding is statusHeight plus half the
    // circle, 18 + 23 = 41dp, which lands on the circle centres only while every column keeps the
    // 18dp status box directly above the 46dp circle.
    val statusHeight = 18.dp
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        FigureCaption(PersonalBookChapterMap.Visual.ELEMENTS)
        Box(modifier = Modifier.fillMaxWidth()) {
            // Hairline running through the centres of the element circles
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(top = (circleSize / 2) + statusHeight)
                    .height(1.dp)
                    .background(palette.borderSoft)
            )
            Row(modifier = Modifier.fillMaxWidth()) {
                for (element in chart.elements) {
                    // status is one of the strings that elementStatus or conditionalLabel can
                    // return. The comparisons below depend on those exact strings.
                    val status = elementStatus(chart, element.name)
                    val isFavorable = status == "喜用"
                    // These three strings are the labels conditionalLabel can return, so any
                    // conditional element matches here.
                    val isConditional = setOf("调候", "通关", "条件").contains(status)
                    // Elements marked "需慎" are dimmed to 62% opacity. mergeDescendants makes
                    // accessibility services read the whole column as one item.
                    Column(
                        modifier = Modifier.weight(1f)
                            .alpha(if (status == "需慎") 0.62f else 1f)
                            .semantics(mergeDescendants = true) {},
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(modifier = Modifier.height(statusHeight), contentAlignment = Alignment.Center) {
                            Text(
                                text = status,
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    lineHeight = 15.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = 1.2.sp,
                                    color = if (isFavorable) colorsFor().brand else ReaderInk.stone
                                )
                            )
                        }
                        val ivory = palette.ivory
                        // Favourable wins over conditional, and anything else gets the ivory fill.
                        // The name text flips to ivory on the brand fill so it stays readable.
                        val fill = when {
                            isFavorable -> colorsFor().brand
                            isConditional -> ReaderInk.warmSand
                            else -> ivory
                        }
                        Box(
                            modifier = Modifier.size(circleSize)
                                .background(fill, CircleShape)
                                .border(if (isConditional) 2.dp else 1.dp, colorsFor().brand, CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = element.name,
                                style = TextStyle(
                                    fontSize = 22.sp,
                                    lineHeight = 26.sp,
                                    fontFamily = defaultStyle,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = 0.sp,
                                    color = if (isFavorable) ivory else colorsFor().brand
                                )
                            )
                        }
                        // elementTenGod returns an empty string when the element is in none of the
                        // three lists, and that case shows the fallback text instead.
                        val tenGod = elementTenGod(chart, element.name).ifEmpty { "随运观察" }
                        Text(
                            text = tenGod,
                            modifier = Modifier.padding(top = 8.dp),
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 11.sp,
                                lineHeight = 15.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = 0.sp,
                                color = ReaderInk.stone
                            )
                        )
                        Text(
                            text = "盘中 " + countText(element.count),
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 11.sp,
                                lineHeight = 15.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = 0.sp,
                                color = ReaderInk.stone
                            )
                        )
                    }
                }
            }
        }

    }
}

/**
 * Draws a 286dp-tall box with a crosshair and a dashed circle, the natal mark in the centre, and
 * the pillar columns placed around it by pillarOffset.
 */
@Composable
fun PersonalBookPillarFigure(chart: PersonalBookChart) {
    val track = secondaryColor()
    val ring = primaryColor()
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
        FigureCaption(PersonalBookChapterMap.Visual.PILLARS)
        // contentAlignment centres every child first, so each pillar column's offset is measured
        // from the centre.
        Box(modifier = Modifier.fillMaxWidth().height(286.dp), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.matchParentSize()) {
                // The crosshair spans 254dp vertically inside the 286dp box and 286dp
                // horizontally. The dashed circle's 128dp radius reaches just past the vertical
                // arms.
                val halfHeight = 127.dp.toPx()
                val halfWidth = 143.dp.toPx()
                drawLine(track, Offset(center.x, center.y - halfHeight), Offset(center.x, center.y + halfHeight), 1.dp.toPx())
                drawLine(track, Offset(center.x - halfWidth, center.y), Offset(center.x + halfWidth, center.y), 1.dp.toPx())
                drawCircle(color = ring, radius = 128.dp.toPx(), style = Stroke(width = 1.dp.toPx(), pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        2f,
                        7f
                    ), 0f
                )))
            }
            PersonalBookNatalMark(size = 122.dp, wuxing = chart.dayMaster.wuxing)
            // Each column is a pair: first holds the small upper label and second the large
            // character text. Indices above 3 all land on the lower-right slot.
            for (columnWithIndex in chart.pillars.columns.withIndex()) {
                val column = columnWithIndex.value
                val index = columnWithIndex.index
                val (dx, dy) = pillarOffset(index)
                Column(
                    modifier = Modifier.width(72.dp).offset(dx.dp, dy.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = column.first,
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 15.8.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.sp,
                            color = Color(if (isNight()) 0xFF989993 else 0xFF666863)
                        )
                    )
                    Text(
                        text = column.second,
                        style = TextStyle(
                            fontSize = 22.sp,
                            lineHeight = 28.sp,
                            fontFamily = defaultStyle,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.sp,
                            color = colorsFor().brand
                        )
                    )
                }
            }
        }

    }
}

/**
 * Shows up to five luck periods as a vertical timeline around the current one, under a title built
 * by luckTitle.
 */
@Composable
fun PersonalBookLuckFigure(chart: PersonalBookChart) {
    val periods = visibleLuckPeriods(chart)
    if (periods.isEmpty()) return
    // The current period is found by comparing ganZhi strings, so every visible period with the
    // same ganZhi is drawn as current. If daYun is null, no period is highlighted.
    val current = chart.currentLuck.daYun?.ganZhi
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(22.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            FigureCaption(PersonalBookChapterMap.Visual.LUCK)
            Text(
                text = luckTitle(chart),
                style = TextStyle(
                    fontSize = 19.sp,
                    lineHeight = 26.sp,
                    fontFamily = defaultStyle,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp,
                    color = colorsFor().brand
                )
            )
        }
        Column {
            for (periodIndex in periods.withIndex()) {
                val period = periodIndex.value
                val index = periodIndex.index
                val isCurrent = period.ganZhi == current
                Row(horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                    // Timeline marker and the connector to the next period
                    Column(modifier = Modifier.width(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        val dotColor = if (isCurrent) {
                            colorsFor().brand
                        } else {
                            // Non-current dots use the theme's ink colour at 14% opacity, the same
                            // faint tone used for the connectors and the stage dividers.
                            if (isNight()) Color(0xFFF0EFEA).copy(alpha = 0.14f) else Color(0xFF292A28).copy(alpha = 0.14f)
                        }
                        Box(
                            modifier = Modifier.padding(top = 6.dp)
                                .size(if (isCurrent) 10.dp else 6.dp)
                                .background(dotColor, CircleShape)
                        )
                        // A connector follows every period except the last. Its fixed 64dp height
                        // assumes the text column beside it stays at about that height.
                        if (index < periods.size - 1) {
                            Box(
                                modifier = Modifier.width(1.dp).height(64.dp)
                                    .background((if (isNight()) Color(0xFFF0EFEA) else Color(0xFF292A28)).copy(alpha = 0.14f))
                            )
                        }
                    }
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                        Text(
                            text = period.ganZhi,
                            style = TextStyle(
                                fontSize = if (isCurrent) 23.sp else 18.sp,
                                lineHeight = if (isCurrent) 30.sp else 25.sp,
                                fontFamily = defaultStyle,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = 0.sp,
                                color = if (isCurrent) colorsFor().brand else colorsFor().stoneGray
                            )
                        )
                        Text(
                            text = periodMeta(period),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 19.4.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = 0.sp,
                                color = Color(if (isNight()) 0xFF989993 else 0xFF666863)
                            )
                        )
                    }
                    if (isCurrent) {
                        Text(
                            text = "当下",
                            modifier = Modifier.clip(RoundedCornerShape(50))
                                .background(Color(if (isNight()) 0xFFEFEEE9 else 0xFFFFFFFF))
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                            style = TextStyle(
                                fontSize = 12.sp,
                                lineHeight = 15.4.sp,
                                fontWeight = FontWeight.Medium,
                                letterSpacing = 1.3.sp,
                                color = Color(if (isNight()) 0xFF232422 else 0xFF222620)
                            )
                        )
                    }
                }
            }
        }

    }
}

/**
 * Shows one bar per role, strongest first, each scaled against the largest value in the chart.
 */
@Composable
fun PersonalBookRoleFigure(chart: PersonalBookChart) {
    if (chart.roles.isEmpty()) return
    // Both values are remembered per chart instance, so a new chart object recomputes them even if
    // its roles are equal.
    val sorted = remember(chart) { chart.roles.sortedByDescending { it.value } }
    // The 0.001 floor prevents division by zero when every value is zero or negative.
    val maxVal = remember(chart) { max(chart.roles.maxOf { it.value }, 0.001) }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(22.dp)) {
        FigureCaption(PersonalBookChapterMap.Visual.ROLES)
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            for (item in sorted.withIndex()) {
                val role = item.value
                // Only the first item after sorting counts as strongest, even when several roles
                // tie for the top value.
                val isStrongest = item.index == 0
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = role.name,
                        modifier = Modifier.width(42.dp),
                        style = TextStyle(
                            fontSize = 16.sp,
                            lineHeight = 22.sp,
                            fontFamily = defaultStyle,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.sp,
                            color = if (isStrongest) colorsFor().brand else colorsFor().stoneGray
                        )
                    )
                    Box(modifier = Modifier.weight(1f).height(7.dp).background(secondaryColor())) {
                        // The fraction is at least 0.08 so weak roles still show a stub. For
                        // values 3, 1.5 and 0.1 the max is 3, giving widths 1.0, 0.5 and 0.08,
                        // where 0.1/3 ≈ 0.033 is raised to 0.08.
                        Box(modifier = Modifier.fillMaxHeight()
                            .fillMaxWidth((role.value / maxVal).coerceAtLeast(0.08).toFloat())
                            .background(if (isStrongest) hoverColor() else supportColor().copy(alpha = 0.62f))
                        )
                    }
                    Text(
                        text = roleLabel(normalized = role.value / maxVal, isStrongest = isStrongest),
                        modifier = Modifier.width(28.dp),
                        fontFamily = FontFamily.Monospace,
                        style = TextStyle(
                            fontSize = 11.sp,
                            lineHeight = 14.4.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.sp,
                            color = stone()
                        )
                    )
                }
            }
        }
        Text(
            text = "按同一张盘的有效力量归一展示，只比较盘内显隐。",
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 17.2.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                color = Color(if (isNight()) 0xFF989993 else 0xFF666863)
            )
        )

    }
}

/**
 * Shows the four pillars as life-stage columns from LIFE_STAGES and highlights the stage matching
 * the person's current age.
 */
@Composable
fun PersonalBookStagesFigure(chart: PersonalBookChart) {
    // Keys match the key field of each LIFE_STAGES entry, so the lookups below find each pillar by
    // that key.
    val byKey = mapOf(
        "year" to chart.pillars.year,
        "month" to chart.pillars.month,
        "day" to chart.pillars.day,
        "hour" to chart.pillars.hour
    )
    val available = LIFE_STAGES.count { !byKey.get(it.key).isNullOrEmpty() }
    // The figure is skipped unless at least three of the four pillars are non-empty. A single
    // missing pillar shows a dash instead.
    if (available < 3) return
    val age = currentAge(chart)
    // The index is -1 when the age is unknown or not positive, and no column matches -1, so
    // nothing is highlighted.
    val active = lifeStageIndex(age)
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
        FigureCaption(PersonalBookChapterMap.Visual.STAGES)
        // IntrinsicSize.Min gives the row the tallest column's height, so the fillMaxHeight
        // dividers span it fully.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            for (item in LIFE_STAGES.withIndex()) {
                val stage = item.value
                val isActive = item.index == active
                // A divider goes before every column except the first, which gives three dividers
                // between four columns.
                if (item.index > 0) {
                    Box(
                        modifier = Modifier.width(1.dp).fillMaxHeight()
                            .background(if (isNight()) Color(0xFFF0EFEA).copy(alpha = 0.14f) else Color(0xFF292A28).copy(alpha = 0.14f))
                    )
                }
                val background = if (isActive) {
                    (if (isNight()) Color(0xFFF0EFEA) else Color(0xFF292A28)).copy(alpha = 0.09f)
                } else {
                    Color.Transparent
                }
                Column(
                    modifier = Modifier.weight(1f).background(background).padding(horizontal = 4.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val ink = colorsFor().brand
                    val sub = Color(if (isNight()) 0xFF989993 else 0xFF666863)
                    Text(
                        text = stage.time,
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 15.4.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.sp,
                            color = sub
                        )
                    )
                    Text(
                        text = byKey.get(stage.key).let { value -> if (!value.isNullOrEmpty()) value else "—" },
                        style = TextStyle(
                            fontSize = 20.sp,
                            lineHeight = 26.sp,
                            fontFamily = defaultStyle,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.sp,
                            color = ink
                        )
                    )
                    Text(
                        text = stage.label,
                        style = TextStyle(
                            fontSize = 13.sp,
                            lineHeight = 17.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.sp,
                            color = ink
                        )
                    )
                    Text(
                        text = stage.copy,
                        style = TextStyle(
                            fontSize = 11.sp,
                            lineHeight = 14.4.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = 0.sp,
                            color = sub
                        ).copy(textAlign = TextAlign.Center)
                    )

                    if (isActive) {
                        // isActive holds only when lifeStageIndex got a positive age, so the age
                        // is always shown in this caption.
                        val age1 = if (age != null) "现在 · ${age}岁" else "现在"
                        Text(
                            text = age1,
                            style = TextStyle(
                                fontSize = 11.sp,
                                lineHeight = 14.4.sp,
                                fontWeight = FontWeight.Medium,
                                letterSpacing = 0.sp,
                                color = Color(if (isNight()) 0xFF655860 else 0xFF80747B)
                            )
                        )
                    }

                }
            }

        }
        Text(
            text = "四柱宫位是一种观察顺序，不是事件倒计时；具体阶段还要结合大运与流年看。",
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 17.2.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                color = Color(if (isNight()) 0xFF989993 else 0xFF666863)
            )
        )

    }
}

/**
 * Shows the strength level and direction, a marker on a weak-to-strong axis, and two force bars
 * drawn on a shared scale.
 */
@Composable
fun PersonalBookStrengthFigure(chart: PersonalBookChart) {
    val axis = primaryColor()
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 19.dp), verticalArrangement = Arrangement.spacedBy(19.dp)) {
        FigureCaption(PersonalBookChapterMap.Visual.STRENGTH)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
            Text(
                text = chart.strength.level,
                style = TextStyle(
                    fontSize = 25.sp,
                    lineHeight = 32.sp,
                    fontFamily = defaultStyle,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp,
                    color = colorsFor().brand
                )
            )
            Text(
                text = chart.strength.direction,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.2.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp,
                    color = stone()
                )
            )
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            // BoxWithConstraints supplies the track width, which the marker offset needs.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(12.dp)) {
                val trackWidth = maxWidth
                Box(modifier = Modifier.fillMaxWidth().height(2.dp)
                    .align(Alignment.CenterStart)
                    .background(axis, RoundedCornerShape(1.dp))
                )
                // Marker slides along the axis by the balance ratio
                val position = chart.strength.balanceRatio.coerceIn(0.0, 1.0).toFloat()
                val markerSize = 10.dp
                // The offset subtracts the marker width so the marker stays inside the track. On a
                // 300dp track a ratio of 0.5 gives an offset of 145dp, which centres the marker at
                // 150dp.
                Box(modifier = Modifier.offset(x = (trackWidth - markerSize) * position)
                    .size(markerSize)
                    .align(Alignment.CenterStart)
                    .background(colorsFor().brand, CircleShape)
                )
            }
            // The equal-weight spacers push the three labels to the start, the middle and the end,
            // in line with the ends and middle of the axis.
            Row(modifier = Modifier.fillMaxWidth().padding(top = 5.dp)) {
                Text(text = "偏弱", style = TextStyle(fontSize = 12.sp, lineHeight = 15.4.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.sp, color = stone()))
                Spacer(modifier = Modifier.weight(1f))
                Text(text = "中和", style = TextStyle(fontSize = 12.sp, lineHeight = 15.4.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.sp, color = stone()))
                Spacer(modifier = Modifier.weight(1f))
                Text(text = "偏强", style = TextStyle(fontSize = 12.sp, lineHeight = 15.4.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.sp, color = stone()))
            }
        }
        // Both bars divide by the larger of the two values, so the bigger force fills the track.
        // The 0.001 floor prevents division by zero when both are zero.
        val maxVal = max(max(chart.strength.support, chart.strength.pressure), 0.001)
        ForceBar(label = "生扶", value = chart.strength.support, maxVal = maxVal, color = supportColor())
        ForceBar(label = "泄耗克", value = chart.strength.pressure, maxVal = maxVal, color = hoverColor())
        Text(
            text = "长度只表示这张盘内部力量的相对关系，不是吉凶分数。",
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 17.2.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                color = stone()
            )
        )

    }
}

/**
 * Draws one labelled bar filled by value/maxVal, with the raw value printed to one decimal place
 * on its right.
 */
@Composable private fun ForceBar(label: String, value: Double, maxVal: Double, color: Color) {
    Row(horizontalArrangement = Arrangement.spacedBy(13.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = label,
            modifier = Modifier.width(48.dp),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 18.4.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                color = colorsFor().stoneGray
            )
        )
        Box(modifier = Modifier.weight(1f).height(7.dp).background(secondaryColor(), RoundedCornerShape(3.5.dp))) {
            Box(modifier = Modifier.fillMaxHeight()
                .fillMaxWidth((value / maxVal).coerceIn(0.06, 1.0).toFloat())
                .background(color, RoundedCornerShape(3.5.dp))
            )
        }
        Text(
            text = String.format(Locale.US, "%.1f", value),
            modifier = Modifier.width(30.dp),
            fontFamily = FontFamily.Monospace,
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 15.4.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                color = stone()
            )
        )
    }
}

/**
 * Joins the stem ten-god and the year range with " · ", dropping empty parts. With "正财", 2015 and
 * 2024 it gives "正财 · 2015 — 2024". With one year missing only the other year shows, and with
 * everything missing the result is empty.
 */
fun periodMeta(period: PersonalBookLuckPeriod): String {
    val range = listOfNotNull(period.startYear, period.endYear).joinToString(" — ")
    return listOf(period.stemTenGod, range).filter { it.isNotEmpty() }.joinToString(" · ")
}

/**
 * The thresholds apply to value/max, so only non-strongest roles reach them. A ratio of exactly
 * 0.74 gives "较显", and 0.5 gives "可见".
 */
fun roleLabel(normalized: Double, isStrongest: Boolean): String {
    if (isStrongest) return "最显"
    if (normalized >= 0.74) return "较显"
    if (normalized >= 0.5) return "可见"
    return "较收"
}

/**
 * The checks run in order of precedence: favourable, then conditional, then unfavourable, matching
 * by wuxing. An element found in none of the lists gets "观察".
 */
fun elementStatus(chart: PersonalBookChart, name: String): String {
    val favorable = chart.favorable
    if (favorable.any { element -> element.wuxing == name }) return "喜用"
    val conditional = chart.conditional.firstOrNull { it.wuxing == name }
    if (conditional != null) return conditionalLabel(chart, conditional)
    val unfavorable = chart.unfavorable
    if (unfavorable.any { element -> element.wuxing == name }) return "需慎"
    return "观察"
}

/**
 * Picks "调候" or "通关" only when the item's text points to exactly one of them. Mixed or
 * unrecognised text gives "条件".
 */
fun conditionalLabel(chart: PersonalBookChart, item: PersonalBookElementCondition): String {
    // Null reason or role counts as empty. Reason "调候" with role "相神" sets both isClimate and
    // isGeju, so the result is "条件".
    val text = (item.reason ?: "") + (item.role ?: "")
    if (text.isNotEmpty()) {
        val isClimate = text.contains("调候")
        val isGuan = text.contains("通关")
        val isGeju = text.contains("格局") || text.contains("相神")
        val label = when {
            isClimate && !isGuan && !isGeju -> "调候"
            isGuan && !isClimate && !isGeju -> "通关"
            else -> "条件"
        }
        return label
    }
    // No stated reason: fall back to the summary of the climate fact section
    val climateSection = chart.factSections?.firstOrNull { it.id == "climate" } ?: return "条件"
    val summary = climateSection.summary ?: return "条件"
    // The summary is read as parts separated by " · ". Only the first part, the climate part, and
    // the second part, the bridging part, are used.
    val parts = summary.split(" · ").map { it.trim() }
    val firstPart = parts.firstOrNull() ?: ""
    val secondPart = parts.getOrNull(1) ?: ""
    // Only the text before a full-width "（" is searched, so element names inside the bracket do
    // not count. For wuxing "火", "调候用火（冬）" matches but "调候（火）" does not.
    val isClimate = if (firstPart.startsWith("调候")) {
        val idx = firstPart.indexOf("（")
        val str = if (idx != -1) firstPart.substring(0, idx) else firstPart
        str.contains(item.wuxing)
    } else {
        false
    }
    // The second part counts only when it is non-empty, lacks "无需" and names this element.
    val isGuan = secondPart.isNotEmpty() && !secondPart.contains("无需") && secondPart.contains(item.wuxing)
    return when {
        isClimate && !isGuan -> "调候"
        isGuan && !isClimate -> "通关"
        else -> "条件"
    }
}

/**
 * Age is the flow year minus the luck period's start year plus its start age. With start year
 * 2018, start age 8 and flow year 2025 it returns 15. Any missing input, or a result of zero or
 * below, gives null.
 */
fun currentAge(chart: PersonalBookChart): Int? {
    val liuNian = chart.currentLuck.liuNian
    // The flow year falls back to the first annual-flow entry when liuNian has none.
    val flowYear = liuNian.flowYear ?: chart.currentLuck.annualFlow?.firstOrNull()?.getYear() ?: return null
    val dayYun = chart.currentLuck.daYun ?: return null

    val startAge = dayYun.startAge ?: return null
    val startYear = dayYun.startYear ?: return null
    val age = flowYear - startYear + startAge
    return if (age > 0) age else null

}

/**
 * Brackets are 1–18, 19–35, 36–55 and 56 up, so 18 maps to 0 and 36 maps to 2. The result indexes
 * LIFE_STAGES, and -1 means no stage.
 */
fun lifeStageIndex(age: Int?): Int {
    if (age == null || age <= 0) return -1
    return when {
        age <= 18 -> 0
        age <= 35 -> 1
        age <= 55 -> 2
        else -> 3
    }
}

fun elementTenGod(chart: PersonalBookChart, name: String): String {
    // The favourable, conditional and unfavourable lists are searched in that order, so the first
    // list holding the element decides its ten god. An absent element or a null tenGod gives "".
    val elements = chart.favorable.plus(chart.conditional).plus(chart.unfavorable)
    val item = elements.firstOrNull { it.wuxing == name }
    return item?.tenGod ?: ""
}

// Up to five periods, starting two before the current one
fun visibleLuckPeriods(chart: PersonalBookChart): List<PersonalBookLuckPeriod> {
    // With nine periods and the current one at index 7, start is 5 and end is min(9, 10) = 9, so
    // only four are shown. Near the end of the list the window shrinks instead of shifting back.
    // At index 1, start is 0 and five are shown.
    val all = chart.currentLuck.daYunSequence
    // The first five are shown when there is no current period or it is not found in the sequence.
    val current = chart.currentLuck.daYun ?: return all.take(5)

    val idx = all.indexOfFirst { it.ganZhi == current.ganZhi }
    if (idx < 0) return all.take(5)

    val start = max(0, idx - 2)
    val end = min(all.size, start + 5)
    return all.subList(start, end)
}

/**
 * With current "甲子" and flow year "乙巳" this returns "甲子运 · 乙巳年". An empty flow-year ganZhi gives
 * the current period alone, or "当前阶段" when there is no current period.
 */
fun luckTitle(chart: PersonalBookChart): String {
    val current = chart.currentLuck.daYun?.ganZhi ?: "当前阶段"
    val liuNian = chart.currentLuck.liuNian.ganZhi
    return if (liuNian.isEmpty()) current else "${current}运 · ${liuNian}年"
}

/**
 * Order matters: positions 0–3 are the indices lifeStageIndex returns, and the keys must match the
 * byKey map in PersonalBookStagesFigure.
 */
private val LIFE_STAGES = listOf(
    LifeStage(key = "year", label = "根基", time = "早年", copy = "家庭与初始环境"),
    LifeStage(key = "month", label = "成形", time = "成长", copy = "学习与社会化"),
    LifeStage(key = "day", label = "立身", time = "中段", copy = "事业与亲密关系"),
    LifeStage(key = "hour", label = "后程", time = "以后", copy = "收束、创造与传承")
)

// Offsets in dp of the four pillars around the natal mark
private fun pillarOffset(index: Int): Pair<Int, Int> {
    // 0 is upper-left, 1 upper-right and 2 lower-left. Every other index uses lower-right. The
    // ±105dp horizontal offsets keep the 72dp-wide columns clear of the 122dp natal mark in the
    // centre.
    return when (index) {
        0 -> Pair(-105, -54)
        1 -> Pair(105, -54)
        2 -> Pair(-105, 54)
        else -> Pair(105, 54)
    }
}

/**
 * PersonalBookFiguresCallback's restart of the orbit mark: draws [PersonalBookOrbitMark] again at
 * [size] dp ([flags] were its changed flags, which the Compose compiler now tracks itself).
 */
@Composable
fun orbitMarkBlock(size: Float, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    // The Float is wrapped directly as a Dp value, so 122f draws the same mark as 122.dp.
    PersonalBookOrbitMark(Dp(size))
    return Unit
}

/** BookStarRenderer kind 1's restart of the natal mark: draws [PersonalBookNatalMark] again at [size] dp. */
@Composable
fun natalMarkBlock(size: Float, wuxing: String, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    // Same wrapping as orbitMarkBlock, with wuxing passed through to choose the fill colour.
    PersonalBookNatalMark(Dp(size), wuxing)
    return Unit
}
