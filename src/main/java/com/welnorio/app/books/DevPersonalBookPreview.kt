/*
 * Builds developer-only previews of the personal book reader and its chart board. The data comes
 * either from a hard-coded sample document or from a JSON file decoded out of the app's external
 * files directory. devSampleBook assembles the whole sample in one pass (chapters, chart facts,
 * luck periods, and a board of ten luck steps with ten years each) and wraps it in a
 * PersonalBookDocument. The composables wrap that document in a PersonalBookPresentation, or take
 * its chart, and hand it to PersonalBookPages or ChartBoard with empty back and title callbacks.
 * No state is shared between calls, and every call to devSampleBook rebuilds all its lists from
 * scratch.
 */
package com.welnorio.app.books

import android.widget.Toast
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.chart.ChartBoard
import app.net.Api
import app.reader.ReaderBarStyle
import java.io.File

/**
 * Sample mainline text in Markdown, with bold spans and blank-line paragraph breaks. It is the
 * default Ready state of DevChartBoardFreePreview, so the footer has long, formatted content to
 * lay out.
 */
private const val DEV_SAMPLE_MAINLINE =
    "你身上有一种旁人不太容易看懂的反差：看你在人群里，稳稳当当，话不多，遇事也不慌，像是个心里有底的人；可真到该你出手、该把方案交到人前的时候，你反而会先在心里盘一圈——这样行不行、会不会不够好、是不是再等等。**别人以为你是慢，其实你是先把自己审了一遍。**\n\n这股劲不是偶然。你这个人，天生被两股力量同时拽着：一边是想把事情做扎实、做漂亮，甚至有点较真；另一边是总有个声音在旁边提醒你、挑剔你，让你在快要迈出去的那一步上收回来。所以你常常是准备得比谁都充分，出手却比谁都晚。别人看到的是你稳，你自己知道那是反复权衡之后才敢动。\n\n这种局面在你身上不是一阵子的事，是常年如此。它落到日子里，就是很多事你其实做得到，却容易在临门一脚时犹豫；很多机会不是没看见，是看见了先想风险。好在你身上还带着一个开关——一旦这件事跟实实在在的用处、跟能换来什么挂上钩，你反而能一下子定下来，不再纠结。这个开关什么时候被按到，你的人生节奏就会明显不一样。"

/**
 * Renders the built-in sample book with the variant tab off. Tapping a source span shows a long
 * Toast describing where that span sits, and nothing else happens.
 */
@Composable
fun DevPersonalBookPreview() {
    // Read here, during composition, because the click lambda below is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    // The top bar lambda forwards the visibility and elevation it receives, with a fixed title. In
    // the source handler, take(8) returns the whole hash when it is shorter than eight characters.
    // The Toast shows the slug, block index, start+length and that hash prefix, then the span text
    // on a second line.
    PersonalBookPages(
        presentation = PersonalBookPresentation(devSampleBook()),
        variantTabEnabled = false,
        modifier = Modifier,
        topBar = { visible, elevated ->
            PersonalBookReaderBar("我的个人命书", {}, elevated, ReaderBarStyle.Default, true, visible)
        },
        onBack = {},
        onSourceClick = { source ->
            val shortHash = source.blockHash.take(8)
            Toast.makeText(
                context,
                "${source.chapterSlug} · 块${source.blockIndex} · ${source.start}+${source.length} · $shortHash\n${source.text}",
                Toast.LENGTH_LONG,
            ).show()
        },
        profileId = "dev-preview",
        subjectLabel = "我自己",
    )
}

// 从 App 外部 files 目录读取命书 json 预览
@Composable
fun DevPersonalBookFilePreview(fileName: String) {
    val context = LocalContext.current
    // Keyed on fileName, so the file is read and decoded once per name. Changing the name re-reads
    // it, but edits to the same file are not seen while this composable stays in composition.
    val document = remember(fileName) {
        // runCatching turns any failure (missing file, read error or malformed JSON) into null.
        // The check below then shows a message instead of crashing.
        runCatching {
            // Resolved against the app-specific external files directory, so the JSON must be
            // placed there under exactly this name.
            val file = File(context.getExternalFilesDir(null), fileName)
            Api.json.decodeFromString(PersonalBookDocument.serializer(), file.readText())
        }.getOrNull()
    }
    if (document == null) {
        Text("读不到 $fileName（先 adb push 到 App 的外部 files 目录）")
        return
    }
    // Past the null check, document is smart-cast to non-null. The title falls back to a fixed
    // string when the decoded title is empty, and source taps show only the slug and the text.
    PersonalBookPages(
        presentation = PersonalBookPresentation(document),
        variantTabEnabled = false,
        topBar = { visible, elevated ->
            val title = document.title.ifEmpty { "命书" }
            PersonalBookReaderBar(title, {}, elevated, ReaderBarStyle.Default, true, visible)
        },
        onBack = {},
        onSourceClick = { source ->
            Toast.makeText(context, "${source.chapterSlug} · ${source.text}", Toast.LENGTH_LONG).show()
        },
        profileId = "dev-preview",
        subjectLabel = "我自己",
    )
}

/**
 * Chart board with a profile footer. The mainline parameter defaults to the sample text, and a
 * caller can pass other MainlineState values to preview them in the same layout.
 */
@Composable
fun DevChartBoardFreePreview(
    mainline: MainlineState = MainlineState.Ready(DEV_SAMPLE_MAINLINE),
) {
    // The !! relies on devSampleBook passing a chart into the document it returns.
    val chart = devSampleBook().chart!!
    ChartBoard(
        chart,
        "妈妈",
        {},
        footer = {
            ProfileChartFooter(mainline, 100, 40, {}, {})
        },
    )
}

/**
 * Same sample chart with no footer and a different subject label.
 */
@Composable
fun DevChartBoardPreview() {
    val chart = devSampleBook().chart!!
    ChartBoard(chart, "我自己", {})
}

/**
 * Returns a populated sample document. Every value is a literal except the chapter order numbers
 * and the luck-step years, ages, branches and ten-god lookups, which are computed.
 */
fun devSampleBook(): PersonalBookDocument {
    // Each Triple is slug, title and thesis. Only pattern_capacity gets a hand-written body, and
    // every other slug uses a template that inserts its thesis twice. trimIndent ignores blank
    // lines when measuring indentation and drops a blank first and last line, so the differently
    // indented closing quotes do not change the result.
    val chapters = listOf(
        Triple(
            "natal_thesis",
            "命局总纲",
            "你的盘不是靠一口气冲出去，而是先辨认能承住什么，再把手上的事做深。",
        ),
        Triple(
            "pattern_capacity",
            "格局与承载",
            "真正决定上限的，不是机会有没有出现，而是你当时是否有余量接住它。",
        ),
        Triple(
            "conditions",
            "喜忌与成事条件",
            "让五行各归其位，比单独追求某一种力量更重要。",
        ),
        Triple(
            "character_ability",
            "性情与能力",
            "你擅长把散乱的信息收束成秩序，也容易把尚未发生的事提前背在身上。",
        ),
        Triple(
            "work_wealth",
            "事业与财富",
            "适合你的积累来自可复用的能力与长期信用，不来自短暂的热闹。",
        ),
        Triple(
            "relationships",
            "关系与边界",
            "关系里最重要的功课，是在照顾别人之前先说清自己的边界。",
        ),
        Triple(
            "wellbeing",
            "身心与生活节奏",
            "身体会比语言更早告诉你何时已经超载，恢复不是停下，而是重新校准。",
        ),
        Triple(
            "life_luck",
            "人生阶段与当前大运",
            "这一程并不要求一次选对，它更像一段逐步排除、逐步收拢的路。",
        ),
        Triple(
            "recent_action",
            "近年节奏与行动",
            "先把眼前最能验证的一步走完，让结果替你减少下一步的犹豫。",
        ),
    ).mapIndexed { index, (slug, title, thesis) ->
        val body = if (slug == "pattern_capacity") {
            """
            #### 先看这一层

            **真正决定上限的，不是机会有没有出现，而是你当时是否有余量接住它。**

            从子平格局的角度看，你这张盘是**财格，路子是正的**。月令里藏着的那份财透到了天干上，按正统取法取财为格：一边要有手上的本事把它挣出来，一边要有规矩和名分把它护住，两头都不缺，财才留得下。

            **盘面依据**：月令申中壬水偏财透干取格，护格的食伤与官星分别落在月支本气与年支本气。

            **推演**：财为吉神宜顺用。顺用的两路——食伤生财、官星卫财——都属于客观在位，相神在位则结构成立。《子平真诠》论财：「财喜食神以相生，生官以护财。」本盘两路俱在，只是同类相帮之力最重、与财同道，印又压在食伤头上，于是成格的条件是「有护、但要行运补实」——逢金水得力的岁运，这层护才实；逢土火当道，护就打折。

            #### 落到日常

            这不是让你缩小目标，而是提醒你区分「有机会」和「现在接得住」。

            - 同一阶段只保留一条真正需要高投入的主线
            - 用已交付的结果判断承载，而不是用兴奋或焦虑判断
            - 连续疲惫时先减并行任务，再决定是否放弃方向
            """.trimIndent()
        } else {
            """
            #### 先看这一层

            **$thesis**

            **盘面依据**：四柱的生克制化、月令承载与十神有效力共同指向这一主线；它是可复核的候选判断，不是脱离条件的定论。

            $thesis 当外界节奏变快时，你会本能地先整理边界与资源，再决定是否投入。

            - 把注意力放回手上真正能完成的一件事
            - 用实际反馈修正判断，不反复在脑中预演

            #### 落到日常

            给自己一个明确的检验点：什么结果出现，才说明这条路值得继续。
        """.trimIndent()
        }
        // Order is index + 1, so natal_thesis is chapter 1 and recent_action is chapter 9.
        PersonalBookChapter(slug, index + 1, title, body)
    }

    // These five periods match the first five luck steps built below in pillar, ten-god, span and
    // ages. currentLuck selects the second one by list position.
    val periods = listOf(
        PersonalBookLuckPeriod(1, "癸酉", "正财", 2007, 2016, 9, 18),
        PersonalBookLuckPeriod(2, "甲戌", "七杀", 2017, 2026, 19, 28),
        PersonalBookLuckPeriod(3, "乙亥", "正官", 2027, 2036, 29, 38),
        PersonalBookLuckPeriod(4, "丙子", "偏印", 2037, 2046, 39, 48),
        PersonalBookLuckPeriod(5, "丁丑", "正印", 2047, 2056, 49, 58),
    )
    val declaration = PersonalBookDeclaration(
        "生于秋，金气当令。",
        "这盘气象自成一格，不落俗套。",
        "财格 —— 条件看 金、木",
    )
    val pillars = PersonalBookPillars("己卯", "壬申", "戊戌", "戊午")
    // Four details in year, month, day and hour order. Their pillar strings repeat the four passed
    // to PersonalBookPillars above, and nothing in code keeps the two in sync.
    val pillarDetails = listOf(
        PersonalBookPillarDetail(
            "year", "年柱", "己卯", "己", "卯", "劫财", "城头土", "沐浴", "土", "木",
            listOf(PersonalBookHiddenStem("乙", "正官", "木")),
        ),
        PersonalBookPillarDetail(
            "month", "月柱", "壬申", "壬", "申", "偏财", "剑锋金", "病", "水", "金",
            listOf(
                PersonalBookHiddenStem("庚", "食神", "金"),
                PersonalBookHiddenStem("壬", "偏财", "水"),
                PersonalBookHiddenStem("戊", "比肩", "土"),
            ),
        ),
        PersonalBookPillarDetail(
            "day", "日柱", "戊戌", "戊", "戌", "日主", "平地木", "墓", "土", "土",
            listOf(
                PersonalBookHiddenStem("戊", "比肩", "土"),
                PersonalBookHiddenStem("辛", "伤官", "金"),
                PersonalBookHiddenStem("丁", "正印", "火"),
            ),
        ),
        PersonalBookPillarDetail(
            "hour", "时柱", "戊午", "戊", "午", "比肩", "天上火", "帝旺", "土", "火",
            listOf(
                PersonalBookHiddenStem("丁", "正印", "火"),
                PersonalBookHiddenStem("己", "劫财", "土"),
            ),
        ),
    )
    val dayMaster = PersonalBookDayMaster("戊", "土", "阳")
    // Five element weights summing to 8.0. Each label is a literal string, not derived from its
    // weight.
    val elements = listOf(
        PersonalBookElement("木", 1.0, "少见"),
        PersonalBookElement("火", 1.0, "少见"),
        PersonalBookElement("土", 4.0, "多见"),
        PersonalBookElement("金", 1.0, "少见"),
        PersonalBookElement("水", 1.0, "少见"),
    )
    val strength = PersonalBookStrength("中和", "两端相持", 0.4978, 3.435, 3.466)
    val pattern = PersonalBookPattern(
        "财格",
        "月令藏干壬（偏财）透出天干，据以取格。取法：《子平真诠》，月令为纲。",
    )
    val roles = listOf(
        PersonalBookRole("比劫", 2.83),
        PersonalBookRole("印", 0.605),
        PersonalBookRole("食伤", 1.431),
        PersonalBookRole("财", 1.515),
        PersonalBookRole("官杀", 0.52),
    )
    val conditions = listOf(
        PersonalBookElementCondition("金", ""),
        PersonalBookElementCondition("木", ""),
    )
    val inquiry = PersonalBookInquiry("综合", "未题具体一问，先按全盘气象略作观照。")
    val timeAdjustment = PersonalBookTimeAdjustment(
        "真太阳时（绍兴市, 浙江省, 中国）",
        listOf("公历1999年8月14日 12:54", "→ 公历1999年8月14日 12:52，校正约 -2 分钟"),
    )
    // Three fact sections, each with a key, title, summary and rows. The marks summary states
    // counts that match the one-entry interactions list and the 13-entry shenSha list below, but
    // only as typed text.
    val factSections = listOf(
        PersonalBookFactSection(
            "strength",
            "旺衰与得令得地",
            "日主中和，生扶占比50%；不得令、得地、得势",
            listOf(
                PersonalBookFactRow(
                    "月令与区间",
                    "月支申（金）当令，日主不得令。生扶占比约 47%–52%。",
                ),
            ),
        ),
        PersonalBookFactSection(
            "climate",
            "调候与通关",
            "调候不急 · 无需通关",
            listOf(
                PersonalBookFactRow(
                    "调候",
                    "生于秋月，气候相对平和，寒暖燥湿无明显偏颇，调候不急（以扶抑、通关为主）。",
                ),
            ),
        ),
        PersonalBookFactSection(
            "marks",
            "刑冲合害与神煞",
            "1 组互动 · 13 项神煞 · 只作辅证",
            listOf(PersonalBookFactRow("地支互动", "年支卯—日支戌 六合")),
        ),
    )
    // Points at periods[1] as the current period, also carries the full periods list, and adds
    // four annual flows whose first pillar repeats the flow year given second.
    val currentLuck = PersonalBookCurrentLuck(
        periods[1],
        PersonalBookFlowYear("丙午", "偏印"),
        "顺行",
        "约 8年3月20天起运",
        periods,
        listOf(
            PersonalBookAnnualFlow(2026, "丙午", "偏印"),
            PersonalBookAnnualFlow(2027, "丁未", "正印"),
            PersonalBookAnnualFlow(2028, "戊申", "比肩"),
            PersonalBookAnnualFlow(2029, "己酉", "劫财"),
        ),
    )
    val xunKong = PersonalBookBoard.XunKong(listOf("辰", "巳"), listOf("申", "酉"), emptyList())
    val shenSha = listOf(
        PersonalBookBoard.ShenSha("天乙贵人", "申", listOf("月"), "年干己"),
        PersonalBookBoard.ShenSha("太极贵人", "戌", listOf("日"), "日干戊、年干己"),
        PersonalBookBoard.ShenSha("月德贵人", "壬", listOf("月"), "月支申"),
        PersonalBookBoard.ShenSha("文昌", "申", listOf("月"), "日干戊"),
        PersonalBookBoard.ShenSha("金舆", "申", listOf("月"), "年干己"),
        PersonalBookBoard.ShenSha("将星", "午", listOf("时"), "日支戌"),
        PersonalBookBoard.ShenSha("将星", "卯", listOf("年"), "年支卯"),
        PersonalBookBoard.ShenSha("华盖", "戌", listOf("日"), "日支戌"),
        PersonalBookBoard.ShenSha("驿马", "申", listOf("月"), "日支戌"),
        PersonalBookBoard.ShenSha("桃花", "卯", listOf("年"), "日支戌"),
        PersonalBookBoard.ShenSha("羊刃", "午", listOf("时"), "日干戊"),
        PersonalBookBoard.ShenSha("魁罡", "戊戌", listOf("日"), "日柱戊戌"),
        PersonalBookBoard.ShenSha("劫煞", "申", listOf("月"), "年支卯"),
    )
    val interactions = listOf(
        PersonalBookBoard.Interaction("六合", "卯戌六合（年·日）", ""),
    )
    // The flow-year and period pillars here are plain strings repeating the values used in
    // currentLuck, paired with the interactions listed for them.
    val cross = PersonalBookBoard.Cross(
        "丙午",
        emptyList(),
        "甲戌",
        listOf(
            PersonalBookBoard.Interaction(
                "天干五合",
                "甲己天干五合（年）",
                "化神土未得月令，只作合绊候选",
            ),
            PersonalBookBoard.Interaction("六合", "戌卯六合（年）", ""),
        ),
    )
    // Ten luck steps, each spanning ten years. For index 2, offset is 20, so the step runs from
    // age 29 to age 38 and from yearStart to yearStart + 9.
    val luckSteps = listOf("癸酉", "甲戌", "乙亥", "丙子", "丁丑", "戊寅", "己卯", "庚辰", "辛巳", "壬午")
        .mapIndexed { index, pillar ->
            val stems = listOf("丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙")
            // Branch index (offset + 11 + step) % 12 wraps around the twelve branches. For index
            // 0, step 0 lands on 11 (the last entry) and step 1 wraps to 0. For index 1, step 0
            // gives 21 % 12 = 9.
            val branches = listOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
            // Year stems and their ten-gods are indexed by step alone (0 to 9), so every luck step
            // repeats the same ten-entry sequence. Only the branch shifts with offset.
            val yearShishen = listOf("正印", "比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印")
            // Indexed by the step's position. This list and the pillar list both hold ten entries,
            // so index stays in range.
            val shishen = listOf("正财", "七杀", "正官", "偏印", "正印", "比肩", "劫财", "食神", "伤官", "偏财")[index]
            val offset = index * 10
            val yearStart = offset + 2007
            val ageStart = offset + 9
            // The end year and end age are both offset-based, nine past their starts. The ten
            // LuckYear entries built from step 0 to 9 therefore fill each span exactly.
            PersonalBookBoard.LuckStep(
                index + 1,
                pillar,
                shishen,
                yearStart,
                offset + 2016,
                ageStart,
                offset + 18,
                (0..9).map { step ->
                    PersonalBookBoard.LuckYear(
                        yearStart + step,
                        ageStart + step,
                        "${stems[step]}${branches[(offset + 11 + step) % 12]}",
                        yearShishen[step],
                    )
                },
            )
        }
    // Twelve flow months for a single year, and exactly one entry has its boolean set to true.
    val flowMonths = PersonalBookBoard.FlowMonths(
        true,
        2026,
        "丙午",
        listOf(
            PersonalBookBoard.FlowMonth("正", "庚寅", "食神", false, "立春", "2.4"),
            PersonalBookBoard.FlowMonth("二", "辛卯", "伤官", false, "惊蛰", "3.5"),
            PersonalBookBoard.FlowMonth("三", "壬辰", "偏财", false, "清明", "4.5"),
            PersonalBookBoard.FlowMonth("四", "癸巳", "正财", false, "立夏", "5.5"),
            PersonalBookBoard.FlowMonth("五", "甲午", "七杀", false, "芒种", "6.5"),
            PersonalBookBoard.FlowMonth("六", "乙未", "正官", false, "小暑", "7.7"),
            PersonalBookBoard.FlowMonth("七", "丙申", "偏印", false, "立秋", "8.7"),
            PersonalBookBoard.FlowMonth("八", "丁酉", "正印", false, "白露", "9.7"),
            PersonalBookBoard.FlowMonth("九", "戊戌", "比肩", true, "寒露", "10.8"),
            PersonalBookBoard.FlowMonth("十", "己亥", "劫财", false, "立冬", "11.7"),
            PersonalBookBoard.FlowMonth("冬", "庚子", "食神", false, "大雪", "12.7"),
            PersonalBookBoard.FlowMonth("腊", "辛丑", "伤官", false, "小寒", "1.5"),
        ),
    )
    val board = PersonalBookBoard(xunKong, shenSha, interactions, cross, luckSteps, flowMonths)
    // All arguments are positional, including the leading 2 and the two emptyList() slots.
    // Reordering PersonalBookChart's parameters would shift these values into other fields
    // wherever the types still match.
    val chart = PersonalBookChart(
        2,
        declaration,
        pillars,
        pillarDetails,
        dayMaster,
        elements,
        strength,
        pattern,
        roles,
        emptyList(),
        conditions,
        emptyList(),
        inquiry,
        timeAdjustment,
        factSections,
        currentLuck,
        board,
    )
    // Also positional, with the chapters and chart built above as the last two arguments.
    return PersonalBookDocument(
        1,
        "personal-book-native-v1",
        "dev-personal-book",
        "report",
        "我的个人命书",
        "professional-v2",
        "这不是一份把人钉死的结论。它从命盘里辨认反复出现的结构，再把这些结构放回你真实的人生阶段。",
        chapters,
        chart,
    )
}
