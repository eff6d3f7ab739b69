/*
 * Turns a SynastryPan, the two-person chart comparison, into Chinese reading sentences, chips and
 * one-line summaries. Each read method takes one part of the pan, such as luck sync, branch cross
 * pairs, day-master look, patterns, five-element channels or tone factors, and builds a fresh
 * string from it. No state is shared apart from the constant regexes. Many outputs carry inline
 * <em>…</em> markers, so callers must pass them through plain or emphasized before display.
 * Missing pan parts mostly become empty clauses, zero counts or a default sentence, and
 * factorsRead returns null instead.
 */
package com.welnorio.app.books

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.bazi.tenGodDescription
import app.divination.Cross
import app.divination.Factor
import app.divination.Ge
import app.divination.SynastryPan
import java.util.Calendar
import app.divination.AspectPair

object SynastryCopy {
    /**
     * Removes every opening and closing marker independently, so an unmatched marker is dropped
     * too.
     */
    fun plain(marked: String): String =
        marked.replace("<em>", "").replace("</em>", "")

    /**
     * Matches a confidence tag in full- or half-width brackets with either colon, such as
     * "（把握度：高）" or "(把握程度: 中)", and captures the level 高, 中 or 低.
     */
    private val CONFIDENCE = Regex("[（(]\\s*把握(?:程度|度)?\\s*[:：]\\s*(高|中|低)\\s*[）)]")

    /**
     * Each tag becomes a non-breaking space plus "把握·" and the level, so "…（把握度：高）" ends as "…
     * 把握·高". The \$ escape keeps the group reference out of Kotlin templating.
     */
    fun displaySource(source: String): String =
        source.replace(CONFIDENCE, "\u00a0把握·\$1")

    /**
     * Consumes the string left to right, alternating unstyled and styled runs; "a<em>b</em>c"
     * yields "a", a colored "b", then "c".
     */
    fun emphasized(marked: String, color: Color): AnnotatedString = buildAnnotatedString {
        var rest = marked
        while (true) {
            val start = rest.indexOf("<em>")
            // With no further opening marker the remainder goes out as-is, so a stray "</em>"
            // stays visible as literal text.
            if (start < 0) { append(rest); break }
            append(rest.substring(0, start))
            // 4 and 5 are the lengths of the opening and closing markers being skipped.
            rest = rest.substring(start + 4)
            val end = rest.indexOf("</em>")
            // An unclosed marker has its tail appended unstyled, with the marker itself already
            // dropped.
            if (end < 0) { append(rest); break }
            withStyle(SpanStyle(color = color)) { append(rest.substring(0, end)) }
            rest = rest.substring(end + 5)
        }
    }

    /** 运程读法：按公历年定位当前一段，读下一段的同步情形，再提示更远处的错位段。 */
    fun luckRead(pan: SynastryPan, year: Int = Calendar.getInstance().get(Calendar.YEAR)): String {
        val segs = pan.luckSync?.segments.orEmpty()
        val nameA = pan.nameAOrDefault(); val nameB = pan.nameBOrDefault()
        // A year outside every segment, either before the first or after the last, falls back to
        // the last segment, so next is then null and only its note is read.
        val current = segs.firstOrNull { year in it.fromYear..it.toYear } ?: segs.lastOrNull()
        // takeIf guards the -1 that indexOf returns when nothing matches.
        val ci = if (current != null) segs.indexOf(current).takeIf { it >= 0 } else null
        val next = if (ci != null) segs.getOrNull(ci + 1) else null
        // Keys are sync labels; an unknown or null label finds no story and the clause gets no
        // dash tail.
        val syncStory = mapOf(
            "同频·顺" to "两人一起在顺坡上，是把关系地基打厚的窗口",
            "同频·谷" to "两人同处紧年景，都不松快，更要互相搭把手",
            "错位" to "一顺一逆，最容易觉得对方不懂自己的处境",
            "平缓" to "起伏不大，适合把日常处扎实")
        var s = ""
        // The trailing full stop is dropped because more clauses may follow with "；" and the
        // return adds the final "。".
        if (current != null) s = pan.replaceDefaultNames(current.note ?: "").removeSuffix("。")
        if (next != null) {
            // A mismatch segment is described from both sides' verdicts rather than from the fixed
            // story table.
            val story = if (next.sync == "错位") {
                "${nameA}行${next.aVerdict ?: ""}运、${nameB}行${next.bVerdict ?: ""}运，那几年最考验相互体谅"
            } else syncStory[next.sync ?: ""] ?: ""
            val sep = if (s.isEmpty()) "" else "；"
            val tail = if (story.isEmpty()) "" else "——$story"
            s += "${sep}${next.fromYear} 年起转入<em>「${next.sync ?: ""}」</em>$tail"
        }
        if (ci != null) {
            // Only a mismatch at least two segments after the current one counts, since the next
            // segment is already described; with ci = 0 the search starts at index 2.
            val farGap = segs.withIndex().firstOrNull { it.index > ci + 1 && it.value.sync == "错位" }
            if (farGap != null) {
                s += "；更远的 ${farGap.value.fromYear}–${farGap.value.toYear} 还有一段错位，先知道就好"
            }
        }
        // The warning is added when either side's luck start age is approximate.
        val approx = pan.luckSync?.firstSide?.startApprox == true || pan.luckSync?.secondSide?.startApprox == true
        val warn = if (approx) "；有一方起运岁数为约数，年份看个大概" else ""
        return "$s。只作阶段参考、不改上面的基调$warn。"
    }

    /** 关系地图读法：合冲加权定基调，列出前四处配对，再补日支一对与年支一对。 */
    fun mapRead(pan: SynastryPan): String {
        // A missing cross or pair list returns an empty string, while an empty list gets the
        // explicit no-relation sentence below.
        val ch = pan.cross ?: return ""
        val pairs = ch.pairs ?: return ""
        if (pairs.isEmpty()) return "四柱地支两两皆无合无冲——亲疏冷暖不由盘面代劳，这一层全看两人怎么处。"
        val na = pan.nameAOrDefault(); val nb = pan.nameBOrDefault()
        val merged = crossCount(ch)
        // 半合、刑害各按一半计
        val weightHe = (ch.he ?: 0) + (ch.banHe ?: 0) / 2.0
        val weightChong = (ch.chong ?: 0) + (ch.xingHai ?: 0) / 2.0
        val shape = when {
            weightHe > weightChong -> "合多于冲（$merged），地支这层底子偏亲和"
            weightChong > weightHe -> "冲多于合（$merged），地支这层自带张力、磨在明处"
            else -> "合与冲相当（$merged），亲和与拉扯都真"
        }
        // Only the first four pairs are spelled out, each relation marked for emphasis.
        val seen = pairs.take(4).joinToString("、") {
            "${na}的${it.aPos}支${it.aZhi}对${nb}的${it.bPos}支${it.bZhi}<em>${it.relation}</em>"
        }
        val more = if (pairs.size > 4) "（共 ${pairs.size} 处，图上都画了）" else ""
        // The day-branch pair counts only when both sides sit in the day pillar.
        val tight = pairs.firstOrNull { it.aPos == "日" && it.bPos == "日" }
        val tightClause = if (tight != null) {
            val kind = tight.relation
            // 冲 is checked first, so a relation naming both 冲 and 刑 reads as 冲.
            val flavor = when {
                "冲" in kind -> "朝夕相处的习惯与价值观易错拍，日常小事是主要磨点"
                "刑" in kind || "害" in kind -> "贴身相处易有嫌隙，话到嘴边多绕半拍"
                else -> "独处时自然靠近，不用刻意经营"
            }
            // Couples see the spouse-palace label and all other relationship kinds see the
            // day-branch label.
            val aspect = if (pan.relationship == "couple") "夫妻宫" else "日支"
            "。其中${aspect}一对（${tight.aZhi}✕${tight.bZhi} ${kind}）最贴身——$flavor"
        } else ""
        val ub = pan.zodiac
        // The zodiac clause is skipped when the relation is null, empty or "无"; the trailing full
        // stop of its note is removed before joining.
        val zNote = if (ub != null && !ub.relation.isNullOrEmpty() && ub.relation != "无")
            "；年支一对即生肖${ub.relation}——${ub.note.orEmpty().removeSuffix("。")}" else ""
        return "$shape：$seen$more$tightClause$zNote。"
    }

    /**
     * Half-merge and xinghai appear only when positive; he 2, chong 1, xingHai 3 gives "合 2 · 冲 1
     * · 刑害 3".
     */
    fun crossCount(cross: Cross): String {
        return buildString {
            append("合 " + (cross.he ?: 0))
            if ((cross.banHe ?: 0) > 0) append(" · 半合 " + cross.banHe)
            append(" · 冲 " + (cross.chong ?: 0))
            if ((cross.xingHai ?: 0) > 0) append(" · 刑害 " + cross.xingHai)
        }
    }

    /** 取「X · Y」里的 Y，没有分隔时原样返回。 */
    private fun short(s: String): String {
        val parts = s.split(" · ")
        // Only the second piece is kept, so "A · B · C" returns "B".
        return if (parts.size > 1) parts[1] else s
    }

    /** 盘面读法：互看角色、日干相合、日主生克与旺衰。 */
    fun panRead(pan: SynastryPan): String {
        // Maps an element to whichever person's day element matches, checking A first, so equal
        // day elements always name A, and no match gives an empty string.
        fun nameOf(dayA: String, nameA: String, dayB: String, nameB: String, wuxing: String): String {
            if (wuxing.isNotEmpty() && wuxing == dayA) return nameA
            if (wuxing.isNotEmpty() && wuxing == dayB) return nameB
            return ""
        }
        fun strong(shen: String): Boolean = shen.contains("强") || shen.contains("旺")
        fun weak(shen: String): Boolean = shen.contains("弱")

        val na = pan.nameAOrDefault(); val nb = pan.nameBOrDefault()
        val ba = pan.look?.aSeesB.orEmpty()
        val ab = pan.look?.bSeesA.orEmpty()
        val types = SynastryPan.relationTypes
        // tenGodDescription may return null, and then no bracketed gloss follows the role.
        val stemTag = tenGodDescription(ba)
        val stemTb = tenGodDescription(ab)
        val bits = mutableListOf<String>()
        bits += "${na}看${nb}是<em>$ba</em>${stemTag?.let { "（${short(it)}）" } ?: ""}，" +
            "${nb}看${na}是<em>$ab</em>${stemTb?.let { "（${short(it)}）" } ?: ""}——这是彼此在对方眼里的角色底色"
        val sh = pan.stemHe
        if (sh?.isHe == true) {
            val hua = if (sh.huaShen != null) "（合化${sh.huaShen}）" else ""
            bits += "且两人日干相合$hua——<em>天然相吸</em>、越处越黏"
        }
        val fa = pan.complement
        val daysA = fa?.aDayWuxing.orEmpty()
        val daysB = fa?.bDayWuxing.orEmpty()
        val wx = pan.look?.wuxing.orEmpty()
        // wx must be three characters, element, relation, element, such as "木生火", with two
        // different elements that each belong to one person; with A's day 木 and B's 火 this says A
        // feeds B.
        if (wx.length == 3 && wx[0] in "木火土金水" && wx[2] in "木火土金水" && wx[0] != wx[2] &&
            nameOf(daysA, na, daysB, nb, wx[0].toString()).isNotEmpty() &&
            nameOf(daysA, na, daysB, nb, wx[2].toString()).isNotEmpty()
        ) {
            val nGive = nameOf(daysA, na, daysB, nb, wx[0].toString())
            val nGive2 = nameOf(daysA, na, daysB, nb, wx[2].toString())
            // A middle character other than 生 or 克 adds nothing, even when the elements matched.
            if (wx[1] == '生') bits += "日主${wx}：日常里${nGive}天生在给${nGive2}添力，" +
                "付出的方向偏一边，${nGive}要留意自己的消耗"
            else if (wx[1] == '克') bits += "日主${wx}：气性上${nGive}压${nGive2}一头，" +
                "相处里少拿「纠正」当关心"
        } else if ("比和" in wx) {
            bits += "日主${wx}：同气相求，最好懂彼此，也容易同时来脾气"
        }
        val shenA = pan.personA.strength
        val shenB = pan.personB.strength
        if (shenA.isNotEmpty() && shenB.isNotEmpty()) {
            val read = when {
                weak(shenA) && weak(shenB) -> "都不是强势路数，遇事需要有人先开口拿主意"
                strong(shenA) && strong(shenB) -> "都有主意，谁听谁的要提前说好"
                // Reached when exactly one side is strong; when neither is strong and only one is
                // weak, read stays empty and the line prints without a tail.
                strong(shenA) != strong(shenB) -> "一个有主意、一个好商量，配合顺，但别把主导当理所当然"
                else -> ""
            }
            val tail = if (read.isEmpty()) "" else "——$read"
            bits += "旺衰上${na}${shenA}、${nb}${shenB}$tail"
        }
        return bits.joinToString("；") + "。"
    }

    /** 格局互看读法：按双方对彼此格局是相神还是忌神，给出一句话。 */
    fun patternRead(pan: SynastryPan): String {
        // Only the role prefix counts: a role starting with 相神 scores 1, one starting with 忌神
        // scores -1, and null or anything else scores 0.
        fun score(role: String?): Int = when {
            role?.startsWith("相神") == true -> 1
            role?.startsWith("忌神") == true -> -1
            else -> 0
        }

        val na = pan.nameAOrDefault(); val nb = pan.nameBOrDefault()
        val bType = pan.pattern?.bToA?.role
        val aType = pan.pattern?.aToB?.role
        val bScore = score(bType)
        val aScore = score(aType)
        // Cases where both sides score non-zero are tested first; bScore 1 with aScore 0 falls
        // through to the one-sided sentence at the bScore == 1 case.
        return when {
            bScore == 1 && aScore == 1 -> "${nb}助${na}的局、${na}也成全${nb}" +
                "——志业上<em>互相搭台</em>，是难得的双向配置：一起做事，比各干各的更能出活。"
            bScore == 1 && aScore == -1 -> "${nb}在成全${na}最想成的事（相神助格），${na}对${nb}的格局却偏磨" +
                "（忌神轻触）——${nb}是${na}的搭台人，${na}于${nb}是磨刀石。磨的一边别当成冒犯，<em>磨出来的多半是锋</em>；但" +
                "${na}也要有意识，别总在${nb}的主场挑刺。"
            bScore == -1 && aScore == 1 -> "${na}在成全${nb}最想成的事（相神助格），${nb}对${na}的格局却偏磨" +
                "（忌神轻触）——${na}是${nb}的搭台人，${nb}于${na}是磨刀石。磨的一边别当成冒犯，<em>磨出来的多半是锋</em>；但" +
                "${nb}也要有意识，别总在${na}的主场挑刺。"
            bScore == -1 && aScore == -1 -> "两边都容易在对方最想成的事上添扰——不是不能共事，是要<em>分工清楚</em>：" +
                "各管各的主场，少插手对方的章法。"
            bScore == 1 -> "${nb}在成全${na}的格局，${na}的回向平平——${na}记得看见这份<em>成全</em>，" +
                "在别处多补位，别让付出长期单向。"
            aScore == 1 -> "${na}在成全${nb}的格局，${nb}的回向平平——${nb}记得看见这份<em>成全</em>，" +
                "在别处多补位，别让付出长期单向。"
            bScore == -1 -> "${nb}的气会扰到${na}最想成的事——不是恶意，是天生路数，<em>知道了就绕得开</em>：" +
                "${na}的主场事务，${nb}多听少改。"
            aScore == -1 -> "${na}的气会扰到${nb}最想成的事——不是恶意，是天生路数，<em>知道了就绕得开</em>：" +
                "${nb}的主场事务，${na}多听少改。"
            else -> "格局互看两不相犯、也两不相帮——志业里的关系没有天生的助力或消耗，<em>全看经营</em>。"
        }
    }

    /** note 末尾的固定收尾句，读法里剥掉。 */
    private val COMPLEMENT_TAIL = Regex("(双方五行互补、彼此有益|补与扰并存、并不对称，如实分开看|五行上偏相淹，不是滋养的路数，相处要留意消耗|一方能补另一方|五行上互补不明显，更多看相处经营)。\\s*$")

    fun complementRead(pan: SynastryPan): String {
        val c = pan.complement
        val chans = c?.channels.orEmpty()
        // The help count is counted here, and each remaining channel is taken as harm in the next
        // step.
        val help = chans.count { it.kind == "help" }
        // 非 help 的通道都算作淹
        val harm = chans.size - help
        val core: String = when {
            help > 0 && harm == 0 ->
                "补的通道 $help 条、没有互淹——五行上是<em>互相滋养</em>的路数，处得越久越见好。"
            // Ties go to the helpful branch; help 2, harm 2 uses "几", help 2, harm 1 uses "一".
            help > 0 && help >= harm ->
                "补 $help 条、淹 $harm 条，<em>补多于淹</em>——滋养是主流；虚线那" +
                    (if (harm > 1) "几" else "一") + "条提醒两人，相处密度太高时记得留点距离。"
            help > 0 ->
                "淹 $harm 条、补 $help 条，<em>消耗压过滋养</em>——不是不能处，是要有意识地留白与错开。"
            else ->
                "只有淹、没有补——五行上偏消耗，<em>距离感是功课</em>：不必时时贴着，各自留出回气的空间。"
        }
        val note = (c?.note ?: "")
            .replace(COMPLEMENT_TAIL, "")
            .replace("甲", pan.nameAOrDefault()).replace("乙", pan.nameBOrDefault())
            .trim()
        return if (note.isEmpty()) core else "$core 具体说：$note"
    }

    /** 因子拆解：亲和与拉扯各几条、分别集中在哪些层，再接档位说明。 */
    fun factorsRead(pan: SynastryPan): String? {
        fun cats(list: List<Factor>) = list.mapNotNull { it.category }
            .filter { it.isNotEmpty() }.distinct().joinToString("、")

        // Returns null when tone or its factor detail is missing or empty.
        val detail = pan.tone?.factorsDetail.takeIf { !it.isNullOrEmpty() } ?: return null
        // Factors whose dir is neither "he" nor "chong" are counted in neither total.
        val he = detail.filter { it.dir == "he" }
        val chong = detail.filter { it.dir == "chong" }
        // An unknown or null tier finds no headline, so the sentence ends after the counts.
        val headline = mapOf(
            "偏合" to "整体落在「偏合」档——底子是顺的，拉扯项当日常功课就好",
            "中性" to "两边大致相抵，落在「中性」档——这盘不靠天生，靠经营",
            "偏磨" to "拉扯压过亲和，落在「偏磨」档——先知道从哪儿磨起，磨就只是磨",
            "冲克为主" to "拉扯明显占上风——相处的功课在让步与边界")[pan.tone?.tier ?: ""] ?: ""
        // Categories are de-duplicated, empty ones are dropped, and the rest are joined with "、"
        // in first-seen order.
        val heCats = cats(he); val chongCats = cats(chong)
        val headCats = if (heCats.isEmpty()) "" else "；亲和主要来自<em>${heCats}</em>层"
        val chongPart = if (chongCats.isEmpty()) "" else "，拉扯集中在<em>${chongCats}</em>层——磨点在哪一层，功课就落在哪一层"
        return "亲和的力 ${he.size} 条、拉扯的 ${chong.size} 条" +
            headCats + chongPart + "。" + if (headline.isEmpty()) "" else "$headline。"
    }

    /** 一行格局摘要：成格写格名与格神，从势写顺其气势，其余标为留白。 */
    fun geLine(ge: Ge?): String {
        if (ge == null) return "格局留白"
        val name = ge.name
        // formed takes precedence over following; a formed pattern with no name starts directly
        // with " · detail".
        if (ge.formed == true) {
            val detail = ge.detail?.let { " · $it" } ?: ""
            val shen = ge.geShen?.let { "，格神$it" } ?: ""
            return (name ?: "") + detail + shen
        }
        if (ge.following == true) return (name ?: "外格") + " · 顺其气势"
        if (!name.isNullOrEmpty()) return name + "（格局留白）"
        return "格局留白"
    }

    /** 每一维度的要点标签，最多三个。 */
    fun dimChips(dim: SynastryGuideDim, pan: SynastryPan): List<String> {
        val chips = mutableListOf<String>()
        val ch = pan.cross
        val rels = pan.complement?.channels.orEmpty()
        val relKey = pan.relationship
        val spouse = relKey == "couple"
        val sp = pan.spousePalace
        val look = pan.look
        when (dim) {
            SynastryGuideDim.CLOSE -> {
                // The spouse-palace chip is added only when a relation is present.
                if (sp?.relation?.isNotEmpty() == true) chips += "${if (spouse) "夫妻宫" else "日支"} <em>${sp.relation}</em>"
                if (look != null && !look.aSeesB.isNullOrEmpty())
                    chips += "互看 <em>${look.aSeesB} ✕ ${look.bSeesA.orEmpty()}</em>"
                val zodiacRel = pan.zodiac?.relation.takeIf { !it.isNullOrEmpty() }
                when {
                    // Only one of these is added: a stem merge hides the zodiac chip.
                    pan.stemHe?.isHe == true -> chips += "日干五合"
                    zodiacRel != null && zodiacRel != "无" -> chips += "生肖 <em>$zodiacRel</em>"
                }
            }
            SynastryGuideDim.WORK -> {
                // Each role keeps its part after the last "·", so "相神·助格" becomes "助格"; a role
                // with no dot stays whole.
                val twoWay = listOf(pan.pattern?.bToA?.role, pan.pattern?.aToB?.role)
                    .map { s -> (s ?: "").split("·").last() }
                if (twoWay.any { it.isNotEmpty() }) {
                    // A missing side shows "—" so the slash pair always has two slots.
                    val dual = twoWay.map { it.ifEmpty { "—" } }
                    chips += "格局互看 <em>${dual[0]} / ${dual[1]}</em>"
                }
                val bu = rels.count { it.kind == "help" }
                if (bu > 0) chips += "五行补 <em>$bu 条</em>"
            }
            SynastryGuideDim.FRICTION -> {
                // A missing cross becomes a default Cross, so the tally chip is still built with
                // zero counts.
                val ance = ch ?: Cross()
                val bu = "${ance.he ?: 0}" + (if ((ance.banHe ?: 0) > 0) " · 半合${ance.banHe}" else "")
                chips += "全盘 <em>合$bu · 冲${ance.chong ?: 0}${if ((ance.xingHai ?: 0) > 0) " · 刑害${ance.xingHai}" else ""}</em>"
                // Unlike complementRead, only channels with kind "harm" are counted here.
                val harm = rels.count { it.kind == "harm" }
                if (harm > 0) chips += "五行淹 <em>$harm 条</em>"
                val spRel = sp?.relation
                if (spRel != null && ("冲" in spRel || "刑" in spRel || "害" in spRel))
                    chips += "${if (spouse) "夫妻宫" else "日支"} <em>$spRel</em>"
            }
            SynastryGuideDim.REPAIR -> {
                val bLikes = pan.complement?.bFavorable.orEmpty()
                val aLikes = pan.complement?.aFavorable.orEmpty()
                // Shared favorable items keep A's order.
                val shared = aLikes.filter { it in bLikes }
                if (shared.isNotEmpty()) chips += "双方共喜 <em>${shared.joinToString("、")}</em>"
                // The first mismatch segment anywhere is used, regardless of the current year.
                val gap = pan.luckSync?.segments?.firstOrNull { it.sync == "错位" }
                if (gap != null) chips += "${gap.fromYear}–${gap.toYear} <em>错位段</em>"
            }
        }
        // Items past the third are dropped; for FRICTION the tally chip always comes first.
        return chips.take(3)
    }

    /** 缺省定调：按档位给出结论，再举首条亲和与首条拉扯因子。 */
    fun verdictFallback(pan: SynastryPan): String {
        val headline = mapOf(
            "偏合" to "底色偏合——亲和的力多于拉扯，处起来是顺的",
            "中性" to "合与冲大致相抵——顺不顺，更多看两人怎么经营",
            "偏磨" to "拉扯的力偏多——磨是这段关系的常设课题",
            "冲克为主" to "拉扯明显占上风——走得稳靠的是让步与边界，不是默契")
        val tier = pan.tone?.tier
        // A missing or unknown tier falls back to a neutral base sentence.
        val base = headline[tier ?: ""] ?: "合与冲各有来处，逐格看依据"
        val he = (pan.tone?.factorsDetail ?: emptyList()).firstOrNull { it.dir == "he" }
        val chong = (pan.tone?.factorsDetail ?: emptyList()).firstOrNull { it.dir == "chong" }
        // Quotes at most one harmony factor and one tension factor, each the first of its
        // direction.
        val lead = listOfNotNull(
            he?.let { "亲和处如「${it.text}」" },
            chong?.let { "拉扯处如「${it.text}」" })
        val leadText = if (lead.isEmpty()) "" else lead.joinToString("；") + "。"
        // Default names are replaced across the whole assembled sentence, including the factor
        // texts.
        return pan.replaceDefaultNames(base + "。" + leadText + "下面每一格，都是这个结论的一条依据。")
    }

    /** One branch pair of the cross chart said in words, the two sides named [nameA] and [nameB]. */
    @JvmStatic
    fun formatMapEntry(nameA: String, nameB: String, pair: AspectPair): String =
        "$nameA${pair.aPos}支${pair.aBranchName}与$nameB${pair.bPos}支${pair.bBranchName}${pair.aspectGlyph ?: pair.aspectLabel}"
}
