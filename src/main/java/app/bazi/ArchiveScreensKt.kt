/*
 * Turns loosely typed JSON into the divination model types for a two-person synastry reading,
 * estimates progress for a streamed book analysis, and holds a few Compose helpers. The small
 * helpers asJsonObject, asJsonArray, getStringContentOrNull, getJsonInteger and toBooleanOrNull
 * map any element of the wrong JSON kind to null. The section parsers (parsePillar, parseRelation,
 * parseGe, parseShiShenInfo, parseSide2, parseDayMaster) build on those helpers, and parseSynastry
 * combines them, so an absent or mistyped section becomes a null field instead of stopping the
 * parse. buildBookAnalysis keeps no state and recomputes its estimate from the whole text on every
 * call.
 */
package app.bazi

import app.divination.Archetype
import app.divination.Bond
import app.divination.AspectPair
import app.divination.Channel
import app.divination.Column
import app.divination.Complement
import app.divination.Cross
import app.divination.Factor
import app.divination.Ge
import app.divination.LookRelation
import app.divination.LuckSync
import app.divination.Person
import app.divination.Phase
import app.divination.Role
import app.divination.Side2
import app.divination.Pattern2
import app.divination.Segment
import app.divination.StemHe
import app.divination.SynastryPan
import app.divination.Tone
import app.books.ui.BookGenerationProgress
import app.books.ui.Stage
import com.welnorio.app.books.BookTopic
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.account.AccountViewModel
import app.net.Dashboard
import app.theme2.AppDimens
import app.theme2.RingLineColor
import app.theme2.SplashScreen
import app.theme2.ThemedContent
import app.theme2.defaultStyle

/**
 * Both "pos" and "zhi" must be non-empty strings. If either is missing, blank or not a string, the
 * pillar is skipped, and the mapNotNull callers drop it.
 */
fun parsePillar(b: JsonElement?): Column? {
    val c = asJsonObject(b) ?: return null
    val s = getStringContentOrNull(c["pos"])?.takeIf { it.isNotEmpty() } ?: return null
    val s1 = getStringContentOrNull(c["zhi"])?.takeIf { it.isNotEmpty() } ?: return null
    return Column(s, s1)
}

/**
 * Returns null only for a null input. Every section under "synastry" is parsed on its own and is
 * null when absent or not an object. Names and relationship default to empty strings, so the
 * result always carries non-null text for them.
 */
fun parseSynastry(c: JsonObject?): SynastryPan? {
    if (c == null) return null
    val synastry = (asJsonObject(c["synastry"]))
    val aPan = parseDayMaster(asJsonObject(c["personA"]));
    val bPan = parseDayMaster(asJsonObject(c["personB"]));
    val nameA = getStringContentOrNull(c["nameA"]) ?: "";
    val nameB = getStringContentOrNull(c["nameB"]) ?: "";
    val rel = getStringContentOrNull(c["relationship"]) ?: "";
    val archetype = (asJsonObject(synastry?.get("archetype")))?.let {
        Archetype(
            getStringContentOrNull(it["name"]),
            getStringContentOrNull(it["type"]),
            getStringContentOrNull(it["tagline"]),
            getStringContentOrNull(it["imgA"]),
            getStringContentOrNull(it["imgB"])
        )
    }
    val dayMasterViews =
        (asJsonObject(synastry?.get("dayMaster")))?.let {
            LookRelation(
                getStringContentOrNull(it["aSeesB"]),
                getStringContentOrNull(it["bSeesA"]),
                getStringContentOrNull(it["wuxing"])
            )
        }
    val dayStemHe = (asJsonObject(synastry?.get("dayStemHe")))?.let {
        StemHe(
            toBooleanOrNull(it["isHe"]),
            getStringContentOrNull(it["huaShen"])
        )
    }
    val spousePalace =
        (asJsonObject(synastry?.get("spousePalace")))?.let { parseRelation(it) }
    val zodiac = (asJsonObject(synastry?.get("zodiac")))?.let { parseRelation(it) }
    // The four counts go through getJsonInteger, so numeric strings and fractional numbers are
    // accepted, and fractions are truncated.
    val cross = (asJsonObject(synastry?.get("cross")))?.let { x ->
        Cross(
            getJsonInteger(x["he"]),
            getJsonInteger(x["banHe"]),
            getJsonInteger(x["chong"]),
            getJsonInteger(x["xingHai"]),
            getStringContentOrNull(x["tendency"]),
            asJsonArray(x["pairs"])?.mapNotNull { p ->
                val po = asJsonObject(p) ?: return@mapNotNull null
                val a = getStringContentOrNull(po["aPos"]);
                val b = getStringContentOrNull(po["bPos"]);
                val aZ = getStringContentOrNull(po["aZhi"]);
                val bZ = getStringContentOrNull(po["bZhi"]);
                val r = getStringContentOrNull(po["relation"])
                // A pair needs all five of aPos, bPos, aZhi, bZhi and relation to be strings, or
                // it is dropped. Only the label may be missing.
                if (a == null || b == null || aZ == null || bZ == null || r == null) null else AspectPair(
                    a,
                    b,
                    aZ,
                    bZ,
                    r,
                    getStringContentOrNull(po["label"])
                )
            },
            asJsonArray(x["aZhiCols"])?.mapNotNull { parsePillar(it) },
            asJsonArray(x["bZhiCols"])?.mapNotNull { parsePillar(it) }
        )
    }
    val tone = (asJsonObject(synastry?.get("overallTone")))?.let {
        Tone(
            getStringContentOrNull(it["tier"]),
            asJsonArray(it["factors"])?.mapNotNull { e -> getStringContentOrNull(e) },
            asJsonArray(it["factorsDetail"])?.mapNotNull { e ->
                val po = asJsonObject(e)
                val t = getStringContentOrNull(po?.get("text"))
                if (po == null || t == null) null else Factor(
                    t,
                    getStringContentOrNull(po["dir"]),
                    getStringContentOrNull(po["cat"])
                )
            }
        )
    }
    val pattern =
        (asJsonObject(
            synastry?.get("patternInteraction")
        ))?.let {
            Pattern2(
                (asJsonObject(it["aGe"]))?.let { g -> parseGe(g) },
                (asJsonObject(it["bGe"]))?.let { g -> parseGe(g) },
                (asJsonObject(it["bToA"]))?.let { g -> parseShiShenInfo(g) },
                (asJsonObject(it["aToB"]))?.let { g -> parseShiShenInfo(g) })
        }
    val complement =
        (asJsonObject(synastry?.get("complement"))
            )?.let { cm ->
            Complement(
                asJsonArray(cm["channels"])?.mapNotNull { c ->
                    val o = asJsonObject(c) ?: return@mapNotNull null
                    Channel(
                        getStringContentOrNull(o["from"]),
                        getStringContentOrNull(o["kind"]),
                        getStringContentOrNull(o["elem"]),
                        getStringContentOrNull(o["via"])
                    )
                },
                asJsonArray(cm["aFavorable"])?.mapNotNull { getStringContentOrNull(it) },
                asJsonArray(cm["bFavorable"])?.mapNotNull { getStringContentOrNull(it) },
                getStringContentOrNull(cm["aDayWuxing"]),
                getStringContentOrNull(cm["bDayWuxing"]),
                getStringContentOrNull(cm["note"])
            )
        }
    // Sides "a" and "b" are null when absent, because parseSide2 accepts a null object.
    val lu = (asJsonObject(synastry?.get("luckSync")))?.let { l ->
        LuckSync(
            toBooleanOrNull(l["available"]),
            parseSide2(asJsonObject(l["a"])),
            parseSide2(
                asJsonObject(
                    l["b"]
                )
            ),
            asJsonArray(l["segments"])?.mapNotNull { s ->
                val o = asJsonObject(s) ?: return@mapNotNull null
                // A segment without a parsable start or end year is dropped; the verdicts, sync
                // and note are optional.
                val fy = getJsonInteger(o["fromYear"]) ?: return@mapNotNull null
                val ty = getJsonInteger(o["toYear"]) ?: return@mapNotNull null
                Segment(
                    fy,
                    ty,
                    getStringContentOrNull(o["aVerdict"]),
                    getStringContentOrNull(o["bVerdict"]),
                    getStringContentOrNull(o["sync"]),
                    getStringContentOrNull(o["note"])
                )
            })
    }
    return SynastryPan(
        aPan,
        bPan,
        nameA,
        nameB,
        rel,
        archetype,
        dayMasterViews,
        dayStemHe,
        spousePalace,
        zodiac,
        cross,
        tone,
        pattern,
        complement,
        lu
    )
}

/** 按目录展开本地分析进度。 */
fun buildBookAnalysis(
    text: String,
    finalResult: Boolean,
    error: Boolean,
    topic: BookTopic,
): BookGenerationProgress {
    // The personal topic uses the summary stages directly. Other topics build one stage per
    // chapter title, reusing the summary stage with the same title when there is one and otherwise
    // making a generic stage.
    val stages =
        if (topic === BookTopic.PERSONAL) {
            BookGenerationProgress.summaryStages
        } else {
            topic.chapters.map { title ->
                BookGenerationProgress.summaryStages.firstOrNull { it.title == title }
                    ?: if (title == "命局底色") {
                        Stage(title, "正在梳理这张盘的底色")
                    } else {
                        Stage(title, "正在分析「$title」")
                    }
            }
        }
    // A finished result always reports 100 and the last stage index. With no stages, lastIndex
    // would be -1.
    if (finalResult) {
        return BookGenerationProgress(
            100,
            stages.lastIndex,
            "九个部分已经分析完成",
            "正在整理成更容易阅读的命书",
            false,
            "",
        )
    }

    // Last heading in the text: stage index and the offset where its heading ends.
    val lastHeading = BookGenerationProgress.headingRegex.findAll(text)
        .mapNotNull { match ->
            val index = stages.indexOfFirst { match.value.contains(it.title) }
            if (index < 0) null else index to match.range.last + 1
        }
        .lastOrNull()
    // With nine stages, each gets 89/9 ≈ 9.89 points after an 8-point base. Heading index 2
    // followed by 325 characters gives ratio 0.5, so round(0.5·9.89 + 2·9.89 + 8) = 33.
    val progress = if (lastHeading != null) {
        val (headingIndex, headingEnd) = lastHeading
        val stageShare = 89.0 / stages.size
        val remainingChars = (text.length - headingEnd).coerceAtLeast(0)
        // The 0.88 cap keeps the in-stage estimate below the start of the next stage, so the
        // percentage cannot jump past a heading not yet written.
        val genRatio = (remainingChars / 650.0).coerceAtMost(0.88)
        val currentGeneratingPercent =
            Math.round(genRatio * stageShare + (headingIndex * stageShare + 8)).toInt().coerceAtMost(97)
        BookGenerationProgress(
            currentGeneratingPercent,
            headingIndex,
            stages[headingIndex].title,
            stages[headingIndex].detail,
            error,
            "",
        )
    } else {
        // Before any recognised heading, the percentage runs from 3 for empty text up to 8, which
        // 900 characters reach (3 + 900/180). It therefore stays at or below the 8-point base of
        // the first stage.
        BookGenerationProgress(
            (3 + text.length / 180).coerceAtMost(8),
            null,
            "正在建立全书分析顺序",
            "先核对命局、格局、喜忌与大运，再依次展开九个部分",
            error,
            "",
        )
    }
    if (!error) {
        return progress
    }
    // On error, the computed percentage, stage and title are kept, so the bar does not move back.
    // Only the detail text is replaced and the error flag is forced on.
    val (percent, stageIndex, title, _, _, elapsedLabel) = progress
    return BookGenerationProgress(
        percent,
        stageIndex,
        title,
        "连接已恢复，正在取回已生成内容，请稍等…",
        true,
        elapsedLabel,
    )
}

fun isSameIndex(a: Int, b: Int): Boolean = a == b

fun isSameOffset(a: Int, b: Int): Boolean = a == b

/**
 * Each field is read independently, so a missing key or wrong kind yields null for that field
 * alone.
 */
fun parseGe(c: JsonObject): Ge =
    Ge(
        getStringContentOrNull(c["格"]),
        getStringContentOrNull(c["顺逆"]),
        getStringContentOrNull(c["格神"]),
        toBooleanOrNull(c["正格"]),
        toBooleanOrNull(c["外格"]))

fun asJsonObject(b: JsonElement?): JsonObject? = if (b is JsonObject) b else null

/**
 * JSON null and non-primitives give null. Numeric strings parse as well as numbers. A fractional
 * value such as 2.9 goes through Double and truncates to 2, and non-numeric text gives null.
 */
fun getJsonInteger(b: JsonElement?): Int? {
    val prim = b as? JsonPrimitive ?: return null
    val int = if (prim is JsonNull) null else prim
    val n = int ?: return null
    return n.intOrNull ?: n.content.toDoubleOrNull()?.toInt()
}

// Returns the content of a string primitive; anything else, including JSON null, gives null.
fun getStringContentOrNull(element: JsonElement?): String? {
    var primitive: JsonPrimitive? = element as? JsonPrimitive
    if (primitive != null) {
        if (primitive is JsonNull || !primitive.isString) {
            primitive = null
        }
        if (primitive != null) {
            return primitive.content
        }
    }
    return null
}

fun asJsonArray(element: JsonElement?): JsonArray? = element as? JsonArray

fun parseRelation(json: JsonObject): Bond {
    return Bond(
        relation = getStringContentOrNull(json["relation"]),
        label = getStringContentOrNull(json["label"]),
        note = getStringContentOrNull(json["note"]),
    )
}

/**
 * Besides JSON booleans, this also reads the strings "true" and "false", since booleanOrNull
 * parses the primitive's content. Any other value gives null.
 */
fun toBooleanOrNull(element: JsonElement?): Boolean? =
    (element as? JsonPrimitive)?.takeUnless { it is JsonNull }?.booleanOrNull

fun parseShiShenInfo(c: JsonObject): Role = Role(
    getStringContentOrNull(c.get("十神")),
    getStringContentOrNull(c.get("role")),
    asJsonArray(c.get("which"))?.mapNotNull { getStringContentOrNull(it) },
    getStringContentOrNull(c.get("note")),
)

/**
 * Non-object entries in "phases" are dropped, but an object whose years and ganZhi are all missing
 * is kept as a Phase with null fields.
 */
fun parseSide2(c: JsonObject?): Side2? = c?.let { jsonObj ->
    Side2(
        phases = asJsonArray(jsonObj.get("phases"))
            ?.mapNotNull { phase ->
                (phase as? JsonObject)?.let { obj ->
                    Phase(getJsonInteger(obj.get("startYear")), getJsonInteger(obj.get("endYear")), getStringContentOrNull(obj.get("ganZhi")))
                }
            },
        startApprox = toBooleanOrNull(jsonObj.get("startApprox")),
    )
}

/**
 * Missing "dayMaster" or "advanced.dayStrength" objects leave the matching fields as empty
 * strings, so a Person is always returned, even for a null input.
 */
fun parseDayMaster(c: JsonObject?): Person {
    val dm = asJsonObject(c?.get("dayMaster"))
    return Person(
        gan = getStringContentOrNull(dm?.get("gan")) ?: "",
        wuxing = getStringContentOrNull(dm?.get("wuxing")) ?: "",
        strength = getStringContentOrNull(asJsonObject(asJsonObject(c?.get("advanced"))?.get("dayStrength"))?.get("level")) ?: "",
    )
}

/**
 * Only these ten exact strings have a description; any other value, including null, gives null.
 */
fun tenGodDescription(tenGod: String?): String? = when (tenGod) {
    "比肩" -> "同气之神 · 平起平坐"
    "劫财" -> "同气之神 · 并肩也争锋"
    "食神" -> "我生之神 · 才华与松弛"
    "伤官" -> "我生之神 · 锋芒与表达"
    "偏财" -> "我克之神 · 机会与洒脱"
    "正财" -> "我克之神 · 务实与经营"
    "偏印" -> "生我之神 · 庇护与念头"
    "正印" -> "生我之神 · 庇护与滋养"
    "七杀" -> "克我之神 · 强势与磁场"
    "正官" -> "克我之神 · 规矩与担当"
    else -> null
}

// True only while nothing else is shown; once it turns false it stays false.
@Composable
fun shouldShowHint(state: AccountViewModel): Boolean {
    val dashboard = state.dashboardState.collectAsState()
    val archiveLoading = state.dashboardLoading.collectAsState()
    val errorState = state.errorTextFlow.collectAsState()
    val pendingDraft = state.pendingDraft.collectAsState()
    // The latch is held with remember, so it lasts only while this call stays at the same place in
    // the composition and starts false again after leaving it.
    val growthTipsShown = remember { mutableStateOf(false) }
    val fileCards = !(growthTipsShown.value as Boolean)
    var shouldShow = fileCards
    // The four checks run only while the latch is still clear. After that, the function returns
    // false without reading the collected values.
    if (shouldShow) {
        val dailyPrompt = (dashboard.value as Dashboard?)?.dailyPrompt
        val hasDaily = dailyPrompt != null
        val showArchiveLoading = archiveLoading.value as Boolean
        val hasError = errorState.value as String? != null
        val activeChat = pendingDraft.value
        val hasRecentError = hasError || activeChat != null
        // Any one of these hides the hint: a daily prompt on the dashboard, a loading flag, a
        // non-null error text or a pending draft.
        shouldShow = if (hasDaily || showArchiveLoading || hasRecentError) false else fileCards
    }
    // Setting the state here, during composition, is what makes the false result stick on later
    // recompositions.
    if (!shouldShow) {
        growthTipsShown.value = true
    }
    return shouldShow
}

@Composable
fun SpinnerPreview() {
    // Shows the splash screen inside the app theme.
    ThemedContent {
    SplashScreen() }
}

@Composable
fun RingBackdrop(
    modifier: Modifier,
    lineColor: Color = RingLineColor,
    showInner: Boolean = true,
    showOuter: Boolean = true,
    innerFraction: Float = 0.56f,
    outerFraction: Float = 0.66f,
) {
    Canvas(modifier.fillMaxSize()) {
        // Both rings are scaled from half of the smaller side, so they stay round and inside the
        // canvas. On a 300×400 canvas the radius is 150, giving an inner ring of 84 and an outer
        // ring of 99 with the defaults.
        val radius = size.minDimension / 2
        if (showInner) drawCircle(lineColor, radius * innerFraction, style = Stroke())
        // Stroke() with its default width draws a hairline outline rather than a filled disc.
        if (showOuter) drawCircle(lineColor, radius * outerFraction, style = Stroke())
    }
}

@Composable
fun showCaption(text: String, modifier: Modifier, fontSize: Float, color: Color = AppDimens.captionInk) {
    // The line height is 1.1 times the font size, so it scales with the fontSize argument.
    Text(
        text,
        modifier = modifier,
        style = TextStyle(
            color = color.copy(alpha = 0.06f),
            fontSize = fontSize.sp,
            fontWeight = FontWeight.Light,
            fontFamily = defaultStyle,
            letterSpacing = 0.sp,
            lineHeight = (1.1f * fontSize).sp,
        ),
    )
}
